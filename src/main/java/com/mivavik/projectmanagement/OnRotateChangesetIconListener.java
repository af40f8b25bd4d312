/*
 * Callback that starts or stops the rotation of a changeset icon, chosen by one boolean.
 */
package com.mivavik.projectmanagement;

public interface OnRotateChangesetIconListener {
    void rotateORStopChangesetIcon (boolean doRotate);
}
