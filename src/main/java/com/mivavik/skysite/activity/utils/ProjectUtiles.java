/*
 * Picks a folder icon by comparing a folder name with localized string resources, through a shared
 * instance tied to one activity.
 */
package com.mivavik.skysite.activity.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.R;

public class ProjectUtiles {

  public static ProjectUtiles projectUtiles;

  public Activity activity;
  public ProjectUtiles(Activity activity){
    this.activity=activity;
  }

  /**
   * Only the first call's activity is kept, and later calls return that instance even when given a
   * different activity.
   */
  public static ProjectUtiles getInstance(Activity activity) {
    if(projectUtiles == null){
      projectUtiles = new ProjectUtiles(activity);
    }
    return projectUtiles;
  }

  /**
   * Names are matched against the running activity's strings, while icons load from the stored
   * activity. Any other name gets the generic document icon, and a null name throws.
   */
  public Drawable getFolderIcon(String folderName) {
    Drawable drawable = null;
    if (folderName.equals(FrameworkUtil.getRunningActivity().getString(R.string.latest_document))) {
      drawable = activity.getDrawable(R.drawable.ic_latest_drawings_folder);
    } else if (folderName.equals(FrameworkUtil.getRunningActivity().getString(R.string.gallery))) {
      drawable = activity.getDrawable(R.drawable.ic_gallery_folder);
    } else {
      drawable = activity.getDrawable(R.drawable.ic_document_folder);
    }

    return drawable;
  }
}
