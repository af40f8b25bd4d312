package com.mivavik.tileviewer.Viewer.annot.punch;

import android.graphics.Color;
import android.graphics.RectF;

import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

/**
 * Contains necessary details to draw an punch annotation.
 */
public class PunchDrawDetails {

	private RectF punchRect; // Bounds of the punch item.
	private String punchText; // Title of the punch.
	private Enums.PunchItemStatus punchStatus;// Punch items status
	private boolean isLineDashed; // Whether the stroke is drawn dashed or not
	private boolean isLinePresent;
	private int punchStrokeColor; // Stroke color of punch
	private int punchFillColor; // Fill color of punch
	private boolean codePresent;
	private String codeString;

	/**
	 * Constructor to define a complete punch details.
	 * 
	 * @param punchRect
	 *            punch rect bounds
	 * @param itemDescription
	 *            item description of punch
	 * @param punchItemStatus
	 *            punch item status
	 */
	public PunchDrawDetails(RectF punchRect, String itemDescription, Enums.PunchItemStatus punchItemStatus) {
		super();
		this.punchRect = punchRect;
		this.punchText = itemDescription;
		// Setting the status also fills in colors, dash and code fields, so all derived fields are
		// ready once construction ends.
		setPunchStatus(punchItemStatus);
	}

	/**
	 * Method to sets the punch details from the punch status.
	 * 
	 * @param status
	 *            punch item status
	 * @param punchDetails
	 *            details to be updated
	 */
	public static void setPunchDetailsFromStatus(Enums.PunchItemStatus status, PunchDrawDetails punchDetails) {
		int strokeColor;
		TileViewerActivity tileViewerActivity = (TileViewerActivity) DrawView.getActivityContext();
		switch (status) {
			case DRAFT:
				strokeColor = tileViewerActivity.getResources().getColor(R.color.punch_draft);
				punchDetails.setLineDashed(true);
				punchDetails.setLinePresent(false);
				punchDetails.setCodePresent(false);
				punchDetails.setCodeString("");
				break;
			case CLOSED:
				strokeColor = tileViewerActivity.getResources().getColor(R.color.punch_close);
				punchDetails.setLineDashed(false);
				punchDetails.setLinePresent(false);
				punchDetails.setCodePresent(false);
				punchDetails.setCodeString("");
				break;
			case COMPLETED:
				strokeColor = tileViewerActivity.getResources().getColor(R.color.punch_completed);
				punchDetails.setLineDashed(false);
				punchDetails.setLinePresent(true);
				punchDetails.setCodePresent(true);
				punchDetails.setCodeString("C");
				break;
			default:
				strokeColor = tileViewerActivity.getResources().getColor(R.color.punch_open);
				punchDetails.setLineDashed(true);
				punchDetails.setLinePresent(true);
				punchDetails.setCodePresent(true);
				punchDetails.setCodeString("O");
				break;
		}
		punchDetails.setPunchStrokeColor(strokeColor);
		// The fill reuses the stroke's RGB at alpha 80 of 255, so a translucent tint of the
		// outline colour sits inside the circle.
		int fillColor = Color.argb(80, Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor));
		punchDetails.setPunchFillColor(fillColor);
	}

	public String getCodeString() {
		return codeString;
	}

	public int getPunchFillColor() {
		return punchFillColor;
	}

	public RectF getPunchRect() {
		return punchRect;
	}

	public int getPunchStrokeColor() {
		return punchStrokeColor;
	}

	public String getPunchText() {
		return punchText;
	}

	public Enums.PunchItemStatus getPunchStatus() {
		return punchStatus;
	}

	public boolean isCodePresent() {
		return codePresent;
	}

	public boolean isLineDashed() {
		return isLineDashed;
	}

	public boolean isLinePresent() {
		return isLinePresent;
	}

	public void setCodePresent(boolean codePresent) {
		this.codePresent = codePresent;
	}

	public void setCodeString(String codeString) {
		this.codeString = codeString;
	}

	public void setLineDashed(boolean dashed) {
		isLineDashed = dashed;
	}

	public void setLinePresent(boolean linePresent) {
		isLinePresent = linePresent;
	}

	public void setPunchFillColor(int punchFillColor) {
		this.punchFillColor = punchFillColor;
	}

	public void setPunchRect(RectF punchRect) {
		this.punchRect = punchRect;
	}

	/**
	 * Changing the status always recomputes every derived field and overwrites any colors or flags
	 * set earlier.
	 */
	public void setPunchStatus(Enums.PunchItemStatus punchStatus) {
		this.punchStatus = punchStatus;
		// Sets the remaining details from the punch status.
		setPunchDetailsFromStatus(punchStatus, this);
	}

	public void setPunchStrokeColor(int punchStrokeColor) {
		this.punchStrokeColor = punchStrokeColor;
	}

	public void setPunchText(String punchText) {
		this.punchText = punchText;
	}
}
