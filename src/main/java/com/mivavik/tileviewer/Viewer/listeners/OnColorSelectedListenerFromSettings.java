/*
 * Same shape as OnColorSelectedListener, a separate type for the settings sliders.
 */
package com.mivavik.tileviewer.Viewer.listeners;

/**
 * A colour picked on the settings sliders; type tells border from fill.
 */
public interface OnColorSelectedListenerFromSettings {
    void colorSelectedFromSettings(Integer color, int type);
}
