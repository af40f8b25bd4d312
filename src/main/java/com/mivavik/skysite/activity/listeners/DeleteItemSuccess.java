/*
 * Callback contract that reports a successful deletion by the item's int position.
 */
package com.mivavik.skysite.activity.listeners;

public interface DeleteItemSuccess {
    void deletedSuccessfully(int pos);
}
