/*
 * Callback the thumbnail helpers invoke to open a locally available document or photo.
 */
package com.mivavik.projectmanagement.document_downloader;

import android.app.Activity;
import android.widget.ImageView;

public interface ThumbnailClickListener {
    void onThumbnailClick(Activity activity, Object downloadedEntity, ImageView imageView, Object additionalInfo);
}
