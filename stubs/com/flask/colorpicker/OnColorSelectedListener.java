/*
 * Stand-in for the colour picker library (com.flask.colorpicker), written for this app from its
 * callers: only the members that the editor uses.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
