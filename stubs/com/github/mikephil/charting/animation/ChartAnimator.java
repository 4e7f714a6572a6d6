/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, not served): only the members the
 * usage screens call, own code written from those callers. Animation progress of the chart; with no animation running both phases stay 1.
 */
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    private float phaseX = 1f;
    private float phaseY = 1f;

    public float getPhaseX() { return phaseX; }
    public void setPhaseX(float phase) { phaseX = phase; }
    public float getPhaseY() { return phaseY; }
    public void setPhaseY(float phase) { phaseY = phase; }
}
