/*
 * Replacement for AVLoadingIndicatorView (com.wang.avi, not served): own code written from its
 * callers (DeviceControlActivity). A loading indicator of three pulsing dots in the theme's accent
 * colour: smoothToShow() fades it in and starts the pulse, hide() stops it and removes it (GONE).
 */
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator pulse;
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedValue accent = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT;
        paint.setColor(found ? accent.data : Color.GRAY);
    }

    public void smoothToShow() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(200).start();
        startPulse();
    }

    public void hide() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        animate().cancel();
        setVisibility(GONE);
    }

    private void startPulse() {
        if (pulse != null) return;
        pulse = ValueAnimator.ofFloat(0f, 1f);
        pulse.setDuration(750);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        pulse.start();
    }

    /** 48 x 24 dp (plus padding) unless the layout fixes the size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = (int) (48 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w / 6f, h / 2f);
        for (int i = 0; i < 3; i++) {
            // each dot swells in turn, a third of a cycle after the one before it
            float t = (phase + i / 3f) % 1f;
            float scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * t));
            canvas.drawCircle(getPaddingLeft() + w * (2 * i + 1) / 6f, getPaddingTop() + h / 2f, r * scale, paint);
        }
    }
}
