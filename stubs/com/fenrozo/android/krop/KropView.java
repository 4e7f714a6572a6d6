/*
 * Replacement for KropView (com.fenrozo.android.krop, a library only this project names; its R
 * class is committed in src/main/java and kept): own code written from its caller
 * (CropPhotoActivity). Shows a bitmap under a dimmed overlay with a crop window in the middle;
 * the user drags and pinches the picture, which always covers the window, and getCroppedBitmap()
 * returns the bitmap's pixels under the window (outside an oval window they are transparent).
 * The krop_* attributes are read through the committed R; aapt v1 can't pin attr ids, so those
 * ids match no attribute of a layout and the defaults below apply: a square window 24dp in from
 * the edges, rect shape, overlay #99000000.
 */
package com.fenrozo.android.krop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class KropView extends View {

    private static final int SHAPE_RECT = 0;
    private static final int SHAPE_OVAL = 1;

    private final int aspectX;
    private final int aspectY;
    private final float offset;
    private final int shape;
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF window = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;

    public KropView(Context context) {
        this(context, null);
    }

    public KropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KropView, defStyle, 0);
        aspectX = Math.max(1, a.getInteger(R.styleable.KropView_krop_aspectX, 1));
        aspectY = Math.max(1, a.getInteger(R.styleable.KropView_krop_aspectY, 1));
        offset = a.getDimension(R.styleable.KropView_krop_offset, 24 * getResources().getDisplayMetrics().density);
        overlayPaint.setColor(a.getColor(R.styleable.KropView_krop_overlayColor, 0x99000000));
        shape = a.getInt(R.styleable.KropView_krop_shape, SHAPE_RECT);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepWindowCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
        invalidate();
    }

    /** The bitmap's pixels under the crop window, or null when there is no bitmap or window. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || window.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return null;
        }
        RectF r = new RectF(window);
        inverse.mapRect(r);
        int left = Math.max(0, Math.round(r.left));
        int top = Math.max(0, Math.round(r.top));
        int right = Math.min(bitmap.getWidth(), Math.round(r.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(r.bottom));
        int w = right - left;
        int h = bottom - top;
        if (w <= 0 || h <= 0) {
            return null;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, left, top, w, h);
        if (shape == SHAPE_OVAL) {
            float rx = w / 2f, ry = h / 2f;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    float dx = (x + 0.5f - rx) / rx, dy = (y + 0.5f - ry) / ry;
                    if (dx * dx + dy * dy > 1f) pixels[y * w + x] = Color.TRANSPARENT;
                }
            }
        }
        Bitmap cropped = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cropped.setPixels(pixels, 0, w, 0, 0, w, h);
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Places the window (aspectX:aspectY, centred, offset in from the edges) and the bitmap filling it. */
    private void fit() {
        float w = getWidth() - 2 * offset;
        float h = getHeight() - 2 * offset;
        if (w <= 0 || h <= 0) {
            window.setEmpty();
            return;
        }
        if (w / h > (float) aspectX / aspectY) {
            w = h * aspectX / aspectY;
        } else {
            h = w * aspectY / aspectX;
        }
        window.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        if (bitmap == null) {
            return;
        }
        float scale = Math.max(window.width() / bitmap.getWidth(), window.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(window.centerX() - bitmap.getWidth() * scale / 2f, window.centerY() - bitmap.getHeight() * scale / 2f);
    }

    /** Scales the picture up and moves it back so that it covers the whole window. */
    private void keepWindowCovered() {
        if (bitmap == null || window.isEmpty()) return;
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        float grow = Math.max(window.width() / image.width(), window.height() / image.height());
        if (grow > 1f) {
            matrix.postScale(grow, grow, window.centerX(), window.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        float dx = image.left > window.left ? window.left - image.left : image.right < window.right ? window.right - image.right : 0f;
        float dy = image.top > window.top ? window.top - image.top : image.bottom < window.bottom ? window.bottom - image.bottom : 0f;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // keep following the finger that stays down
                int other = index == 0 ? 1 : 0;
                lastX = event.getX(other);
                lastY = event.getY(other);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepWindowCovered();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        if (window.isEmpty()) return;
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (shape == SHAPE_OVAL) {
            dim.addOval(window, Path.Direction.CW);
            canvas.drawPath(dim, overlayPaint);
            canvas.drawOval(window, borderPaint);
        } else {
            dim.addRect(window, Path.Direction.CW);
            canvas.drawPath(dim, overlayPaint);
            canvas.drawRect(window, borderPaint);
        }
    }
}
