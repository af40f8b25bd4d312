/*
 * Bundles the result of rendering one PDF page: the bitmap, its rendered and original sizes, the
 * document's page count and the requested page number. The constructor and setters store the
 * arrays and bitmap that are passed in, with no copying.
 */
package com.mivavik.imagesplit.splitter;

import android.graphics.Bitmap;

public class ImageGenerator {

    /**
     * Both arrays hold height at index 0 and width at index 1; orgHtWd keeps the page's own size.
     */
    int[] htWd = {0,0};
    int[] orgHtWd = {0,0};
    Bitmap bitmap;
    int totalPage = 1;
    int currntPageNo;

    public ImageGenerator(int[] htWd, int[] orgHtWd, Bitmap bitmap, int totalPage, int currntPageNo) {
        this.htWd = htWd;
        this.orgHtWd = orgHtWd;
        this.bitmap = bitmap;
        this.totalPage = totalPage;
        this.currntPageNo = currntPageNo;
    }

    public int[] getHtWd() {
        return htWd;
    }

    public void setHtWd(int[] htWd) {
        this.htWd = htWd;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getTotalPage() { return totalPage; }

    public int getCurrntPageNo() {
        return currntPageNo;
    }

    public int[] getOrgHtWd() { return orgHtWd; }

}
