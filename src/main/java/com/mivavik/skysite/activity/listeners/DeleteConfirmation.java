/*
 * Callback contract whose single handler receives the Enums.DeleteRequest being confirmed.
 */
package com.mivavik.skysite.activity.listeners;

import com.mivavik.framework.utils.Enums;

public interface DeleteConfirmation {
    void onConfirm(Enums.DeleteRequest deleteRequest);
}
