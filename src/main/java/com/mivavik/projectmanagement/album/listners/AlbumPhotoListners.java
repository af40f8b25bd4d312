package com.mivavik.projectmanagement.album.listners;

import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;

import java.util.List;

/**
 * Item-level events from album and photo lists: clicks on photos and albums, selecting and
 * deselecting single photos, selecting all, downloading one photo or a whole album, and renaming
 * an album at a given position.
 */
public interface AlbumPhotoListners {

    void onItemClick(boolean isMultiSelect, int position, String id);

    void onItemAlbumClick(SkysiteAlbums selectedAlbum);

    void onItemSelectClicked(SkysitePhoto skysitePhoto, int position);

    void onSingleImageDownload(SkysitePhoto skysitePhoto, int position);

    void onItemDeselectClicked(SkysitePhoto skysitePhoto, int position);

    void onAllItemSelect(List<SkysitePhoto> list);

    void onDownloadButtonClicked(SkysiteAlbums skysiteModel);

    void onRenameButtonClicked(SkysiteAlbums skysiteModel, int position);

}
