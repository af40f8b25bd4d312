/*
 * Callbacks through which the page-select panel reports a back tap or a picked page.
 */
package com.mivavik.tileviewer.Viewer.annot.hyperlink;

import com.mivavik.businessobject.models.DocumentSkysite;

interface HyperlinkPageSelectEvent {

    void onBackPressed();
    void onPageSelected(DocumentSkysite documentSkysite, int pageNo);
}
