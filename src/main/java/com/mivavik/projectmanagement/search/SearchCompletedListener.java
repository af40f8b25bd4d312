/*
 * Receives the search outcome on the main thread: results with synced project names, or an error.
 */
package com.mivavik.projectmanagement.search;

import android.util.LongSparseArray;

import com.mivavik.businessobject.models.SearchObject;

public interface SearchCompletedListener {

    public void onSearchComplete(SearchObject searchObject, LongSparseArray<String> projectNames);

    void onError();
}
