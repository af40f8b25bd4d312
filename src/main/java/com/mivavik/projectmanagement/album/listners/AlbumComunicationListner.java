/*
 * Callbacks for album screens: a photo click with its position, id and multi-select flag; an album
 * change set carrying a return class, a callback, change and REST parameter maps and an action
 * type; and opening attribute editing for selected photos.
 */
package com.mivavik.projectmanagement.album.listners;

import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.async.Callback;

import java.util.ArrayList;
import java.util.HashMap;

public interface AlbumComunicationListner {

    void onPhotoItemClickListner(int position, String id, boolean isMultiselect);

    void onAlbumChangeset(Class<?> returnClass, Callback<?> callback, HashMap<Object, Object> changeHashmap, int actionType, HashMap<Object, Object> restParams);

    void goToAlbumAttributeEdit(ArrayList<SkysitePhoto> selectedPhotos, boolean isSingleTap);
}
