/*
 * Callback that opens the folder listing for a chosen search result.
 */
package com.mivavik.projectmanagement.search;

import com.mivavik.framework.utils.Enums;

public interface OnSearchItemClickListener
{
    public void onGoToFolderListing(Object selectedItem,Enums.SearchObjectType type);

}
