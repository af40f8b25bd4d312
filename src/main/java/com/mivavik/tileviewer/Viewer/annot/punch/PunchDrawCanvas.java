package com.mivavik.tileviewer.Viewer.annot.punch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;

/**
 * View responsible for drawing a punch on its canvas.
 */
public class PunchDrawCanvas extends View {

	private AnnotObject mAnnotObject;
	private PunchDrawDetails punchDrawDetails;

	private float[] rect;

	private float strokeWidth;
	private Context cntx;

	private TileView mTileView;
	private ViewerConstants viewerConstants;

	/**
	 * Constructor to initialize the class for the given annotobject.
	 * 
	 * @param cntx
	 *            context.
	 * @param rect
	 *            rectangle in which the punch has to be drawn
	 * @param annotObject
	 *            annotobject
	 */
	public PunchDrawCanvas(Context cntx, float[] rect, AnnotObject annotObject) {
		super(cntx);
		this.rect = rect;
		mAnnotObject = annotObject;
		this.cntx = cntx;

		strokeWidth = PunchDrawUtils.PUNCH_STROKE_WIDTH;
		// Each corner value is shifted by half the stroke width so the stroke drawn centered on
		// the circle edge is not clipped; this writes into the caller's array, which the caller
		// sees changed. Example: with width 10, a value of 0 becomes 5.
		this.rect[0] = this.rect[0] + (strokeWidth / 2);
		this.rect[1] = this.rect[1] + (strokeWidth / 2);
		this.rect[2] = this.rect[2] + (strokeWidth / 2);
		this.rect[3] = this.rect[3] + (strokeWidth / 2);

		// Only a PunchAnnot-backed annotation carries a title and status; any other tool falls
		// back to default draw details built from the same shifted rect.
		if (mAnnotObject.getProjectManagementTool() != null
				&& mAnnotObject.getProjectManagementTool() instanceof PunchAnnot) {
			PunchAnnot punchAnnot = ViewerPunchUtils.getInstance()
					.getPunchAnnotFromAnnotObject(mAnnotObject);
			RectF punchRect = new RectF(this.rect[0], this.rect[1], this.rect[2], this.rect[3]);
			// Assumes the punch master, its title list and its status are all non-null; the status
			// integer is mapped to the enum through fromCode.
			punchDrawDetails = new PunchDrawDetails(punchRect,
					punchAnnot.getPunchMaster().getPunchTitleList().getShortDescription(),
					Enums.PunchItemStatus.fromCode(punchAnnot.getPunchMaster().getStatus().intValue()));
		} else {
			punchDrawDetails = ViewerPunchUtils.getDefaultPunchDrawDetails(this.rect, 1);
		}
	}

	public AnnotObject getAnnotObject() {
		return mAnnotObject;
	}

	public PunchDrawDetails getPunchDrawDetails() {
		return punchDrawDetails;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// These paint getters are called for their effect on the annotation object; their return
		// values are not used here.
		mAnnotObject.getBorderPaint(strokeWidth);
		mAnnotObject.getFillPaint();
		// Draws the punch
		PunchDrawUtils.drawPunch(punchDrawDetails, canvas, 1, false,
				((TileViewerActivity) cntx).getTileViewerUtil().getPageFactor());
	}

	/**
	 * Method to set the annotobject into the canvas
	 * 
	 * @param annotObject
	 *            annotobject to be drawn
	 */
	public void setAnnotObject(AnnotObject annotObject) {
		mAnnotObject = annotObject;
	}

	/**
	 * Method to set the details of a punch (punch details)
	 * 
	 * @param punchDrawDetails
	 *            details used to draw the punch
	 */
	public void setPunchDrawDetails(PunchDrawDetails punchDrawDetails) {
		this.punchDrawDetails = punchDrawDetails;
	}

}
