/*
 * Lets the sort popup report a choice without knowing its host screen.
 */
package com.mivavik.projectmanagement.album.albumhelper;

import com.mivavik.framework.utils.Enums;

/**
 * Receives the sort order picked in the album sort popup.
 */
public interface OnFileSortedByData {
    void setOnSortedBydata(Enums.FileSortBy sortBy);
}
