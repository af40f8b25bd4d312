/*
 * Stand-in for the Android start-up call of pdfbox-android (com.tom_roush:pdfbox-android), which
 * no registry here serves. The PDF work itself goes to the served PDFBox (org.apache.pdfbox), which
 * reads its own resources from its jar; this class only keeps the context that the app hands it.
 */
package com.tom_roush.pdfbox.android;

import android.content.Context;
import android.content.res.Resources;

public final class PDFBoxResourceLoader {

    private static Context context;

    private PDFBoxResourceLoader() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The resources of the context given to init, or null before init. */
    public static Resources getResource() {
        return context == null ? null : context.getResources();
    }
}
