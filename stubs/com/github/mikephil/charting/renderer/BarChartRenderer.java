/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, not served): only the members the
 * usage screens call, own code written from those callers. Draws the bars of each data set and their value labels; subclasses may draw bars differently by overriding drawDataSet.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChartRenderer {

    protected final BarDataProvider mChart;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mShadowPaint = new Paint();
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(Color.rgb(215, 215, 215));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        List<IBarDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i).getEntryCount() > 0) drawDataSet(c, sets.get(i), i);
        }
    }

    /** Draws each bar of the set as a rectangle in the set's colour (with a shadow if enabled). */
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        mRenderPaint.setColor(dataSet.getColor());
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            RectF bar = mChart.getBarBounds(dataSet.getEntryForIndex(i));
            if (mChart.isDrawBarShadowEnabled()) {
                c.drawRect(bar.left, mViewPortHandler.contentTop(), bar.right, mViewPortHandler.contentBottom(), mShadowPaint);
            }
            c.drawRect(bar, mRenderPaint);
        }
    }

    /** Writes each entry's formatted value above (or inside the top of) its bar. */
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null || !data.isDrawValuesEnabled() || !mChart.isDrawingValuesAllowed()) return;
        mValuePaint.setTextSize(mChart.dpToPx(data.getValueTextSize()));
        float gap = mChart.dpToPx(4.5f);
        for (IBarDataSet set : data.getDataSets()) {
            mValuePaint.setColor(Color.DKGRAY);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                String text = data.getValueFormatter().getFormattedValue(e.getY());
                if (text == null || text.isEmpty()) continue;
                RectF bar = mChart.getBarBounds(e);
                float y = mChart.isDrawValueAboveBarEnabled() ? bar.top - gap : bar.top + gap + mValuePaint.getTextSize();
                c.drawText(text, bar.centerX(), y, mValuePaint);
            }
        }
    }
}
