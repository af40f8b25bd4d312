/*
 * One callback; the colour arrives as a boxed Integer.
 */
package com.mivavik.tileviewer.Viewer.listeners;

/**
 * A colour picked for a markup; type tells border from fill.
 */
public interface OnColorSelectedListener {
    void colorSelected(Integer color, int type);
}
