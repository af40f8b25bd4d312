/*
 * Six callbacks, one per list kind: markup rows carry a click type, hyperlink rows a flag for
 * being disabled from cover, private markup rows only the item, and photo, RFI and punch rows the
 * item with its checked state.
 */
package com.mivavik.tileviewer.Viewer.listeners;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;

/**
 * Rows tapped in the markup, hyperlink, photo, punch and RFI lists of the viewer.
 */
public interface OnMarkupListItemClickListener {
    void setOnMarkupListItemClicked(MarkUp markUp, int clickedType);

    void setOnHyperlinkListItemClicked(MarkUp markUp, boolean isHypDisabledFromCover);

    void setOnPrivateMarkupListItemClicked(MarkUp markUp);

    void setOnPhotoAnnotListItemClicked(PhotoAnnot photoAnnot, boolean isChecked);

    void setOnRfiAnnotListItemClicked(RfiAnnot rfiAnnot, boolean isChecked);

    void setOnPunchAnnotListItemClicked(PunchAnnot punchAnnot, boolean isChecked);
}
