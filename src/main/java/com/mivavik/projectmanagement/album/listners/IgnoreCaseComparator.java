package com.mivavik.projectmanagement.album.listners;

import com.mivavik.businessobject.models.SkysitePhoto;

import java.util.Comparator;

/**
 * Orders photos by image name alphabetically, ignoring letter case; a null name on the first photo
 * throws.
 */
public class IgnoreCaseComparator implements Comparator<SkysitePhoto> {

    @Override
    public int compare(SkysitePhoto o1, SkysitePhoto o2) {
        return  o1.getImageName().compareToIgnoreCase(o2.getImageName());
    }
}
