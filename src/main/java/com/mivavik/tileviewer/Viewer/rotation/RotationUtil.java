/*
 * Rotates the tile viewer's document and the annotations on it in steps of 90 degrees. It adds
 * turns to the static angles on TileViewerActivity, reads and writes per-page angles through
 * RotationDataUtils, and clears cached tile images when the new view no longer matches them. It
 * also moves annotation coordinates with one of three shared matrices. setRotationMatrices builds
 * those matrices from the page size, and until it runs, every rotation maps points to themselves.
 * Angles travel between the database and callers as int arrays or comma-separated strings.
 */
package com.mivavik.tileviewer.Viewer.rotation;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.utils.RotationDataUtils;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementObject;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annot.object.Line;

import java.io.File;
import java.util.ArrayList;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class RotationUtil {
	public final static int DEFAULT_ROTATION = 0;
	/**
	 * Coordinates are divided by this before mapping and multiplied by it afterwards; at the
	 * default 1.0 they pass through unchanged.
	 */
	private float pageFactor = 1.0f; //to scale the points to 1.0 format

	/**
	 * Each constructor call overwrites this, so getInstance returns whichever instance was created
	 * last.
	 */
	private static RotationUtil mRotationUtil;

	// Rotate matrices
	private Matrix rotate90  = new Matrix();
	private Matrix rotate180 = new Matrix();
	private Matrix rotate270 = new Matrix();

	public RotationUtil() {
		mRotationUtil = this;
	}

	/**
	 * Creates an instance only when none exists; the constructor itself stores it in
	 * mRotationUtil.
	 */
	public static RotationUtil getInstance() {
		if (mRotationUtil == null) {
			new RotationUtil();
		}
		return mRotationUtil;
	}

	/**
	 * Adds a turn to the static viewer angle, normalises the total, clears stale tiles, then
	 * starts loading the page again.
	 */
	public void addRotationToViewer(int rotation, TileViewerActivity tileViewerActivity) {
		int iViewerRotate = 0;

		iViewerRotate = TileViewerActivity.viewerAngle;
		iViewerRotate += rotation;

		iViewerRotate = RotationDataUtils.getAngleWithLimits(iViewerRotate);

		TileViewerActivity.viewerAngle = iViewerRotate;

		// The tile folder is cleared before the page load starts.
		processRequiredRotation(tileViewerActivity);
		tileViewerActivity.initiateFirstPageLoad();

	}

	/**
	 * Sums, over all pages, each page's normalised difference between viewer angle and page angle.
	 * If any step throws, the sum collected up to that point is returned.
	 */
	public int calculateCumulativeRotation(DocumentSkysite currentDocument) {
		int iCumulativeRotate = 0;

		try {
			ArrayList<PageInfo> listPageInfo = RotationDataUtils.getPageInfoArray(currentDocument);           
			for(int iIterator=0;iIterator<listPageInfo.size();iIterator++)
			{
				PageInfo pageInfo = listPageInfo.get(iIterator);
				int iRotation = RotationDataUtils.getAngleWithLimits(pageInfo.getViewerAngle().intValue() - pageInfo.getPageAngle().intValue());
				iCumulativeRotate += iRotation;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		return iCumulativeRotate;
	}

	/**
	 * Joins the values with commas and no spaces, e.g. {0, 90, 180} gives "0,90,180"; an empty
	 * array gives "".
	 */
	public String convertArrayToCSV(int[] iArray) {

		StringBuilder sb = new StringBuilder();
		for(int i=0; i < iArray.length; i++)
		{
			sb.append(String.valueOf(iArray[i]));
			if(i!=iArray.length-1)
			{
				sb.append(",");
			}
		}

		return sb.toString();
	}

	/**
	 * Inverse of convertArrayToCSV, e.g. "0,90" gives {0, 90}. An empty string splits to one empty
	 * token and Integer.parseInt throws, as it does on spaces around a value.
	 */
	public int[] convertCSVToArray(String sString) {
		String[] sStringArray = sString.split(",");
		int[] iArrayInt = new int[sStringArray.length];

		for(int i=0;i<iArrayInt.length;i++)
		{
			iArrayInt[i] = Integer.parseInt(sStringArray[i]);
		}

		return iArrayInt;
	}

	/**
	 * The stored array is read by position: 0 is the page angle, 1 the viewer angle, 2 the tile
	 * angle, 3 the pre-existing angle. It needs at least four entries.
	 */
	public void getAngles(DocumentSkysite document, int pageNumber)
	{
		int[] angles = RotationDataUtils.getRotationAnglesFromDB(document, pageNumber);

		TileViewerActivity.pageAngle = angles[0];
		TileViewerActivity.viewerAngle = angles[1];
		TileViewerActivity.tileAngle = angles[2];
		TileViewerActivity.preExistingAngle = angles[3]; 
	}

	/**
	 * Writes page, viewer and tile angle in that order; preExistingAngle is not written, and
	 * sendForUpdate is passed on as given.
	 */
	public void updateAngles(DocumentSkysite document, int pageNumber, int[] sendForUpdate)
	{
		RotationDataUtils.updateRotationAnglesInDB(document,pageNumber,new int[]{TileViewerActivity.pageAngle,TileViewerActivity.viewerAngle,TileViewerActivity.tileAngle}, sendForUpdate);
	}

	/**
	 * Copies each page's viewer angle into its stored angles. The current page gets it in all
	 * three slots; every other page gets tile angle -1 and the flags {0,0}.
	 */
	public void updateAllAnglesAfterRotation(DocumentSkysite currentDocument, int currentPageNumber) {

		try {

			ArrayList<PageInfo> listPageInfo = RotationDataUtils.getPageInfoArray(currentDocument);           
			for(int iIterator=0;iIterator<listPageInfo.size();iIterator++)
			{
				PageInfo pageInfo = listPageInfo.get(iIterator);
				if(currentPageNumber==pageInfo.getPageNumber().intValue())
				{
					RotationDataUtils.updateRotationAnglesInDB(currentDocument,pageInfo.getPageNumber(),new int[]{pageInfo.getViewerAngle(),pageInfo.getViewerAngle(),pageInfo.getViewerAngle()},new int[]{0,2});
				}
				else
				{
					RotationDataUtils.updateRotationAnglesInDB(currentDocument,pageInfo.getPageNumber(),new int[]{pageInfo.getViewerAngle(),pageInfo.getViewerAngle(),-1},new int[]{0,0});
				}
			}
		} catch (Exception e) {
			Utils.showMessage("Could not sync rotation to Local DB");
		}

	}

	/**
	 * Returns three CSV strings in the order page numbers, page angles, viewer angles, each
	 * indexed by position in the page list.
	 */
	public String[] getAnglesForDocument(DocumentSkysite currentDocument) {

		// Sized by the document's total page count; if the page list is shorter, the trailing
		// slots stay 0.
		int[] iViewerAngle = new int[currentDocument.getTotalPages().intValue()];
		int[] iPageAngle = new int[currentDocument.getTotalPages().intValue()];
		int[] iPageNumber = new int[currentDocument.getTotalPages().intValue()];

		ArrayList<PageInfo> listPageInfo = RotationDataUtils.getPageInfoArray(currentDocument);              
		for(int iIterator=0;iIterator<listPageInfo.size();iIterator++)
		{
			PageInfo pageInfo = listPageInfo.get(iIterator);
			iViewerAngle[iIterator] = pageInfo.getViewerAngle();
			iPageAngle[iIterator] = pageInfo.getPageAngle();
			iPageNumber[iIterator] = pageInfo.getPageNumber();
		}

		return  new String[]{convertArrayToCSV(iPageNumber), convertArrayToCSV(iPageAngle), convertArrayToCSV(iViewerAngle)};
	}

	/**
	 * Based on the current rotation, the user can draw the markup against the document. This function helpes to get the matrix based on the rotation.
	 */
	public Matrix getCurrentRotationMatrix(int iRotation) {
		// current rotation matrix
		Matrix currentRotationMatrix = null;
		// Any angle other than 90, 180 or 270, including 0, gets a new identity matrix. The three
		// rotations return the shared instance itself, so a caller that modifies it changes later
		// rotations too.
		if (iRotation == 90)
			currentRotationMatrix = rotate90;
		else if (iRotation == 180)
			currentRotationMatrix = rotate180;
		else if (iRotation == 270)
			currentRotationMatrix = rotate270;
		else
			currentRotationMatrix = new Matrix();
		return currentRotationMatrix;
	}	

	/**
	 * Stores the summed page rotation in the static rotateTiles. It deletes the current page's
	 * tile folder when a page is rotated or the viewer angle differs from the angle the tiles were
	 * made at.
	 */
	public void processRequiredRotation(TileViewerActivity tileViewerActivity) {
		int iCumulativePageRotation = calculateCumulativeRotation(tileViewerActivity.getCurrentDocument());
		TileViewerActivity.rotateTiles = iCumulativePageRotation;  

		if (iCumulativePageRotation != 0 || TileViewerActivity.viewerAngle != TileViewerActivity.tileAngle) {
			// Cutting the "/%d_%d.png" pattern off the tile file path leaves its folder. If the
			// path has no such segment, the unchanged path itself is deleted.
			String path = tileViewerActivity.getTileViewerUtil().getFilePathForOriginalFileName(tileViewerActivity.getTileViewerUtil().getIndexInPageArray()).replace(File.separator + "%d_%d.png", "");
			File file = new File(path);
			deleteRecursive(file);
		}

	}

	/**
	 * Children are removed first because File.delete does not remove a non-empty directory.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	//========================================================================================================
	//				*********************** ROTATION FUNCTIONALITY FOR DIFFERENT MARKUP TOOLS ************************
	//========================================================================================================

	/*
	 * Works only for rotation of Preexisting markup
	 * 
	 */

	public void rotateAllPreExistingMarkup(ArrayList<AnnotObject> markupObject, int currentViewerAngle,int drawnAtRotate) {

		// Stamps the same drawn-at angle on every object first, so rotateMarkupAnnot turns them
		// all by currentViewerAngle minus drawnAtRotate.
		for (AnnotObject annotObject : markupObject) {
			annotObject.setDrawnAtRotation(drawnAtRotate);
		}	

		rotateMarkupAnnot(markupObject, currentViewerAngle);

	}

	/**
	 * Turns each photo annotation's centre by the viewer angle minus the annotation's own stored
	 * angle; that stored angle is not changed here.
	 */
	public  void rotatePhotoAnnots(ArrayList<PhotoAnnot> listAnnotObjects, int currentViewerAngle) {
		for (PhotoAnnot annotObject : listAnnotObjects) {
			int iPhotoDrawRotation = RotationDataUtils.getAngleWithLimits((int)(currentViewerAngle - annotObject.getRotationAngle()));
			Matrix rotationMatrix = getCurrentRotationMatrix(iPhotoDrawRotation);        

			// Default 1.0f value flatten the values of the points
			float[] previousPointXY = new float[]{annotObject.getCenterX().intValue()/pageFactor, annotObject.getCenterY().intValue()/pageFactor}; 

			// The (int) casts below truncate toward zero, so a mapped 12.7 is stored as 12.
			rotationMatrix.mapPoints(previousPointXY);

			annotObject.setCenterX((int)(previousPointXY[0]*pageFactor));
			annotObject.setCenterY((int)(previousPointXY[1]*pageFactor));
		}
	}


	/**
	 * Same steps as rotatePhotoAnnots, applied to RFI annotation centres.
	 */
	public  void rotateRfiAnnots(ArrayList<RfiAnnot> listAnnotObjects, int currentViewerAngle) {
		for (RfiAnnot annotObject : listAnnotObjects) {
			int iPhotoDrawRotation = RotationDataUtils.getAngleWithLimits((int)(currentViewerAngle - annotObject.getRotationAngle()));
			Matrix rotationMatrix = getCurrentRotationMatrix(iPhotoDrawRotation);        

			// Default 1.0f value flatten the values of the points
			float[] previousPointXY = new float[]{annotObject.getCenterX().intValue()/pageFactor, annotObject.getCenterY().intValue()/pageFactor}; 

			rotationMatrix.mapPoints(previousPointXY);

			annotObject.setCenterX((int)(previousPointXY[0]*pageFactor));
			annotObject.setCenterY((int)(previousPointXY[1]*pageFactor));
		}
	}


	/**
	 * Maps the left-top and right-bottom corners as two points, then stores the result of
	 * Rectangle.transformRectangle in the four sides.
	 */
	public  void rotatePunchAnnots(ArrayList<PunchAnnot> listAnnotObjects, int currentViewerAngle) {
		for (PunchAnnot annotObject : listAnnotObjects) {
			int iPhotoDrawRotation = RotationDataUtils.getAngleWithLimits((int)(currentViewerAngle - annotObject.getRotationAngle()));
			Matrix rotationMatrix = getCurrentRotationMatrix(iPhotoDrawRotation); 

			float[] previousPointXM = new float[]{annotObject.getLeft().intValue()/pageFactor, annotObject.getTop().intValue()/pageFactor, annotObject.getRight().intValue()/pageFactor, annotObject.getBottom().intValue()/pageFactor};  
			// init with previous points
			rotationMatrix.mapPoints(previousPointXM);

			// After rotation the corners can come out swapped, e.g. at 180 degrees the old
			// left-top becomes the larger corner.
			float[] rotateRt = Rectangle.transformRectangle(previousPointXM);

			annotObject.setLeft((int)(rotateRt[0]*pageFactor));
			annotObject.setTop((int)(rotateRt[1]*pageFactor));
			annotObject.setRight((int)(rotateRt[2]*pageFactor));
			annotObject.setBottom((int)(rotateRt[3]*pageFactor));
		}
	}

	/**
	 * For each object, turns its bounding rect and then its type-specific geometry by the current
	 * angle minus its drawnAtRotation. drawnAtRotation is not updated here.
	 */
	public  void rotateMarkupAnnot(ArrayList<AnnotObject> markupObject, int currentViewerAngle)
	{
		for (AnnotObject annotObject : markupObject) {
			// this is irrespective on what is currently being drawn against
			// work with the angle you remember and check with the angle you want
			int needRotation = RotationDataUtils.getAngleWithLimits(currentViewerAngle - annotObject.getDrawnAtRotation());
			Matrix rotationMatrix = getCurrentRotationMatrix(needRotation);
			// 90 //180 //270 only these combination required

			// the bounding rect is rotated for every markup type
			float[] previousPointXM = annotObject.getRect(); 
			// init with previous points
			rotationMatrix.mapPoints(previousPointXM);
			float[] rotateRt = Rectangle.transformRectangle(previousPointXM);

			annotObject.setRect(rotateRt);
			// Measurement tools keep their own frame, which must follow the rotated rect.
			if(MeasurementObject.isMeasurementTool(annotObject.getAnnotType()))
			{
				annotObject.getMeasurementObject().setFrame(annotObject.getRect());
			}

			switch (annotObject.getAnnotType()) {
			case AnnotationType.FREEHAND:
			case AnnotationType.HIGHLIGHT:
			case AnnotationType.MEASUREMENT_FREEHAND_AREA:
			case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
			{
				// Points are flattened to x,y pairs so one mapPoints call turns them all.
				float[] previousPoints = pointListToArray(annotObject.getPointList());
				// init with previous points
				rotationMatrix.mapPoints(previousPoints);
				annotObject.setPointList(arrayToPointList(previousPoints));
				if(MeasurementObject.isMeasurementTool(annotObject.getAnnotType()))
				{
					annotObject.getMeasurementObject().setApoints(arrayToPointList(previousPoints));
				}
				break;
			}

			case AnnotationType.LINE:
			case AnnotationType.ARROW:
			case AnnotationType.MEASUREMENT_LINE:
			case AnnotationType.CALIBRATION_LINE:
			{
				Line line = annotObject.getLine();
				float[] previousPoints = new float[]{line.startX, line.startY, line.stopX, line.stopY};
				// init with previous points
				rotationMatrix.mapPoints(previousPoints);
				// Line endpoints are mapped as given and not reordered, so the line keeps its
				// direction.
				annotObject.setLine(new Line(previousPoints[0], previousPoints[1], previousPoints[2], previousPoints[3]));
				break;
			}
			case AnnotationType.CALLOUT:
			{
				Callout callout = annotObject.getCallout();
				PointF hingePoint = callout.getHingePoint();
				float[] previousPoints = new float[]{hingePoint.x, hingePoint.y};
				RectF textBox = callout.getTextBox();
				// The text box corners are rotated as two points and then reordered, like the
				// bounding rect.
				float[] calloutRect = new float[]{textBox.left, textBox.top, textBox.right, textBox.bottom};
				rotationMatrix.mapPoints(previousPoints);
				rotationMatrix.mapPoints(calloutRect);
				calloutRect = Rectangle.transformRectangle(calloutRect);
				// Arm length and content are copied unchanged; only the text box and hinge point
				// move. Types not listed in the switch are moved by their rect alone.
				annotObject.setCallout(new Callout(
						new RectF(calloutRect[0], calloutRect[1], calloutRect[2], calloutRect[3])
						, new PointF(previousPoints[0], previousPoints[1])
						, callout.getArmLength()
						, callout.getContent()));
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Interleaves coordinates as x0, y0, x1, y1 and so on; an empty list gives an empty array.
	 */
	public static float[] pointListToArray(ArrayList<PointF> listPoints) {
		float[] f = new float[listPoints.size()*2];
		for(int i=0;i<listPoints.size();i++)
		{
			f[i*2] = listPoints.get(i).x;
			f[i*2+1] = listPoints.get(i).y;
		}
		return f;
	}

	public static ArrayList<PointF> arrayToPointList(float[] f) {
		ArrayList<PointF> listPoints = new ArrayList<PointF>();
		// Integer division drops a trailing odd value, e.g. 5 floats give 2 points.
		for(int i=0;i<f.length/2;i++)
		{
			listPoints.add(new PointF(f[i*2], f[i*2+1]));
		}

		return listPoints;
	}
	/*
	 * Setting values required for transforming points 
	 * This needs to be changed only if page width or page height is changed
	 */
	public void setRotationMatrices(int iPageWidth,int iPageHeight,float fFactor) {
		// Initial rotated state, 0, 90, 180, 270
		rotate90 = new Matrix();
		// Fresh matrices replace the old ones, so matrices handed out earlier keep the previous
		// page size.
		rotate270 = new Matrix();
		rotate180 = new Matrix();

		// set rotation of 90, 180 and 270 degrees
		rotate90.setRotate(90, iPageHeight/2.0f, iPageWidth/2.0f);
		// A half turn keeps the page size, so turning about the page centre is enough, e.g. with
		// width 100 and height 200 the point (0,0) goes to (100,200).
		rotate180.setRotate(180, iPageWidth/2.0f, iPageHeight/2.0f);
		// The quarter turns use the pivot (height/2, width/2). The translation then moves that
		// pivot to (width/2, height/2), so a page that is iPageHeight wide and iPageWidth tall
		// lands on one that is iPageWidth wide and iPageHeight tall.
		rotate270.setRotate(270, iPageHeight/2.0f, iPageWidth/2.0f);

		// translate
		rotate90.postTranslate(iPageWidth/2.0f - iPageHeight/2.0f, iPageHeight/2.0f - iPageWidth/2.0f);
		// Example with width 100 and height 200: rotate90 turns (0,0) about (100,50) to (150,-50),
		// and the shift of (-50,50) gives (100,0). rotate270 gives (50,150) and then (0,200).
		rotate270.postTranslate(iPageWidth/2.0f - iPageHeight/2.0f, iPageHeight/2.0f - iPageWidth/2.0f);

		//factor to upscale the points
		pageFactor = fFactor; 
	}
}
