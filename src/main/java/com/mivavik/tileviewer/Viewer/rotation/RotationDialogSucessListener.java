/*
 * pageOrientation is the dialog's angle in degrees; flag carries the all-pages tick box.
 */
package com.mivavik.tileviewer.Viewer.rotation;

/**
 * Told when the rotation dialog is saved: the page's new angle and whether it goes to every page.
 */
public interface RotationDialogSucessListener {
    void onRotationSuccess(int pageOrientation, boolean flag);
}
