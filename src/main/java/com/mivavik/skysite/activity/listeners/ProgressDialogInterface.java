/*
 * Contract of two no-argument methods that show and dismiss a dialog.
 */
package com.mivavik.skysite.activity.listeners;

public interface ProgressDialogInterface {
    void showDialog();

    void dismissDialog();
}
