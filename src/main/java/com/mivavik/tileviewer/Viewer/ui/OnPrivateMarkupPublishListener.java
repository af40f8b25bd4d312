/*
 * Callback interface whose single method hands an implementer a MarkUp.
 */
package com.mivavik.tileviewer.Viewer.ui;

import com.mivavik.businessobject.models.MarkUp;

public interface OnPrivateMarkupPublishListener {
    public void setOnPrivateMarkupPublished(MarkUp revisionCreatedSetGroupMarkUp);
}
