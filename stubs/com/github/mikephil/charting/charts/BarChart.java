/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, not served): only the members the
 * usage screens call, own code written from those callers. A bar chart view (inflatable from XML) that draws the entries it is given, its axes, grid, limit lines, values, legend and description. There is no zoom or scrolling: the whole data range is always shown.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws bar data on a canvas. Each onDraw first sets the content area from the offsets and works
 * out the x and y range from the data and the left axis's limit lines. It then paints the grid,
 * axis lines, the renderer's bars, limit lines, the renderer's values, labels, legend and
 * description in that order, so later layers cover earlier ones. The renderer calls back into
 * getBarBounds, which maps entries through the range computed in that same draw. Unlike
 * MPAndroidChart, the view has no touch handling, so taps highlight no bar and drags or pinches do
 * nothing.
 */
public class BarChart extends View implements BarDataProvider {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private BarChartRenderer renderer = new BarChartRenderer(this, animator, viewPortHandler);
    private BarData data;

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    // Kept as set; this chart never zooms or scales, whatever they say.
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private float[] customOffsets;

    // the value range shown, worked out on each draw
    private float xMin, xMax, yMin, yMax;

    private final Paint gridBackgroundPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        linePaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
    }

    public BarChartRenderer getRenderer() { return renderer; }
    public void setRenderer(BarChartRenderer renderer) { if (renderer != null) this.renderer = renderer; }
    public ChartAnimator getAnimator() { return animator; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    @Override public boolean isDrawBarShadowEnabled() { return drawBarShadow; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    @Override public boolean isDrawValueAboveBarEnabled() { return drawValueAboveBar; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    /** Fixed offsets of the content area from the view's edges, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /**
     * Brings the given x value to the left edge of the view. The whole data range is always
     * shown here, so the view already starts at the data's first x value; it is only redrawn.
     */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // All three arguments are ignored here, whereas MPAndroidChart moves its viewport to the
        // given values.
        invalidate();
    }

    public BarData getData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override public BarData getBarData() { return data; }

    @Override
    public boolean isDrawingValuesAllowed() {
        // MPAndroidChart compares the entry count with the limit times the horizontal zoom scale;
        // with no zoom here, the limit is used as set. For example, 100 entries against the
        // default limit of 100 gives false, so no values are drawn.
        return data != null && data.getEntryCount() < maxVisibleValueCount;
    }

    @Override
    public float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public RectF getBarBounds(BarEntry e) {
        float half = data.getBarWidth() / 2f;
        float top = Math.max(e.getY(), 0f);
        float bottom = Math.min(e.getY(), 0f);
        return new RectF(pixelX(e.getX() - half), pixelY(top), pixelX(e.getX() + half), pixelY(bottom));
    }

    private float pixelX(float x) {
        return viewPortHandler.contentLeft() + (x - xMin) / (xMax - xMin) * viewPortHandler.contentWidth();
    }

    private float pixelY(float y) {
        float clamped = Math.max(yMin, y);
        return viewPortHandler.contentBottom() - (clamped - yMin) / (yMax - yMin) * viewPortHandler.contentHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dpToPx(12f));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        // Without setViewPortOffsets, the content area is inset a flat 15 dp on each side, whereas
        // MPAndroidChart widens its offsets to make room for axis labels and the legend.
        float[] o = customOffsets != null ? customOffsets
                : new float[]{dpToPx(15f), dpToPx(15f), dpToPx(15f), dpToPx(15f)};
        viewPortHandler.setChartDimens(getWidth(), getHeight(), o[0], o[1], o[2], o[3]);
        computeRange();

        RectF content = viewPortHandler.getContentRect();
        if (drawGridBackground) canvas.drawRect(content, gridBackgroundPaint);
        drawGrid(canvas);
        drawAxisLines(canvas);
        renderer.drawData(canvas);
        drawLimitLines(canvas, axisLeft);
        drawLimitLines(canvas, axisRight);
        renderer.drawValues(canvas);
        drawLabels(canvas);
        drawLegendAndDescription(canvas);
    }

    /** x: the data's x range widened by half a bar each side; y: from the axis minimum (or 0) to the top value plus 10 %. */
    private void computeRange() {
        float half = data.getBarWidth() / 2f;
        xMin = data.getXMin() - half;
        xMax = data.getXMax() + half;
        Float min = axisLeft.getAxisMinimum();
        yMin = min != null ? min : Math.min(0f, data.getYMin());
        float top = data.getYMax();
        for (LimitLine l : axisLeft.getLimitLines()) top = Math.max(top, l.getLimit());
        yMax = top + (top - yMin) * 0.1f;
        if (yMax <= yMin) yMax = yMin + 1f;
    }

    /** Evenly spread values across the data range, as many as the axis's label count. */
    private float tickValue(AxisBase axis, int i, float from, float to) {
        int n = axis.getLabelCount();
        float v = from + (to - from) * i / (n - 1);
        float g = axis.getGranularity();
        return g > 0 ? Math.round(v / g) * g : v;
    }

    private void drawGrid(Canvas canvas) {
        linePaint.setColor(Color.rgb(200, 200, 200));
        linePaint.setStrokeWidth(dpToPx(1f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            linePaint.setPathEffect(xAxis.getGridDashPathEffect());
            for (int i = 0; i < xAxis.getLabelCount(); i++) {
                float x = pixelX(tickValue(xAxis, i, data.getXMin(), data.getXMax()));
                canvas.drawLine(x, viewPortHandler.contentTop(), x, viewPortHandler.contentBottom(), linePaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            linePaint.setPathEffect(axis.getGridDashPathEffect());
            for (int i = 0; i < axis.getLabelCount(); i++) {
                float y = pixelY(tickValue(axis, i, yMin, yMax));
                canvas.drawLine(viewPortHandler.contentLeft(), y, viewPortHandler.contentRight(), y, linePaint);
            }
        }
        linePaint.setPathEffect(null);
    }

    private void drawAxisLines(Canvas canvas) {
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(dpToPx(1f));
        RectF c = viewPortHandler.getContentRect();
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? c.top : c.bottom;
            canvas.drawLine(c.left, y, c.right, y, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(c.left, c.top, c.left, c.bottom, linePaint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(c.right, c.top, c.right, c.bottom, linePaint);
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        RectF c = viewPortHandler.getContentRect();
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float y = pixelY(l.getLimit());
            linePaint.setColor(l.getLineColor());
            linePaint.setStrokeWidth(dpToPx(l.getLineWidth()));
            linePaint.setPathEffect(l.getDashPathEffect());
            canvas.drawLine(c.left, y, c.right, y, linePaint);
            linePaint.setPathEffect(null);
            if (l.getLabel() == null || l.getLabel().isEmpty()) continue;
            LimitLine.LimitLabelPosition p = l.getLabelPosition();
            boolean right = p == LimitLine.LimitLabelPosition.RIGHT_TOP || p == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            boolean above = p == LimitLine.LimitLabelPosition.RIGHT_TOP || p == LimitLine.LimitLabelPosition.LEFT_TOP;
            textPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            textPaint.setTextSize(dpToPx(l.getTextSize()));
            textPaint.setColor(l.getTextColor());
            float x = right ? c.right - dpToPx(l.getXOffset()) : c.left + dpToPx(l.getXOffset());
            canvas.drawText(l.getLabel(), x, above ? y - dpToPx(l.getYOffset()) : y + dpToPx(l.getYOffset()) + textPaint.getTextSize(), textPaint);
        }
    }

    private void drawLabels(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(dpToPx(xAxis.getTextSize()));
            textPaint.setColor(xAxis.getTextColor());
            boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float y = top ? c.top - dpToPx(xAxis.getYOffset()) : c.bottom + dpToPx(xAxis.getYOffset()) + textPaint.getTextSize();
            for (int i = 0; i < xAxis.getLabelCount(); i++) {
                float v = tickValue(xAxis, i, data.getXMin(), data.getXMax());
                canvas.drawText(label(v), pixelX(v) + dpToPx(xAxis.getXOffset()) - dpToPx(5f), y, textPaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            textPaint.setTextSize(dpToPx(axis.getTextSize()));
            textPaint.setColor(axis.getTextColor());
            float x = left ? c.left - dpToPx(axis.getXOffset()) : c.right + dpToPx(axis.getXOffset());
            for (int i = 0; i < axis.getLabelCount(); i++) {
                float v = tickValue(axis, i, yMin, yMax);
                canvas.drawText(label(v), x, pixelY(v), textPaint);
            }
        }
    }

    private static String label(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private void drawLegendAndDescription(Canvas canvas) {
        if (legend.isEnabled() && legend.getForm() != Legend.LegendForm.NONE) {
            textPaint.setTextSize(dpToPx(legend.getTextSize()));
            textPaint.setColor(legend.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            float form = legend.getForm() == Legend.LegendForm.EMPTY ? 0f : dpToPx(legend.getFormSize());
            float space = dpToPx(legend.getXEntrySpace());
            float width = 0f;
            for (IBarDataSet set : data.getDataSets()) width += form + space + textPaint.measureText(label(set)) + space;
            float x;
            switch (legend.getHorizontalAlignment()) {
                case LEFT: x = dpToPx(legend.getXOffset()); break;
                case CENTER: x = (getWidth() - width) / 2f; break;
                default: x = getWidth() - width - dpToPx(legend.getXOffset());
            }
            float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                    ? dpToPx(legend.getYOffset()) + textPaint.getTextSize()
                    : getHeight() - dpToPx(legend.getYOffset());
            Paint formPaint = new Paint();
            for (IBarDataSet set : data.getDataSets()) {
                if (form > 0) {
                    formPaint.setColor(set.getColor());
                    canvas.drawRect(x, y - form, x + form, y, formPaint);
                    x += form + space;
                }
                canvas.drawText(label(set), x, y, textPaint);
                x += textPaint.measureText(label(set)) + space;
            }
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            textPaint.setTextSize(dpToPx(description.getTextSize()));
            textPaint.setColor(description.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dpToPx(description.getXOffset()),
                    getHeight() - dpToPx(description.getYOffset()), textPaint);
        }
    }

    private static String label(IBarDataSet set) {
        return set.getLabel() == null ? "" : set.getLabel();
    }
}
