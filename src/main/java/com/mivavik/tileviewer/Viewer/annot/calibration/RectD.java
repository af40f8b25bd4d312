/*
 * Mutable double-precision rectangle with public edges, buildable from an Android RectF and
 * scalable up or down by a factor.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

import android.graphics.RectF;

@SuppressWarnings("UnusedDeclaration")
public class RectD {
	public double left, top, right, bottom;

	public RectD() {
		this.left = 0;
		this.top = 0;
		this.right = 0;
		this.bottom = 0;
	}
	
	public RectD(double left, double top, double right, double bottom) {
		this.set(left, top, right, bottom);
	}
	
	public RectD(RectF r) {
		this.set(r.left, r.top, r.right, r.bottom);
	}
	
	public double area() {
        return (width() * height());
    }
	
	/**
	 * Takes the absolute difference, so the size stays non-negative even when top lies below
	 * bottom; width does the same.
	 */
	public double height() {
        return Math.abs(this.top - this.bottom);
    }
	
	public void set(double left, double top, double right, double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
    }
	
	public void tranformToScale(double factor) {
		this.left *= factor;
		this.top *= factor;
		this.right *= factor;
		this.bottom *= factor;
	}
	
    /**
     * Inverse of tranformToScale: scaling by 4 and then dividing by 4 restores the edges up to
     * rounding, while a zero factor yields infinities or NaN.
     */
    public void transformFromScale(double factor) {
    	this.left /= factor;
		this.top /= factor;
		this.right /= factor;
		this.bottom /= factor;
    }
    
	public double width() {
        return Math.abs(this.right - this.left);
    }
}
