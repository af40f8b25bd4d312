/*
 * Reports true only when the map is non-null and every MarkUp in it is checked, so an empty map
 * gives true and a null map gives false.
 */
package com.mivavik.tileviewer.Viewer.ui;

import com.mivavik.businessobject.models.MarkUp;

import java.util.HashMap;
import java.util.Map;

public class TileViewerMarkupPopupUtil {

	public boolean getTogleState(HashMap<Long, MarkUp> hashMap) {
		boolean isEnable = false;
		if (hashMap != null) {
			isEnable = true;
			for (Map.Entry<Long, MarkUp> entry : hashMap.entrySet()) {
				MarkUp module = entry.getValue();
				if (!module.isCheck()) {
					return false;
				}
			}
		}
		return isEnable;
	}
}
