/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, not served): only the members the
 * usage screens call, own code written from those callers. A labelled list of bars drawn in one colour.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawIcons = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    /**
     * Stored only: nothing here reads it, while MPAndroidChart's renderer draws entry icons when
     * it is set.
     */
    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
    public void setColor(int color) { this.color = color; }
    @Override public int getColor() { return color; }
    @Override public String getLabel() { return label; }
    @Override public int getEntryCount() { return entries.size(); }
    @Override public BarEntry getEntryForIndex(int index) { return entries.get(index); }

    @Override public float getXMin() { return extreme(true, false); }
    @Override public float getXMax() { return extreme(true, true); }
    @Override public float getYMin() { return extreme(false, false); }
    @Override public float getYMax() { return extreme(false, true); }

    /**
     * Rescans the entries on every call, so edits to the passed list show at once; MPAndroidChart
     * keeps these bounds until notifyDataSetChanged.
     */
    private float extreme(boolean onX, boolean max) {
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (BarEntry e : entries) {
            float v = onX ? e.getX() : e.getY();
            result = max ? Math.max(result, v) : Math.min(result, v);
        }
        return result;
    }
}
