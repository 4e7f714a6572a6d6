/*
 * Replacement for the colour picker's 1.x API (com.skydoves.colorpickerpreference; the served 2.x
 * holds another API): own code written from its callers (WhitePaletteFragment). A view whose
 * palette is its background drawable (android:background in the layout): touching it moves the
 * selector to the touched point and reports the palette's colour there to the ColorListener, on
 * each move, or only when the finger lifts once setACTON_UP(true). A disabled view ignores touches.
 */
package com.skydoves.colorpickerpreference;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private ColorListener colorListener;
    private boolean actionUp;
    private Point selectedPoint;
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        selectorPaint.setColor(Color.DKGRAY);
    }

    /** true: report the colour only when the finger lifts; false: on every move too. */
    public void setACTON_UP(boolean value) {
        actionUp = value;
    }

    public void setColorListener(ColorListener listener) {
        colorListener = listener;
    }

    /** Where the selector is, in view pixels; the centre until the user touches the view. */
    public Point getSelectedPoint() {
        if (selectedPoint == null) {
            return new Point(getWidth() / 2, getHeight() / 2);
        }
        return new Point(selectedPoint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int x = Math.max(0, Math.min(getWidth() - 1, (int) event.getX()));
        int y = Math.max(0, Math.min(getHeight() - 1, (int) event.getY()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectedPoint = new Point(x, y);
                invalidate();
                if (!actionUp) fireColor();
                return true;
            case MotionEvent.ACTION_UP:
                selectedPoint = new Point(x, y);
                invalidate();
                fireColor();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void fireColor() {
        if (colorListener != null) {
            colorListener.onColorSelected(new ColorEnvelope(colorAt(getSelectedPoint())));
        }
    }

    /** The palette's colour at a point: the background drawn at the view's size, read back. */
    private int colorAt(Point p) {
        Drawable palette = getBackground();
        if (palette == null || getWidth() <= 0 || getHeight() <= 0) {
            return Color.TRANSPARENT;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        palette.setBounds(0, 0, getWidth(), getHeight());
        palette.draw(new Canvas(bitmap));
        int color = bitmap.getPixel(p.x, p.y);
        bitmap.recycle();
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Point p = getSelectedPoint();
        canvas.drawCircle(p.x, p.y, 10 * getResources().getDisplayMetrics().density, selectorPaint);
    }
}
