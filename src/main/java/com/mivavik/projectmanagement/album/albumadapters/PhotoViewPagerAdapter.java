/*
 * Supplies one PhotoViewPagerFragment per SkysitePhoto in a shared list, giving each page the full
 * file name, progress flag, sync value and the view height and width. getItemPosition returns
 * POSITION_NONE, so every notifyDataSetChanged discards and rebuilds all pages. Download events
 * arrive by original file name. The update methods change the photo's flags, then reach the live
 * page by asking the listener's ViewPager for its adapter and calling instantiateItem at that
 * index, which in FragmentStatePagerAdapter returns the existing fragment or creates one.
 */
package com.mivavik.projectmanagement.album.albumadapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.projectmanagement.album.albumfragments.PhotoViewPagerFragment;

import java.util.List;

public class PhotoViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<SkysitePhoto> mSkysitePhotoList;
    private photoViewerListner photoViewerListner;
    private int mHeight = 0;
    private int mWidth = 0;

    /**
     * The height and width are stored once and passed unchanged to every page created by getItem.
     */
    public PhotoViewPagerAdapter(FragmentManager fm, List<SkysitePhoto> skysitePhotoList, photoViewerListner fragme, int mheight, int mwidth) {
        super(fm);
        this.mSkysitePhotoList = skysitePhotoList;
        this.photoViewerListner = fragme;
        this.mHeight = mheight;
        this.mWidth = mwidth;
    }

    @Override
    public Fragment getItem(int position) {
        String completefileName;
        // The extension is always appended: "site" with "jpg" or ".jpg" gives "site.jpg", and
        // "site.jpg" with ".jpg" gives "site.jpg.jpg".
        if (mSkysitePhotoList.get(position).getOriginalExtension().contains(".")) {
            completefileName = mSkysitePhotoList.get(position).getOriginalFileName() + mSkysitePhotoList.get(position).getOriginalExtension();
        } else {
            completefileName = mSkysitePhotoList.get(position).getOriginalFileName() + "." + mSkysitePhotoList.get(position).getOriginalExtension();
        }
        boolean isShowprogress = mSkysitePhotoList.get(position).isShowProgess();
        int isSynced = mSkysitePhotoList.get(position).getIsSynced();
        return PhotoViewPagerFragment.newInstance(position, completefileName, isShowprogress,isSynced, mHeight, mWidth);
    }

    /**
     * The pager returned here must use this adapter, because its pages are cast to
     * PhotoViewPagerFragment.
     */
    public interface photoViewerListner {

        public ViewPager getAdapterInstance();
    }

    // Always recreate pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mSkysitePhotoList.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * Clears the progress flag on every photo whose original name matches, then pushes the rebuilt
     * name, flag and unchanged sync value to that page.
     */
    public void reFreshPagerAdapter(String filename) {
        for (int i = 0; i < mSkysitePhotoList.size(); i++) {
            if (mSkysitePhotoList.get(i) instanceof SkysitePhoto) {
                if ((mSkysitePhotoList.get(i).getOriginalFileName()).equals(filename)) {
                    mSkysitePhotoList.get(i).setShowProgess(false);
                    // Like getItem, this appends the extension even when the name already has a
                    // dot.
                    String completefileName = mSkysitePhotoList.get(i).getOriginalFileName() + (mSkysitePhotoList.get(i).getOriginalExtension().contains(".") ? mSkysitePhotoList.get(i).getOriginalExtension() : ("." + mSkysitePhotoList.get(i).getOriginalExtension()));
                    PhotoViewPagerFragment fragment = (PhotoViewPagerFragment) photoViewerListner.getAdapterInstance().getAdapter()
                            .instantiateItem(photoViewerListner.getAdapterInstance(), i);
                    fragment.onUpdateUIFromPagerAdapter(completefileName, mSkysitePhotoList.get(i).isShowProgess(),mSkysitePhotoList.get(i).getIsSynced());

                }
            }
        }
    }

    /**
     * Stores sync value 100 and a cleared progress flag on each match, then hands both to the page
     * through onUpdateFailed.
     */
    public void onFailDownloadBigImage(String filename) {
        for (int i = 0; i < mSkysitePhotoList.size(); i++) {
            if (mSkysitePhotoList.get(i) instanceof SkysitePhoto) {
                if ((mSkysitePhotoList.get(i).getOriginalFileName()).equals(filename)) {
                    mSkysitePhotoList.get(i).setShowProgess(false);
                    mSkysitePhotoList.get(i).setIsSynced(100);
                    PhotoViewPagerFragment fragment = (PhotoViewPagerFragment) photoViewerListner.getAdapterInstance().getAdapter()
                            .instantiateItem(photoViewerListner.getAdapterInstance(), i);
                    fragment.onUpdateFailed(mSkysitePhotoList.get(i).isShowProgess(),mSkysitePhotoList.get(i).getIsSynced());
                }
            }
        }
    }

    public void setProgressDialog(int position) {
        // The flag is set before the page is fetched, so onStartDOwnload always receives true. A
        // position outside the list throws IndexOutOfBoundsException.
        mSkysitePhotoList.get(position).setShowProgess(true);
        PhotoViewPagerFragment fragment = (PhotoViewPagerFragment) photoViewerListner.getAdapterInstance().getAdapter()
                .instantiateItem(photoViewerListner.getAdapterInstance(), position);
        fragment.onStartDOwnload(mSkysitePhotoList.get(position).isShowProgess());

    }


}
