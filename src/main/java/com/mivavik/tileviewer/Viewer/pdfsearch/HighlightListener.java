/*
 * Both callbacks return void, so a listener can follow the search but cannot stop or steer it.
 */
package com.mivavik.tileviewer.Viewer.pdfsearch;

/**
 * Told of each search hit found (page is the index of the hit in the engine's hit list) and of
 * pages searched without a hit.
 */
public interface HighlightListener {
    void newHitListener(int page);

    /** Called when a page's search ends without a hit. */
    void pageChangeListener();
}
