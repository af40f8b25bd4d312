/*
 * Callback contract that reports a clicked item by its int position.
 */
package com.mivavik.skysite.activity.listeners;

public interface OnLeftMenuItemClickListener {
    void onLeftMenuItemClick(int pos);
}
