/*
 * Replacement for the colour picker's 1.x API (com.skydoves.colorpickerpreference; the served 2.x
 * holds another API): own code written from its callers. Told of each colour picked.
 */
package com.skydoves.colorpickerpreference;

public interface ColorListener {

    void onColorSelected(ColorEnvelope colorEnvelope);
}
