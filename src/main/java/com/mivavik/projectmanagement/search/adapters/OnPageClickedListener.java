/*
 * Lets the nested content list of a document search row report a clicked page, together with that
 * row's holder, to SearchDocumentAdapter.
 */
package com.mivavik.projectmanagement.search.adapters;

import com.mivavik.businessobject.models.searchmodels.DocumentSkysiteSearch;

interface OnPageClickedListener {
    void onPageClicked(DocumentSkysiteSearch documentSkysite,
                       DocumentSkysiteSearch.Content content,
                       SearchDocumentAdapter.ItemViewHolder holder);
}
