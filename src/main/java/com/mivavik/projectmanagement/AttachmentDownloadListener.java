/*
 * Callback for a download request on an item whose type is left to the implementer.
 */
package com.mivavik.projectmanagement;

public interface AttachmentDownloadListener {
    void onDownloadClick(Object obj);

}
