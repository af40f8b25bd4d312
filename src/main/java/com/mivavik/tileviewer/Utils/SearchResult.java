/*
 * Holds one search hit: the page number, the index of the matched text, its rect and its content.
 * A clicked flag starts as false.
 */
package com.mivavik.tileviewer.Utils;

/**
 * description : holds one search hit: page number, index of the matched text, its rect and content.
 */

public class SearchResult {

    private int pageNo;
    private int searchStringIndex;
    /**
     * The rect is stored and returned by reference, so changes made by the caller to the array
     * show through getRect.
     */
    private float[] rect;
    private String searchContent;
    private boolean clickedItem = false;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getSearchStringIndex() {
        return searchStringIndex;
    }

    public void setSearchStringIndex(int searchStringIndex) {
        this.searchStringIndex = searchStringIndex;
    }

    public float[] getRect() {
        return rect;
    }

    public void setRect(float[] rect) {
        this.rect = rect;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public boolean isClickedItem() {
        return clickedItem;
    }

    /**
     * The flag is only stored here. Any marking of a hit as clicked is done by whichever caller
     * sets it.
     */
    public void setClickedItem(boolean clickedItem) {
        this.clickedItem = clickedItem;
    }

}
