/*
 * Replacement for MPAndroidChart (com.github.mikephil.charting, not served): only the members the
 * usage screens call, own code written from those callers. The description text drawn in the chart's bottom-right corner (empty unless set).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
