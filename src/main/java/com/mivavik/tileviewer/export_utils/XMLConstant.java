/*
 * Names the XML element names, annotation type strings, default values and custom property keys
 * for annotation XML. Fields declared in an interface are implicitly public, static and final, so
 * they act as shared constants for any code that refers to them.
 */
package com.mivavik.tileviewer.export_utils;

public interface XMLConstant {

	/* All XML Tags */
	public static final String ANNOTATIONS = "Annotations";
	/**
	 * These match the elements of the fixed XML that ExportAsyncTask sends for export type 2:
	 * Annotations, Version, Container, PageNumber, Size, Width, Height and Objects.
	 */
	public static final String VERSION = "Version";
	public static final String CONTAINER = "Container";
	public static final String PAGENUMBER = "PageNumber";
	public static final String SIZE = "Size";
	public static final String WIDTH = "Width";
	public static final String HEIGHT = "Height";
	public static final String OBJECTS = "Objects";
	/**
	 * OBJECTS names the list element and OBJECT names each entry in it.
	 */
	public static final String OBJECT = "Object";

	public static final String OBJECT_TYPE = "ObjectType";

	public static final String THICKNESS = "Thickness";
	public static final String FOREGROUND = "Foreground";
	public static final String FILL = "Fill";
	public static final String POINT = "Point";

	public static final String X_COORDINATE = "X";
	public static final String Y_COORDINATE = "Y";

	public static final String STROKE = "Stroke";
	public static final String STROKE_OPACITY = "StrokeOpacity";
	public static final String POINTS = "Points";
	public static final String TEXT = "Text";
	public static final String FONT = "Font";
	public static final String FAMILY_NAME = "FamilyName";
	public static final String OPACITY = "Opacity";
	public static final String COLOR = "Color";

	/****** AnnType Values ********/
	public static final String ANNOTE_TYPE_HIGHLIGHT = "Leadtools.Annotations.Core.AnnPolylineObject";
	/**
	 * Same value as ANNOTE_TYPE_RECTANGLE, so those two kinds cannot be told apart by type string
	 * alone.
	 */
	public static final String ANNOTE_TYPE_RECTANGLE_HIGHLIGHT = "Leadtools.Annotations.Core.AnnRectangleObject";
	public static final String ANNOTE_TYPE_EILLIPS = "Leadtools.Annotations.Core.AnnEllipseObject";
	public static final String ANNOTE_TYPE_PUNCH = "ARC.CustomAnnotations.PunchList";
	/**
	 * Same value as ANNOTE_TYPE_HIGHLIGHT and ANNOTE_TYPE_POLLYLINE; all three share one type
	 * string.
	 */
	public static final String ANNOTE_TYPE_FREEHAND = "Leadtools.Annotations.Core.AnnPolylineObject";
	public static final String ANNOTE_TYPE_POLLYLINE = "Leadtools.Annotations.Core.AnnPolylineObject";
	public static final String ANNOTE_TYPE_LINE_RECT = "ARC.CustomAnnotations.AnnLinkRectObject";
	public static final String ANNOTE_TYPE_ARROW = "ARC.CustomAnnotations.AnnArrowObject";
	public static final String ANNOTE_TYPE_NOTE = "Leadtools.Annotations.Core.AnnNoteObject";
	/**
	 * Same value as ANNOTE_TYPE_LINE_RECT, so these two also share one type string.
	 */
	public static final String ANNOTE_TYPE_LINE = "ARC.CustomAnnotations.AnnLinkRectObject";
	public static final String ANNOTE_TYPE_RECTANGLE = "Leadtools.Annotations.Core.AnnRectangleObject";
	public static final String ANNOTE_TYPE_TEXT = "Leadtools.Annotations.Core.AnnTextObject";
	public static final String ANNOTE_TYPE_CLOUD = "ARC.CustomAnnotations.AnnCloudObject";
	public static final String ANNOTE_TYPE_CALLOUT = "ARC.CustomAnnotations.AnnCalloutObject";
	public static final String ANNOTE_TYPE_CALIBRATION_LINE = "ARC.CustomAnnotations.AnnCalibratorObject";

	/**
	 * Link variants with values distinct from ANNOTE_TYPE_CLOUD and ANNOTE_TYPE_EILLIPS.
	 */
	public static final String ANNOTE_TYPE_CLOUD_HYPERLINK = "ARC.CustomAnnotations.AnnLinkCloudObject";
	public static final String ANNOTE_TYPE_EILLIPS_HYPERLINK = "ARC.CustomAnnotations.AnnLinkEllipseObject";

	public static final String DEFAULT_COLOR = "#FF0000FF";
	/**
	 * Kept as text, like the size values below, so it can be written as an attribute or element
	 * value without conversion.
	 */
	public static final String MEASUREMENT_OPACITY = "0";

	public static final String HELVETICA = "Helvetica";
	public static final String TRANSPARENT = "Transparent";
	public static final String SOLIDCOLORBRUSH = "SolidColorBrush";
	public static final String TEXT_SIZE = "19.335938";
	/**
	 * The same encoding name as the declaration in ExportAsyncTask's fixed type-2 XML.
	 */
	public static final String CHARECTER_ENCODEING = "UTF-8";
	/**
	 * THICKNESS_SIZE, THIKNESS_SIZE_ZERO, TEXT_SIZE and PUNCH_TEXT_SIZE are all strings with six
	 * decimal places.
	 */
	public static final String THICKNESS_SIZE = "4.000000";
	public static final String THIKNESS_SIZE_ZERO = "0.000000";
	public static final String PUNCH_TEXT_SIZE = "16.265230";
	public static final String WEB_LINK = "WebLink";
	/**
	 * Unlike the element names above, these property keys start in lower case, so code matching
	 * them must keep that exact spelling.
	 */
	public static final String MIDDLE_CONTROL_POINT = "middleControlPoint";
	public static final String END_CONTROL_POINT = "endControlPoint";

	/**
	 * Keys for the status and title of a punch annotation, the kind typed by ANNOTE_TYPE_PUNCH.
	 */
	public static final String PUNCH_STATUS = "PunchStatus";
	public static final String PUNCH_TITLE = "PunchTitle";

	public static final String ARROW_POINT = "arrowPoint";
	public static final String TEXTBOX = "TextBox";

	/**
	 * Each measurement kind has its own distinct type string, unlike several drawing kinds above.
	 */
	public static final String ANNOTE_TYPE_MEASUREMENT_EILLIPSE = "ARC.CustomAnnotations.AnnMeasurementCircleObject";
	public static final String ANNOTE_TYPE_MEASUREMENT_FREEHAND_AREA = "ARC.CustomAnnotations.AnnMeasurementFreehandAreaObject";
	public static final String ANNOTE_TYPE_MEASUREMENT_FREEHAND_LENGTH = "ARC.CustomAnnotations.AnnMeasurementFreehandLengthObject";
	public static final String ANNOTE_TYPE_MEASUREMENT_LINE = "ARC.CustomAnnotations.AnnMeasurementLineObject";
	public static final String ANNOTE_TYPE_MEASUREMENT_RECTANGLE = "ARC.CustomAnnotations.AnnMeasurementSquareObject";
	/**
	 * Photo and RFI type strings, alongside ANNOTE_TYPE_PUNCH; ExportAsyncTask handles PunchAnnot,
	 * PhotoAnnot and RfiAnnot objects apart from drawn annotations.
	 */
	public static final String ANNOTE_TYPE_PHOTO = "ARC.CustomAnnotations.Photo";
	public static final String ANNOTE_TYPE_RFI = "ARC.CustomAnnotations.RFI";
	public static final String UNIT = "unit";
	public static final String UNITVALUE = "unitValue";

	/**
	 * Keys for a hyperlink target, either a URL or a page number within the document.
	 */
	public static final String ENTITY_URL = "entityUrl";
	public static final String ENTITY_LINK_PAGE_NO = "entityLinkPageNo";

}
