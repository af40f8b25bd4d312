/*
 * Mutable double-precision 2D point with public coordinates, defaulting to the origin.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

public class PointD {

	public double x;
	public double y;

	public PointD() {
		x = 0;
		y = 0;
	}
	
	public PointD(double x, double y) {
		this.set(x, y);
	}
	
	public void set(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
