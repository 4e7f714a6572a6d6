/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, not served): only the members the
 * usage screens call, own code written from those callers. The chart's animation, which the renderer is handed; this chart does not animate, so it holds nothing.
 */
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
