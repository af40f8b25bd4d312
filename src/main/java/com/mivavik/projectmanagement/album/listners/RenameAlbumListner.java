package com.mivavik.projectmanagement.album.listners;

import com.mivavik.businessobject.models.SkysiteAlbums;

/**
 * Receives the new album name together with the album and its list position.
 */
public interface RenameAlbumListner {

    void onGoButtonClicked(String albumName, SkysiteAlbums skysiteAlbums, int Position);
}
