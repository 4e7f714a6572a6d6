/*
 * Replacement for the colour picker's 1.x API (com.skydoves.colorpickerpreference; the served 2.x
 * holds another API): own code written from its callers. The colour a ColorPickerView reports.
 */
package com.skydoves.colorpickerpreference;

public class ColorEnvelope {

    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    /** The picked colour as ARGB. */
    public int getColor() {
        return color;
    }
}
