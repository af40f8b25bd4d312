/*
 * Callback contract with two no-argument handlers, one for update and one for skip.
 */
package com.mivavik.skysite.activity.listeners;

public interface ChangesetDialogListner {
    public void onUpdateClick();
    public void onSkipClick();
}
