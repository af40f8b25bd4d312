/*
 * Pairs a font name with a font size, both kept as plain strings.
 */
package com.mivavik.tileviewer.Utils;

public class EntityFont {
	
	String mFontName;
	
	/**
	 * The size is stored as text and never parsed, so its format is up to the caller.
	 */
	String mFontSize;
	
	public EntityFont(String mFontName,String mFontSize) {
		
		this.mFontName = mFontName;
		this.mFontSize = mFontSize;		
		
	}
	
	public String getFontName() {
		return this.mFontName;
	}
	
	public String getFontSize() {
		return this.mFontSize;
	}
	
	public void setFontName(String mFontName) {
		this.mFontName=mFontName;
	}
	
	public void setFontSize(String mFontSize) {
		this.mFontSize=mFontSize;
	}
}
