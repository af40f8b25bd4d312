/*
 * Collects the annotations of every markup the user has checked, for export. For each checked
 * MarkUp in TileViewerUtil's markup map, it asks TileViewerUtil for that markup's
 * SavedAnnotObject. It scales the thickness of each annotation in it by the page factor and adds
 * the object to the result, in the map's key order.
 */
package com.mivavik.tileviewer.export_utils;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SavedAnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class VisibleMarkupListClass {

	TileViewerUtil tileViewerUtil;
	TileViewerActivity mTileViewerActivity;

	public VisibleMarkupListClass(TileViewerUtil tileViewerUtil,
			TileViewerActivity activity) {

		this.tileViewerUtil = tileViewerUtil;
		this.mTileViewerActivity = activity;
	}

	// ***********get all visible markup cordinates of selected markup*****************/
	public ArrayList<SavedAnnotObject> getVisibleMarkUpList() {
		HashMap<Long, MarkUp> markUpMap = tileViewerUtil.getMarkupList();
		ArrayList<SavedAnnotObject> mArryMarkupList = new ArrayList<SavedAnnotObject>();
		for (long key : markUpMap.keySet()) {
			MarkUp markUp = markUpMap.get(key);
			if (markUp.isCheck()) {
				SavedAnnotObject savedAnnotObject = tileViewerUtil
						.onMarkupListItemClick(markUp);
				for (AnnotObject mAnnotObject : savedAnnotObject.getAnotobj()) {
					// Thickness is kept as a string, so it is parsed, multiplied and written back
					// in place on the entity. For example, "2.0" with factor 1.5 becomes "3.0"; a
					// non-numeric thickness throws NumberFormatException and ends the whole call.
					float multiplicationFactor = (Float
							.parseFloat(mAnnotObject.getAntEntity()
									.getEntityThicknes()) * tileViewerUtil
							.getAnnotPageFactor());
					mAnnotObject.getAntEntity().setEntityThicknes(
							String.valueOf(multiplicationFactor));

				}
				mArryMarkupList.add(savedAnnotObject);

			}
		}
		return mArryMarkupList;

	}

}
