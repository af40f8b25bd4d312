/*
 * Holds a flag, a numeric status, a width and height, and two string values, with getters and
 * setters that only read and assign.
 */
package com.mivavik.businessobject.models;

public class VCResponseStatus {
	boolean enqueStatus;
	int vcStatus;
	/**
	 * Width and height start at 0 and the two strings at the empty string. Getters therefore
	 * return 0 or "" rather than null until a setter runs, unless null is passed to a string
	 * setter.
	 */
	int width = 0;
	int height = 0;
	String sheetCount = "";
	String tilesAvailable = "";

	public int getHeight() {
		return height;
	}

	public String getSheetCount() {
		return sheetCount;
	}

	public String getTilesAvailable() {
		return tilesAvailable;
	}

	public int getVcStatus() {
		return vcStatus;
	}

	public int getWidth() {
		return width;
	}

	public boolean isEnqueStatus() {
		return enqueStatus;
	}

	public void setEnqueStatus(boolean enqueStatus) {
		this.enqueStatus = enqueStatus;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSheetCount(String sheetCount) {
		this.sheetCount = sheetCount;
	}

	public void setTilesAvailable(String tilesAvailable) {
		this.tilesAvailable = tilesAvailable;
	}

	public void setVcStatus(int vcStatus) {
		this.vcStatus = vcStatus;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
