/*
 * Declares one callback for each horizontal swipe direction.
 */
package com.mivavik.projectmanagement.outlook;

public interface OnSwipeListener {
    void onSwipeLeft();
    void onSwipeRight();
}
