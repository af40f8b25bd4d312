/*
 * Holds a segment's start and stop points as public floats and sorts it into one of four direction
 * codes by the signs of its x and y changes. Both constructors compute the code from the points.
 * clear() zeroes the points but leaves the direction as it was.
 */
package com.mivavik.tileviewer.Viewer.annot.object;

/**
 * user can call
 * clear()
 * 
 */

public class Line {


	public float startX, startY, stopX, stopY;
	int direction = 0;


	public int getDirection() {
		return direction;
	}

	public Line(float startX, float startY, float stopX, float stopY) {
	this.startX=startX;
	this.startY=startY;
	this.stopX=stopX;
	this.stopY=stopY;
	setDirection();
	
	}
	
	public Line(float startX, float startY) {
	
	  this(startX, startY, startX, startY);

	}
	
	public void clear(){
		startX=0;
		startY=0;
		stopX=0;
		stopY=0;
	}
	
	/**
	 * A zero-length segment matches no branch, so the direction keeps its earlier value: 0 for a
	 * segment built by the two-argument constructor.
	 */
	public void setDirection() {
		if (startX < stopX && startY <= stopY) {
			direction = 1;
		} else if (startX > stopX && startY >= stopY) {
			direction = 2;
		} else if (startX <= stopX && startY > stopY) {
			direction = 3;
		} else if (startX >= stopX && startY < stopY) {
			direction = 4;
		}
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

}
