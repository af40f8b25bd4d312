/*
 * AnnotationConstants is a shared table of integer and string codes for annotation colours, kinds,
 * type names and menu entries. It has no behaviour of its own. Several groups reuse the same small
 * numbers, so a value is only meaningful together with the group it was taken from.
 */
package com.mivavik.tileviewer.Utils;

public interface AnnotationConstants
{
	public static final int APP_VERSION = 1;

	/**
	 * The eight colour codes are distinct and together cover 0 to 7, with Yellow at 0 and Gray at
	 * 7.
	 */
	public static final int Red = 1;
	public static final int Green = 3;

	public static final int Blue = 0x2;

	public static final int Orange = 0x4;

	public static final int Yellow = 0x0;

	public static final int White = 0x5;

	public static final int Black = 0x6;

	public static final int Gray = 0x7;

	public static final int DPI = 72;

	/**
	 * These codes overlap the colour codes and each other: Key, MarkUpAnnotation and Red are all
	 * 1, and Comment and CreateAnnotation are both 0.
	 */
	public static final int Note = 2;
	public static final int Paragraph = 5;
	public static final int Insert = 6;
	public static final int MarkUpAnnotation = 1;
	public static final int CreateAnnotation = 0;

	public static final int Help = 3;


	public static final int Key = 1;

	public static final int NewParagraph = 4;

	public static final int Comment = 0;

	/*
	 * Annot_Type
	 * */
	public static final String Text = "Text";

	public static final String Square = "Square";

	public static final String Circle = "Circle";

	/**
	 * Line maps to the string "Polyline", not "Line".
	 */
	public static final String Line = "Polyline";

	public static final String Highlight = "Highlight";




	/**
	 * These indexes run densely from 0 to 5.
	 */
	public static final int Annotation_Text = 0;

	public static final int Annotation_Circle = 1;

	public static final int Annotation_Square = 2;

	public static final int Annotation_Line = 3;

	public static final int Annotation_Highlight = 4;

	public static final int Annotation_Note = 5;

	public static final boolean isCloudRequired = true;

	public static final int MARAKUP_SYNC_CONSTANT = 10;

	/*
	 * Enum Constant for every each annotation Types
	 * */
	public static final int INK = 15;
	public static final int HYPERLINK = 16;

	public static final int UNKNOWN = 0x300;

	public static final int NOTE = 9;

	public static final int SIGNOFF = 25;

	public static final int SYMBOL = 555;

	public static final int CALIBRATER = 110;

	public static final int CALIBRATER_RECT = 120;

	public static final int CALIBRATER_ELLIPSE = 125;
	public static final int PHOTO = 91;

	public static final int HYPERLINK_CIRCLE = 95;

	public static final int HYPERLINK_CLOUD = 96;

	public static final int HYPERLINK_SQUARE = 97;

	public static final int CLOUD = 35;

	public static final int TEXT = 3;

	public static final int CIRCLE = 5;

	public static final int RECTANGLE = 7;

	public static final int POLYGON = 98;

	public static final int POLYLINE = 99;

	public static final int CALIBRATER_LINE = 997;

	public static final int FREE_HAND = 666;

	public static final int ST_LINE = 2;

	public static final int HIGH_LIGHT = 8;

	public static final int CAMERA = 444;

	public static final int ATTACHMENT = 333;

	public static final int hand_operation = 888;

	/**
	 * TEXTBOX has the same value, 3, as TEXT, so a Java switch cannot list both as case labels
	 * without a compile error.
	 */
	public static final int TEXTBOX = 3;

	public static final int nothing_To_draw=9999;
	/**
	 * The lowercase ints below index this array: note 0 gives "Note", and textBox 6 gives
	 * "TextBox".
	 */
	public static CharSequence[] TYPES = { "Note", "Text", "Camera", "Attachment", "SignOff", "Symbol", "TextBox" };
	/**
	 * Although final is omitted here, interface fields are implicitly public static final, so
	 * these cannot be reassigned.
	 */
	public static int textBox = 6;
	public static int note = 0;
	public static int text = 1;
	public static int camera = 2;
	public static int attachment = 3;
	public static int signOff = 4;
	public static int symbol = 5;

	public static final String TAG_Source="Android";

}
