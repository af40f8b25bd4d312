/*
 * Holds page and zoom state in one lazily created instance. getInstance returns the same object on
 * every call, and the plain getters and setters read and write its fields with no checks.
 * updateParameters sets the page number and the page and drawable sizes together, and derives the
 * drawable zoom from them.
 */
package com.mivavik.tileviewer.Viewer.maths;

public class SharedVaribales {

    /*
    The only and only instance of the class
     */
    private static SharedVaribales instance;

    /**
     * currentZoom copies initialZoom's starting value of 1 only here; a later setInitialZoom
     * leaves currentZoom unchanged.
     */
    private float initialZoom = 1;
    private float currentZoom = initialZoom;

    /**
     * The sizes stay 0 until updateParameters or their setters run.
     */
    private float drawableheight = 0;
    private float drawableWidth = 0;

    private float pageHeight = 0;
    private float pageWidth = 0;

    private int current_page_number = 1;

    /**
     * Stays 5 until updateParameters or setmDrawableZoom replaces it.
     */
    private float mDrawableZoom = 5;

    private float ScreenDpi = 0;

    /*
    Protected constructor
     */
    protected SharedVaribales() {
    }

    //singleton

    public static SharedVaribales getInstance() {

        // The instance is created on the first call only; every later call returns that same
        // object.
        if (instance == null) {

            instance = new SharedVaribales();

        }
        return instance;
    }


    //getters and setters
    public float getCurrentZoom() {
        return currentZoom;
    }

    public int getCurrent_page_number() {
        return current_page_number;
    }

    public float getDrawableWidth() {
        return drawableWidth;
    }

    public float getDrawableheight() {
        return drawableheight;
    }

    public float getInitialZoom() {
        return initialZoom;
    }

    public float getPageHeight() {
        return pageHeight;
    }

    public float getPageWidth() {
        return pageWidth;
    }

    public float getmDrawableZoom() {
        return mDrawableZoom;
    }

    public void setCurrentZoom(float currentZoom) {
        this.currentZoom = currentZoom;
    }

    public void setCurrent_page_number(int current_page_number) {
        this.current_page_number = current_page_number;
    }

    public void setDrawableWidth(float drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    public void setDrawableheight(float drawableheight) {
        this.drawableheight = drawableheight;
    }

    public void setInitialZoom(float initialZoom) {
        this.initialZoom = initialZoom;
    }

    public void setPageHeight(float pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setPageWidth(float pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setmDrawableZoom(float drawZoom) {
        this.mDrawableZoom = drawZoom;
    }

    public float getScreenDpi() {
        return ScreenDpi;
    }

    public void setScreenDpi(float screenDpi) {
        ScreenDpi = screenDpi;
    }

    public void updateParameters(int page_number, float pageWidth, float pageHeight, float drawableWidth, float drawableheight) {


        setCurrent_page_number(page_number);
        setDrawableWidth(drawableWidth);
        setDrawableheight(drawableheight);
        setPageHeight(pageHeight);
        setPageWidth(pageWidth);
        // Zoom is drawable height over page height and ignores the widths; for example, 2000/500
        // gives 4. A pageHeight of 0 yields float infinity or NaN rather than an exception.
        setmDrawableZoom(drawableheight/pageHeight);

    }



}
