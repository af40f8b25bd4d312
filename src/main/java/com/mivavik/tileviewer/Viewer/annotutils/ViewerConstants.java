/*
 * Holds display scale factors and default annotation settings: colors, stroke thickness, opacity,
 * padding and font size. The first three fields are static and shared by all code; every other
 * field is a per-instance default. Most colors appear twice, once as a packed ARGB int and once as
 * separate alpha, red, green and blue fields.
 */
package com.mivavik.tileviewer.Viewer.annotutils;

import android.graphics.Color;

public class ViewerConstants
{
	/**
	 * Static, so one value is shared by every instance and read without creating one.
	 */
	public static float mDisplayX = 1;
	public static float mDisplayY = 1;
	public static int mOpacityForHighLight = 100;

	/**
	 * Fully opaque light grey, with each RGB channel at 200 of 255.
	 */
	public static final int DISABLE_HEADER_BUTTON_COLOR = Color.argb(255,
			200, 200, 200);

	public boolean isPageWdGtHt = true;

	public boolean isToBeScaled = false;
	
	public float mScale = 1.0f;
	
	public float mScaleY = 1.0f;
	public float mScaleX = 1.0f;

	public int textviewPadding = 10;

	public int fontSize = 12;
	
	// global values
	public int sInitialcolor = 0xFFFF0000;
	public int sAlpha = 255;
	public int sRed = 255;
	public int sGreen = 0;
	public int sBlue = 0;
	// squre
	public int fInitialcolor = 0x00000000;
	public int fAlpha = 0;
	public int fRed = 0;
	public int fGreen = 0;
	public int fBlue = 0;
	public int mThickness = 4;
	public int mThicknessForHighLight = 16;
	public int mOpacity = 255;
	public int mOrientation = 2;

	/**
	 * Packed ARGB form of the four channel fields below: 0xc3 is 195 and 0x97 is 151.
	 */
	public int iInitialcolor = 0xffc39797;
	public int iAlpha = 255;
	public int iRed = 195;
	public int iGreen = 151;
	public int iBlue = 151;
	
	// Measurement value
	public int fMeasurementAlpha = 77;
	public int fMeasurementRed = 170;
	public int fMeasurementBlue = 170;
	public int fMeasurementGreen = 170;
	public int fMeasurementInitialColor = 0xaaaaaaaa;

	public int tInitialcolor = 0xFF0000FF;
	public int tAlpha = 255;
	public int tRed = 0;
	public int tGreen = 0;
	public int tBlue = 255;

}
