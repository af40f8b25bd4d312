/*
 * Two callbacks, each passing an int code for the chosen action.
 */
package com.mivavik.tileviewer.Viewer.listeners;

/**
 * The actions of the print and export popup.
 */
public interface OnExportPrintActionClickListner {
    void onExportActionClicked(int actionCode);

    void onPrintActionClicked(int actionCode);
}
