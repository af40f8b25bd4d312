package com.mivavik.projectmanagement.album.listners;

import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.SkysitePhoto;

import java.util.List;

/**
 * Events a gallery host handles: closing the gallery, a phone photo selection with a delete
 * status, opening or cancelling attribute editing, and showing or hiding two toolbars.
 */
public interface UnivarshalListner {
    void onGalleryClose();
    void onPhotoSelectedPhone(boolean deletePhotoStatus);
    void onOpenAttributeEdit(List<SkysitePhoto> skySitePhotoLists);
    void onCancelAttributeFragment(List<ImageAttributesValue> imageAttributesValues, String pageCluster, String fragmentTag);
    void setToolbarVisibility(boolean visibility);
    void setToolbarOutlookVisibility(boolean visibility);

}
