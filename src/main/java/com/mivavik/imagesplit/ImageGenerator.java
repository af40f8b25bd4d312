/*
 * Value holder for one rendered PDF page: the bitmap, its rendered and original sizes, the
 * document's page count and the requested page number.
 */
package com.mivavik.imagesplit;

import android.graphics.Bitmap;

public class ImageGenerator {

    /**
     * Each size array holds height at index 0 and width at index 1; the constructor stores the
     * arrays as passed.
     */
    int[] htWd = {0, 0};
    int[] orgHtWd = {0, 0};
    Bitmap bitmap;
    int totalPage = 1;
    int currntPageNo;

    public ImageGenerator(int[] htWd, int[] orgHtWd, Bitmap bitmap, int totalPage, int currntPageNo) {
        this.htWd = htWd;
        this.orgHtWd = orgHtWd;
        this.bitmap = bitmap;
        this.totalPage=totalPage;
        this.currntPageNo=currntPageNo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCurrntPageNo() {
        return currntPageNo;
    }

    public int[] getHtWd() {
        return htWd;
    }

    public int[] getOrgHtWd() {
        return orgHtWd;
    }


    public int getTotalPage() {
        return totalPage;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setHtWd(int[] htWd) {
        this.htWd = htWd;
    }


}
