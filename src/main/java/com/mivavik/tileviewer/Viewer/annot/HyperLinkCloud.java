/*
 * Draws cloud outlines: each axis-aligned rectangle gets a border made of a chain of overlapping
 * circle arcs, stroked with one paint, with the inner halves and the interior filled by another.
 * drawCloud and drawCloudNew split a flat coordinate array into four-float rectangles and
 * normalize their corners. They pick a circle diameter from each rectangle's size in unscaled
 * units and hand each rectangle to draw, which walks the top, left, bottom and right edges in that
 * order. transformCloudRectangleEditDraw normalizes a selected annotation's rectangle and draws
 * its cloud through drawCloud, then adds a dashed selection border and, for unsaved annotations,
 * corner and edge handles.
 */
package com.mivavik.tileviewer.Viewer.annot;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.util.ArrayList;

public class HyperLinkCloud {
		
		/**
		 * Largest diameter, used when both sides of the rectangle reach 100 units; also the
		 * starting value in calculateDiameter.
		 */
		public static final float CLOUD_DIAMETER = 20f;
		
		 /**
		  * Holds the diameter chosen for each rectangle of the latest drawCloud or drawCloudNew
		  * call, in input order; it is static, so both methods and all their callers share it, and
		  * each of those calls clears it first.
		  */
		 private static ArrayList<Float> cloudDiameterArray = new ArrayList<Float>();
	
		/**
		 * Maps a normalized rectangle (x0, y0, x1, y1) to a circle diameter by its smaller side:
		 * the first band that either side falls under wins, so a 50-by-200 rectangle gets 10
		 * because 50 < 60, and only when both sides are at least 100 does it get CLOUD_DIAMETER.
		 */
		private static float calculateDiameter(float[] rectCoordinates)
		{
			float diameter = CLOUD_DIAMETER;
			
			if((Math.abs(rectCoordinates[2] - rectCoordinates[0]) < 5) || (Math.abs(rectCoordinates[3]-rectCoordinates[1]) < 5))
			{
				diameter = 1;
			}
			else if((Math.abs(rectCoordinates[2] - rectCoordinates[0]) < 15) || (Math.abs(rectCoordinates[3]-rectCoordinates[1]) < 15))
			{
				diameter = 2;
			}
			else if((Math.abs(rectCoordinates[2] - rectCoordinates[0]) < 30) || (Math.abs(rectCoordinates[3]-rectCoordinates[1]) < 30))
			{
				diameter = 5;
			}
			else if((Math.abs(rectCoordinates[2] - rectCoordinates[0]) < 60) || (Math.abs(rectCoordinates[3]-rectCoordinates[1]) < 60))
			{
				diameter = 10;
			}
			else if((Math.abs(rectCoordinates[2] - rectCoordinates[0]) < 80) || (Math.abs(rectCoordinates[3]-rectCoordinates[1]) < 80))
			{
				diameter = 12;
			}
			else if((Math.abs(rectCoordinates[2] - rectCoordinates[0]) < 100) || (Math.abs(rectCoordinates[3]-rectCoordinates[1]) < 100))
			{
				diameter = 15f;
			}
			
			else
			{
				diameter = CLOUD_DIAMETER;
			}
			
			return diameter;
		}
		
		/**
		 * Circles of the given diameter step sqrt(3)*radius apart (about 0.866 of the diameter),
		 * so neighbours overlap. Expects rectCoordinates normalized (x0 <= x1, y0 <= y1) and
		 * rewrites it: x1 and y1 are snapped and y0 is raised then restored, so the caller sees
		 * the snapped rectangle afterwards. Android measures arc angles clockwise from three
		 * o'clock, so negative sweeps run counterclockwise.
		 */
		public static void draw(float[] rectCoordinates, float diameter, Paint paint, Paint bgPain, Canvas canvas, float thickness, boolean isClosed){
			
			 // Forces a fill style because bgPain paints the half-disc wedges and the interior
			 // rectangle.
			 bgPain.setStyle(Style.FILL);
			float radius = diameter/2f;
			float newpoints_p1_x;				
		    float newpoints_p1_y;
			float newpoints_p2_x;			
			float newpoints_p2_y;
			float left;
			float top;
			RectF rect;
			int i=1;
			// Snaps the right edge so the width becomes a whole number of steps plus (diameter -
			// step), making the last circle end exactly on x1. Example: x0 0, x1 100, diameter 20,
			// step 17.32: 100 mod 17.32 is 13.4, so x1 becomes 100 - 13.4 + 2.68 = 89.28.
			rectCoordinates[2] = rectCoordinates[2] - (rectCoordinates[2] - rectCoordinates[0])%(float)(Math.sqrt(3)*(radius)) + (diameter- (float)Math.sqrt(3)*(radius));
			// With the snapped width of 89.28 and step 17.32 this gives 5 circles, the last at
			// left 69.28, whose right edge is 89.28.
			int noOfSegmentsLengthWise = (int)((rectCoordinates[2] - rectCoordinates[0])/(float)(Math.sqrt(3)*(radius)));
			
			newpoints_p1_x = rectCoordinates[0];
			
			while(i<=noOfSegmentsLengthWise)
			{
				
				rect = new RectF();
				left = newpoints_p1_x;
				
				rect.left = left;				
				rect.right = left + diameter;
				
				rect.top = rectCoordinates[1];
				rect.bottom = rectCoordinates[1] + diameter;
				
				 // The first and last circles sit on corners and get longer arcs (270 and 240
				 // degrees) that wrap onto the side edges; middle ones sweep 150 degrees
				 // counterclockwise from three o'clock, tracing the upper bulge, and fill the
				 // upper half disc.
				 if(i==1)
				 {
					 canvas.drawArc(rect, 0, -270, false, paint);	
					 canvas.drawArc(rect, 0, -270, true, bgPain);
				 }
				 else if(i==noOfSegmentsLengthWise)
				 {
					 canvas.drawArc(rect, 90, -240, false, paint);
					 canvas.drawArc(rect, 0, -240, true, bgPain);
				 }
				 else
				 {
					 canvas.drawArc(rect, 0, -150, false, paint);	
					 canvas.drawArc(rect, 0, -180, true, bgPain);
					 

				 }
				newpoints_p1_x = (float)(newpoints_p1_x+(Math.sqrt(3)*(radius)));
				i++;
				
			}
			
		//for breadth
			i=1;
		    // Starts the left edge one step below the top so its first circle does not repeat the
		    // top-left corner circle; the right-edge block undoes this shift.
		    rectCoordinates[1] = rectCoordinates[1] + (float)(Math.sqrt(3)*(radius));
			// Same snapping as for x1, now applied to the height measured from the shifted y0.
			rectCoordinates[3] = rectCoordinates[3] - (rectCoordinates[3] - rectCoordinates[1])%(float)(Math.sqrt(3)*(radius)) + (diameter- (float)Math.sqrt(3)*(radius));
			newpoints_p1_y = rectCoordinates[1];
			
			int noOfSegmentsBreadthWise = (int)((rectCoordinates[3] - rectCoordinates[1])/(float)(Math.sqrt(3)*(radius)));
			
			// Runs one fewer circle than the count, leaving the bottom-left corner to the bottom
			// row's first circle. Each arc runs counterclockwise from 240 degrees through the left
			// side, and the fill is the left half disc.
			while(i<=noOfSegmentsBreadthWise-1)
			{	
				rect = new RectF();
			
				rect.left = rectCoordinates[0];				
				rect.right = rectCoordinates[0] + diameter;
				
				top = newpoints_p1_y;
				
				rect.top = top;
				rect.bottom = top + diameter;
				
				 if(i==noOfSegmentsBreadthWise)						 
				 {
					 canvas.drawArc(rect, 240, -240, false, paint);	
					 canvas.drawArc(rect, 270, -180, true, bgPain);
				 }
				 else
				 {
					 canvas.drawArc(rect, 240, -150, false, paint);	
					 canvas.drawArc(rect, 270, -180, true, bgPain);
				 }
				newpoints_p1_y = (float)(newpoints_p1_y+(Math.sqrt(3)*(radius)));
				i++;				
	
			}

			
		//for the other side of the rectangle
			i=1;
			
			// Re-snapping an already snapped x1 leaves it unchanged, since (diameter - step) is
			// smaller than step, so the bottom row gets the same circle count and positions as the
			// top row.
			rectCoordinates[2] = rectCoordinates[2] - (rectCoordinates[2] - rectCoordinates[0])%(float)(Math.sqrt(3)*(radius)) + (diameter- (float)Math.sqrt(3)*(radius));
			noOfSegmentsLengthWise = (int)((rectCoordinates[2] - rectCoordinates[0])/(float)(Math.sqrt(3)*(radius)));
			newpoints_p2_x = rectCoordinates[0];
			while(i<=noOfSegmentsLengthWise)
			{
				
				rect = new RectF();
				left = newpoints_p2_x;
				
				rect.left = left;				
				rect.right = left + diameter;
				// The bottom row sits inside the rectangle, with each circle's bottom on y1.
				rect.top = rectCoordinates[3] - diameter;
				rect.bottom = rectCoordinates[3] - diameter + diameter;
				
				 if(i==1)						 
				 {
					 canvas.drawArc(rect, 240, -240, false, paint);	
					 canvas.drawArc(rect, 0, 270, true, bgPain);
				 }
				 else if(i==noOfSegmentsLengthWise)						 
				 {
					 canvas.drawArc(rect, 150, -210, false, paint);
					 canvas.drawArc(rect, 270, -270, true, bgPain);
				 }
				 else
				 {
					 // Middle circles trace the lower bulge from 150 degrees back to three o'clock
					 // and fill the lower half disc.
					 canvas.drawArc(rect, 150, -150, false, paint);	
					 canvas.drawArc(rect, 0, 180, true, bgPain);
				 }
				newpoints_p2_x = (float)(newpoints_p2_x+(Math.sqrt(3)*(radius)));
				i++;
				
			}
			
		//right side
			i=1;
			// Restores the original top so the right column starts at the top-right corner circle.
			rectCoordinates[1] = rectCoordinates[1] - (float)(Math.sqrt(3)*(radius));
	
			noOfSegmentsBreadthWise = (int)((rectCoordinates[3] - rectCoordinates[1])/(float)(Math.sqrt(3)*(radius)));
			newpoints_p2_y = rectCoordinates[1];
			while(i<=noOfSegmentsBreadthWise)
			{
				
				rect = new RectF();
				// The right column's circles end on the snapped x1; each arc runs clockwise from
				// 300 to 90 degrees through the right side, over the right half disc.
				left = rectCoordinates[2]-diameter;
				top = newpoints_p2_y;
				newpoints_p2_y = (float)(newpoints_p2_y+(Math.sqrt(3)*(radius)));
				rect.left = left;
				rect.top = top;
				rect.right = left + diameter;
				rect.bottom = top + diameter;
				
				 canvas.drawArc(rect, 300, 150, false, paint);	
				 canvas.drawArc(rect, 270, 180, true, bgPain);
				i++;
				
			}
			
			//fill the rectangle
				float width = 4f;			
				// Fills the region between the circle centres, grown by 2 on each side so it meets
				// the half-disc fills without a gap; with the rectangle above and diameter 20 it
				// spans x 8 to 81.28.
				canvas.drawRect(rectCoordinates[0]+radius-width/2, rectCoordinates[1]+radius-width/2, rectCoordinates[2]-radius+width/2, rectCoordinates[3]-radius+width/2, bgPain);
		}
		
		/**
		 * Draws one cloud per group of four floats in rectCoordinates (x0, y0, x1, y1, then the
		 * next rectangle), so its length must be a multiple of four. Returns the shared four-float
		 * buffer, which after the loop holds the last rectangle as draw snapped it; with an empty
		 * input the loop never runs and its entries keep their default zeros.
		 */
		public static float[] drawCloud(float[] rectCoordinates, Canvas canvas, Paint paint_copy, Paint bgPaint, float thickness, Rect boundsRect, TileView tileView, TileViewerActivity mTileViewerActivity)
	 	{		
			  int noOfTimes = rectCoordinates.length;
			  cloudDiameterArray.clear();
			  float soloRectCoordinates[] = new float[4];
			  float nScale = mTileViewerActivity.getInitialScaleForPan();
			  float scale = tileView.getScale();
			  int countArray = 0;
			  // soloRectCoordinates is reused for every rectangle; all four entries are rewritten
			  // before each draw, since draw changes them.
			  for(int i=0;i<noOfTimes;i+=4)
			  {
			  // Orders the corners so x0 <= x1 and y0 <= y1, as draw and calculateDiameter expect.
			  if(rectCoordinates[i]>rectCoordinates[i+2])
			  {
				  soloRectCoordinates[0] = rectCoordinates[i+2];
				  soloRectCoordinates[2] = rectCoordinates[i];
			  }
			  else
			  {
				  soloRectCoordinates[0] = rectCoordinates[i];
				  soloRectCoordinates[2] = rectCoordinates[i+2];			  
			  }
				if(rectCoordinates[i+1]>rectCoordinates[i+3]){
					soloRectCoordinates[1] = rectCoordinates[i+3];
					soloRectCoordinates[3] = rectCoordinates[i+1];
			  }
			  else{
				  soloRectCoordinates[1] = rectCoordinates[i+1];
				  soloRectCoordinates[3] = rectCoordinates[i+3];
			  } 
				
				float[] soloRectCoordinatesTransformed = new float[4];
					
				for(int j=0;j<soloRectCoordinates.length;j++){
					// Divides out the current zoom relative to the initial scale, so the diameter
					// band depends on the rectangle's size at initial scale, not on how far the
					// view is zoomed.
					soloRectCoordinatesTransformed[j] = soloRectCoordinates[j] * (nScale/scale);
				}

				float diameter_old = calculateDiameter(soloRectCoordinatesTransformed);		
				
				// Converts the band back to screen units. Example: nScale 1, scale 2, a 200-by-200
				// screen rectangle is 100-by-100 unscaled, gets 20, and is drawn with diameter 40.
				float diameter = getDiameterWidth(diameter_old, nScale, scale);
				  
				  // Shrinks the diameter by the leftover width divided by the diameter; with an
				  // unscaled width of 100 and diameter 40 the leftover is 20, giving 39.5.
				  float extraLoad = (soloRectCoordinatesTransformed[2] - soloRectCoordinatesTransformed[0])%diameter;
				  diameter = diameter - extraLoad / diameter;
				  
				draw(soloRectCoordinates, diameter, paint_copy, bgPaint, canvas, thickness, true);
				if(cloudDiameterArray.size() > countArray)
					cloudDiameterArray.remove(countArray);
				// Stores this rectangle's diameter at its input index.
				cloudDiameterArray.add(countArray, diameter);
				
				countArray++;
				
			  }
			  
			  return soloRectCoordinates;
		}
		
		
		
		
		/**
		 * Same loop as drawCloud, but the zoom is fixed at five times the initial scale instead of
		 * read from the view, and the page factor also scales the rectangle, so the cloud size
		 * does not follow the current zoom.
		 */
		public static float[] drawCloudNew(float[] rectCoordinates, Canvas canvas, Paint paint_copy, Paint bgPaint, float thickness, Rect boundsRect, TileView tileView, TileViewerActivity mTileViewerActivity)
	 	{		
			
			  int noOfTimes = rectCoordinates.length;
			  cloudDiameterArray.clear();
			  float soloRectCoordinates[] = new float[4];
			  float nScale = mTileViewerActivity.getInitialScaleForPan();
			  float scale = (5*mTileViewerActivity.getInitialScaleForPan());
			  int countArray = 0;
			  for(int i=0;i<noOfTimes;i+=4)
			  {
			  if(rectCoordinates[i]>rectCoordinates[i+2])
			  {
				  soloRectCoordinates[0] = rectCoordinates[i+2];
				  soloRectCoordinates[2] = rectCoordinates[i];
			  }
			  else
			  {
				  soloRectCoordinates[0] = rectCoordinates[i];
				  soloRectCoordinates[2] = rectCoordinates[i+2];			  
			  }
				if(rectCoordinates[i+1]>rectCoordinates[i+3]){
					soloRectCoordinates[1] = rectCoordinates[i+3];
					soloRectCoordinates[3] = rectCoordinates[i+1];
			  }
			  else{
				  soloRectCoordinates[1] = rectCoordinates[i+1];
				  soloRectCoordinates[3] = rectCoordinates[i+3];
			  } 
			  
				float[] soloRectCoordinatesTransformed = new float[4];
					
				for(int j=0;j<soloRectCoordinates.length;j++){
					// Scales by (1/5) * (pageFactor/2). Example: page factor 4 gives 0.4, so a
					// 250-by-250 rectangle becomes 100-by-100 and gets diameter 20.
					soloRectCoordinatesTransformed[j] = soloRectCoordinates[j] * ((nScale/scale)*((mTileViewerActivity.getTileViewerUtil().getPageFactor())/2));
				}
									
				float diameter_old = calculateDiameter(soloRectCoordinatesTransformed);		
				// Undoes the page factor on the diameter: 20 / (4/2) = 10, and getDiameterWidth
				// then multiplies by 5, giving 50.
				float diameter_old_Changed = diameter_old / (mTileViewerActivity.getTileViewerUtil().getPageFactor()/2);
				float diameter = getDiameterWidth(diameter_old_Changed, nScale, scale);
				  
				  float extraLoad = (soloRectCoordinatesTransformed[2] - soloRectCoordinatesTransformed[0])%diameter;
				  diameter = diameter - extraLoad / diameter;
				  
				draw(soloRectCoordinates, diameter, paint_copy, bgPaint, canvas, thickness, true);
				
				if(cloudDiameterArray.size() > countArray)
					cloudDiameterArray.remove(countArray);
				cloudDiameterArray.add(countArray, diameter);
				
				countArray++;
				
			  }
			  
			  return soloRectCoordinates;
			
		}
		
	
		
		
		/**
		 * Returns diameter_old * scale / nScale, turning a diameter chosen in unscaled units back
		 * into screen units.
		 */
		private static float getDiameterWidth(float diameter_old, float nScale, float scale){
			return diameter_old * (scale/nScale);
		}
		
		
		/**
		 * Returns the first four floats as (left, top, right, bottom). When already ordered, the
		 * input array itself is returned, so writes to the result reach the caller's array; the
		 * four cases are mutually exclusive, so later ones never write into it. If either pair of
		 * coordinates is equal no case matches and the new array is returned unfilled.
		 */
		public static float[] transformCloudRectangle(float rectCoordinates[]){
			
			float rectCoordinatesTransformed[];
			rectCoordinatesTransformed = new float[4];
			  
			  if(rectCoordinates[0] < rectCoordinates[2] && rectCoordinates[1] < rectCoordinates[3])
			  {
				  rectCoordinatesTransformed = rectCoordinates;
			  }  
			  
			  if(rectCoordinates[2] < rectCoordinates[0] && rectCoordinates[3] < rectCoordinates[1])
			  {
				rectCoordinatesTransformed[0] = rectCoordinates[2];
				rectCoordinatesTransformed[1] = rectCoordinates[3];
				rectCoordinatesTransformed[2] = rectCoordinates[0];
				rectCoordinatesTransformed[3] = rectCoordinates[1];
			  }  
			  
			  if((rectCoordinates[0] < rectCoordinates[2] && rectCoordinates[3] < rectCoordinates[1]))
			  {
				 rectCoordinatesTransformed[0] = rectCoordinates[0];
				 rectCoordinatesTransformed[1] = rectCoordinates[3];
				 rectCoordinatesTransformed[2] = rectCoordinates[2];
				 rectCoordinatesTransformed[3] = rectCoordinates[1];
			  }  
			  
			  if((rectCoordinates[2] < rectCoordinates[0] && rectCoordinates[1] < rectCoordinates[3]))
			  {
				 rectCoordinatesTransformed[0] = rectCoordinates[2];
				 rectCoordinatesTransformed[1] = rectCoordinates[1];
				 rectCoordinatesTransformed[2] = rectCoordinates[0];
				 rectCoordinatesTransformed[3] = rectCoordinates[3];
			  }  
			  
			  
			  return rectCoordinatesTransformed;
		}
		
		
		/**
		 * Draws a selected cloud annotation for editing: the cloud in the annotation's border
		 * colour, a dashed selection rectangle grown by the border tolerance, and, while the
		 * annotation is unsaved, handles. Returns the snapped last rectangle from drawCloud.
		 */
		public static  float[] transformCloudRectangleEditDraw(TileViewerActivity mTileViewerActivity,DrawView canvasView, float rectCoordinates[], Canvas canvas, Paint paint, Paint bgpaint, Rect boundsRect, TileView tileView, SelectedAnnotObject selectedAnnotObject)
		{
			float rectCoordinatesTransformed[] = transformCloudRectangle(rectCoordinates);
			int Tolerance = Utils.getBorder_diff();
			

			AnnotColor colors = selectedAnnotObject.getAnnotObject()
					.getBoderColor();
			// The thickness is stored as text; a non-numeric value makes Float.parseFloat throw
			// NumberFormatException before anything is drawn.
			float thickness = Float.parseFloat(selectedAnnotObject
					.getAnnotObject().getAntEntity().getEntityThicknes());

			// The stroke takes the border colour with bgpaint's alpha; this changes the caller's
			// paint object.
			paint.setARGB(bgpaint.getAlpha(), colors.getRed(),
					colors.getGreen(), colors.getBlue());
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(thickness);

			// newpaint becomes the fill paint in draw, so the cloud's inner halves and interior
			// are filled with the border colour too.
			Paint newpaint = new Paint();
			newpaint.setARGB(bgpaint.getAlpha(), colors.getRed(),
					colors.getGreen(), colors.getBlue());

			newpaint.setStyle(Style.FILL);
			
			// A second normalized rectangle taken before drawing; drawCloud works on its own
			// buffer and never writes into its argument, so this keeps the unsnapped rectangle
			// used for the border and handles.
			float rectCoordinates_backup[] = transformCloudRectangle(rectCoordinates);
			
			newpaint.setStyle(Style.FILL);
			
			float[] soloRectCoordinatesTransformed;
			
			
			soloRectCoordinatesTransformed = drawCloud(rectCoordinatesTransformed, canvas, paint, newpaint, thickness, boundsRect, tileView, mTileViewerActivity);
			
			float borderpaintWidthHeight = 5;
			Paint borderpaint = new Paint();
			borderpaint = PaintUtil.getSelectionBorderColor();
			final float MIN_ROTATION_DISTANCE = 10;
			// Dashes of 5 drawn, 5 skipped.
			DashPathEffect dashPathEffect = new DashPathEffect(new float[] {borderpaintWidthHeight, borderpaintWidthHeight}, 0);
	        borderpaint.setPathEffect(dashPathEffect);
			
	        RectF newRect = new RectF(rectCoordinates_backup[0]-Tolerance, rectCoordinates_backup[1]-Tolerance, rectCoordinates_backup[2]+Tolerance, rectCoordinates_backup[3]+Tolerance);	        
	        
	        canvas.drawRect(newRect, borderpaint);

	         // Handles appear only until the annotation is saved: four half-transparent black
	         // circles of radius MIN_ROTATION_DISTANCE on the corners of the grown rectangle, then
	         // four squares of side 2 * MIN_ROTATION_DISTANCE on its edge midpoints.
	         if (!selectedAnnotObject.getAnnotObject().isSaved()) 
	         {

				// A fresh paint, so the handles are neither dashed nor coloured like the selection
				// border.
				borderpaint = new Paint();
				borderpaint.setStyle(Style.FILL);
				borderpaint.setARGB(128, 0, 0, 0);
				
				RectF rectCorner = new RectF();
				
				rectCorner.left = rectCoordinates_backup[0]	- Tolerance - MIN_ROTATION_DISTANCE;
				rectCorner.top = rectCoordinates_backup[1]	- Tolerance - MIN_ROTATION_DISTANCE;
				rectCorner.right = rectCorner.left + 2 * MIN_ROTATION_DISTANCE;
				rectCorner.bottom = rectCorner.top + 2 * MIN_ROTATION_DISTANCE;
				canvas.drawOval(rectCorner, borderpaint);

				rectCorner.left = rectCoordinates_backup[2] + Tolerance	- MIN_ROTATION_DISTANCE;
				rectCorner.top = rectCoordinates_backup[1]	- Tolerance - MIN_ROTATION_DISTANCE;
				rectCorner.right = rectCorner.left + 2 * MIN_ROTATION_DISTANCE;
				rectCorner.bottom = rectCorner.top + 2 * MIN_ROTATION_DISTANCE;
				canvas.drawOval(rectCorner, borderpaint);

				rectCorner.left = rectCoordinates_backup[0]	- Tolerance - MIN_ROTATION_DISTANCE;
				rectCorner.top = rectCoordinates_backup[3] + Tolerance	- MIN_ROTATION_DISTANCE;
				rectCorner.right = rectCorner.left + 2 * MIN_ROTATION_DISTANCE;
				rectCorner.bottom = rectCorner.top + 2 * MIN_ROTATION_DISTANCE;
				canvas.drawOval(rectCorner, borderpaint);

				rectCorner.left = rectCoordinates_backup[2] + Tolerance	- MIN_ROTATION_DISTANCE;
				rectCorner.top = rectCoordinates_backup[3] + Tolerance	- MIN_ROTATION_DISTANCE;
				rectCorner.right = rectCorner.left + 2 * MIN_ROTATION_DISTANCE;
				rectCorner.bottom = rectCorner.top + 2 * MIN_ROTATION_DISTANCE;
				canvas.drawOval(rectCorner, borderpaint);

				

				

				rectCorner.left = rectCoordinates_backup[0] - Tolerance	- MIN_ROTATION_DISTANCE;
				// Vertical middle of the grown rectangle; the two Tolerance terms cancel, so this
				// is (y0 + y1) / 2 minus the half size.
				rectCorner.top = (rectCoordinates_backup[1] - Tolerance + rectCoordinates_backup[3] + Tolerance) / 2	- MIN_ROTATION_DISTANCE;
				rectCorner.right = rectCorner.left + 2 * MIN_ROTATION_DISTANCE;
				rectCorner.bottom = rectCorner.top + 2 * MIN_ROTATION_DISTANCE;
				canvas.drawRect(rectCorner, borderpaint);

				rectCorner.left = (rectCoordinates_backup[0] - Tolerance + rectCoordinates_backup[2] + Tolerance) / 2	- MIN_ROTATION_DISTANCE;
				rectCorner.top = rectCoordinates_backup[1]	- Tolerance - MIN_ROTATION_DISTANCE; 
				rectCorner.right = rectCorner.left + 2 * MIN_ROTATION_DISTANCE;
				rectCorner.bottom = rectCorner.top + 2 * MIN_ROTATION_DISTANCE;
				canvas.drawRect(rectCorner, borderpaint);

				rectCorner.left = rectCoordinates_backup[2] + Tolerance	- MIN_ROTATION_DISTANCE;
				rectCorner.top = (rectCoordinates_backup[1] - Tolerance + rectCoordinates_backup[3] + Tolerance) / 2	- MIN_ROTATION_DISTANCE;
				rectCorner.right = rectCorner.left + 2 * MIN_ROTATION_DISTANCE;
				rectCorner.bottom = rectCorner.top + 2 * MIN_ROTATION_DISTANCE;
				canvas.drawRect(rectCorner, borderpaint);

				rectCorner.left = (rectCoordinates_backup[0] - Tolerance + rectCoordinates_backup[2] + Tolerance) / 2	- MIN_ROTATION_DISTANCE; 
				rectCorner.top = rectCoordinates_backup[3] + Tolerance + -MIN_ROTATION_DISTANCE; 
				rectCorner.right = rectCorner.left + 2 * MIN_ROTATION_DISTANCE;
				rectCorner.bottom = rectCorner.top + 2 * MIN_ROTATION_DISTANCE;
				canvas.drawRect(rectCorner, borderpaint);

			}// if end

	         return soloRectCoordinatesTransformed;
		}
		
		
		
		
		
		
}
