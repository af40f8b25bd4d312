/*
 * Receives the outcome of a document password check and the dismissal of its limit snackbar.
 */
package com.mivavik.projectmanagement.passwordapihandler;

import com.mivavik.businessobject.models.DocumentSkysite;

public interface PasswordCheckCallback {

    public void onDone(DocumentSkysite documentSkysite,boolean isPresent);

    public void onSnackbarDismiss();

}
