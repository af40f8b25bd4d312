/*
 * Runs one page search off the UI thread. doInBackground passes the task itself to searchFor. Hits
 * reach the activity from the engine while the search runs; this class only reports an empty page
 * through pageChangeListener, and clears the engine's state when it is cancelled.
 */
package com.mivavik.tileviewer.Viewer.pdfsearch;

import android.os.AsyncTask;

import java.io.IOException;

import android.util.Log;

public class Search extends AsyncTask<Void, Integer, Void> {
    private HighlightListener highlightListener;
    private PDFSearchEngine searchEngine;
    private int pageNo;
    private String query;

    public Search(PDFSearchEngine searchEngine, int pageNo, String query, HighlightListener highlightListener) {
        this.searchEngine = searchEngine;
        this.pageNo = pageNo;
        this.query = query;
        this.highlightListener = highlightListener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            searchEngine.searchFor(query, pageNo, this);
        } catch (IOException e) {
            // The IOException comes from loading the PDF; the search ends with no hits.
            Log.e("Search error", "Document not found");
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        // Ends the engine's page first, then drops partial results so nothing stale stays
        // highlighted.
        searchEngine.endPage();
        searchEngine.clearHits();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Only an empty result triggers the listener, so the caller can react to a page with no
        // matches.
        if (searchEngine.getHits().size() == 0)
            highlightListener.pageChangeListener();
        super.onPostExecute(aVoid);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
