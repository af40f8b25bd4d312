package com.mivavik.projectmanagement.album.listners;

/**
 * Receives the album name entered when the done button is clicked.
 */
public interface NewAlbumListner {

    void onDoneButtonClick(String albumName);
}
