/*
 * Holds a file's original height, width and dimension unit as strings, and formats them for
 * display through toString.
 */
package com.mivavik.tileviewer.Utils;

public class FileViewProp {
	
	@Override
	public String toString() {
		// For height "100", width "200" and unit "mm" this returns "FileViewProp
		// [orgFileHeight=100, orgFileWidth=200, orgFilDimentionUnit=mm]".
		return "FileViewProp [orgFileHeight=" + mOrgFileHeight + ", orgFileWidth=" + mOrgFileWidth + ", orgFilDimentionUnit=" + mOrgFilDimentionUnit + "]";
	}

	/**
	 * The empty-string defaults are always overwritten by the only constructor, so a field becomes
	 * null if null is passed in.
	 */
	String mOrgFileHeight = "";
	
	String mOrgFileWidth = "";
	
	String mOrgFilDimentionUnit = "";
	
	
	public FileViewProp(String mOrgFileHeight,String mOrgFileWidth,String mOrgFilDimentionUnit) {
		
		this.mOrgFileHeight = mOrgFileHeight;
		this.mOrgFileWidth = mOrgFileWidth;
		this.mOrgFilDimentionUnit = mOrgFilDimentionUnit;		
		
	}
	
	public String getOrgFilDimentionUnit() {
		return this.mOrgFilDimentionUnit;
	}
	
	public String getOrgFileHeight() {
		return this.mOrgFileHeight;
	}
	
	public String getOrgFileWidth() {
		return this.mOrgFileWidth;
	}
	
	public void setOrgFilDimentionUnit(String mOrgFilDimentionUnit) {
		this.mOrgFilDimentionUnit=mOrgFilDimentionUnit;
	}
	
	public void setOrgFileHeight(String mOrgFileHeight) {
		this.mOrgFileHeight=mOrgFileHeight;
	}
	
	public void setOrgFileWidth(String mOrgFileWidth) {
		this.mOrgFileWidth=mOrgFileWidth;
	}
	
}
