/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, not served): only the members the
 * usage screens call, own code written from those callers. What a bar renderer needs from the chart: its data and where each bar lies.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import android.graphics.RectF;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public interface BarDataProvider {

    BarData getBarData();

    /** The bar of this entry in pixels, scaled by the animator's y phase. */
    RectF getBarBounds(BarEntry entry);

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();

    /** Whether value labels may be drawn (fewer entries than the chart's visible-value limit). */
    boolean isDrawingValuesAllowed();

    float dpToPx(float dp);
}
