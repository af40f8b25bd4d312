/*
 * Drives show and hide for a drawing viewer's annotation sets: markups, hyperlinks, and punch,
 * photo and RFI items, each held in a HashMap keyed by a Long id. Methods flip each item's check
 * flag, then report the item back to the activity through the matching setOn...ListItemClicked
 * callback, or notify the markup adapter for hyperlinks. The maps come either from the activity's
 * TileViewerUtil, via loadCheckedAnnotation and the showHideAll methods, or from the setters.
 * checkUncheckAndLoadAllMarkup and loadHyperlink act only on the maps stored last, so one of those
 * paths must run first. The header image view's tag string holds the show-all/hide-all state.
 */
package com.mivavik.tileviewer.Utils;

import android.app.Activity;
import android.widget.ImageView;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoadAllAnnotationUtil {

    public static LoadAllAnnotationUtil sInstance = null;
    public HashMap<Long, MarkUp> mMarkupList;
    private HashMap<Long, MarkUp> hyperlinkList;
    private HashMap<Long, RfiAnnot> rfiAnnotList;
    private HashMap<Long, PunchAnnot> punchAnnotList;
    private HashMap<Long, PhotoAnnot> photoAnnotList;
    /**
     * The show-all/hide-all button. Its tag, compared with the show_all string resource, is the
     * toggle state read by setTag, loadAllAnnot and getTag.
     */
    private ImageView ivLoadHideAnnot;

    /**
     * The activity this instance was built for; every method below works through it.
     */
    private TileViewerActivity mActivity;

    private boolean isHideAll = false;

    /**
     * Returns sInstance once it is set. This class never assigns it, so while it stays null each
     * call builds a new instance with its own maps. The context must be a TileViewerActivity, or
     * the cast throws ClassCastException.
     */
    public static LoadAllAnnotationUtil getInstance(Activity context) {
        if (sInstance == null)
            return new LoadAllAnnotationUtil((TileViewerActivity) context);
        else
            return sInstance;
    }

    private LoadAllAnnotationUtil(TileViewerActivity activity) {
        mActivity = activity;
        mMarkupList = null;
        // The activity's layout must already be inflated, or findViewById returns null and setTag
        // throws.
        ivLoadHideAnnot = mActivity.findViewById(R.id.iv_annot_view_all);
        // Starting with the show_all tag means the first loadAllAnnot call takes the show branch.
        ivLoadHideAnnot.setTag(mActivity.getResources().getString(R.string.show_all));
    }

    public void setTag(String tag) {
        // View is looked up again because the header may have been inflated again since
        // construction.
        ivLoadHideAnnot = mActivity.findViewById(R.id.iv_annot_view_all);
        ivLoadHideAnnot.setTag(tag);
        // The tag passed in must not be null, because getTag() is dereferenced here. Any value
        // other than the show_all string gets the hide icon.
        if (this.ivLoadHideAnnot.getTag().equals(mActivity.getResources().getString(R.string.show_all))) {
            this.ivLoadHideAnnot.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_view_all_project));

        } else {
            this.ivLoadHideAnnot.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_hide_all_pro));
        }
    }

    public void loadAllAnnot() {

        // Show branch: switches icon and tag to the hide state before checking everything, so the
        // next call takes the else branch. Two calls in a row return the button to show_all.
        if (ivLoadHideAnnot.getTag().equals(mActivity.getResources().getString(R.string.show_all))) {
            ivLoadHideAnnot.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_hide_all_pro));

            ivLoadHideAnnot.setTag(mActivity.getResources().getString(R.string.hide_all));
            checkUncheckAndLoadAllMarkup(true);
        } else {
            ivLoadHideAnnot.setTag(mActivity.getResources().getString(R.string.show_all));
            ivLoadHideAnnot.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_view_all_project));
            // Hide branch: only resets the button and hands clearing to TileViewerUtil. No check
            // flag is changed by this method on this path.
            mActivity.getTileViewerUtil().clearAllAndHideSave(mActivity.scaleLayout, mActivity.arryObj, false);
        }
    }

    public String getTag() {

        // Falls back to the show_all string when the view or its tag is missing, so callers always
        // receive a non-null state.
        if (ivLoadHideAnnot != null && ivLoadHideAnnot.getTag() != null) {
            return (String) ivLoadHideAnnot.getTag();
        } else {
            return mActivity.getResources().getString(R.string.show_all);
        }
    }


    /**
     * Only items not yet checked are touched; already-checked markups keep their flag. Passing
     * false therefore never unchecks anything. It only re-reports unchecked markups through the
     * Checkbox click type.
     */
    public void checkUncheckAndLoadAllMarkup(boolean isCheckAll) {
        if (mMarkupList != null) {
            ArrayList<Long> keys = new ArrayList<>(mMarkupList.keySet());
            // Keys are copied and sorted in descending order, so markups are reported from the
            // highest id down. For keys {3, 10, 7} the order is 10, 7, 3.
            Collections.sort(keys, Collections.<Long>reverseOrder());
            for (int i = 0; i < keys.size(); i++) {
                MarkUp mUp = mMarkupList.get(keys.get(i));
                if (!(mUp.isCheck())) {
                    mUp.setIsCheck(isCheckAll);
                    mActivity.setOnMarkupListItemClicked(mUp, Enums.ItemClickedType.Checkbox.getCode());
                }
            }
        }
        // Punch, photo and RFI items ignore isCheckAll and are always set to checked. This happens
        // only when PermissionManager allows viewing that module on the current document.
        // Hyperlinks are not touched here.
        if (punchAnnotList != null && PermissionManager.getInstance().canViewAnnot(Enums.ModuleType.PUNCH, mActivity.getCurrentDocument())) {
            for (Map.Entry<Long, PunchAnnot> punchAnnot : punchAnnotList.entrySet()
            ) {
                if (!punchAnnot.getValue().isCheck()) {
                    punchAnnot.getValue().setCheck(true);
                    mActivity.setOnPunchAnnotListItemClicked(punchAnnot.getValue(), false);
                }
            }
        }
        if (photoAnnotList != null && PermissionManager.getInstance().canViewAnnot(Enums.ModuleType.PHOTO, mActivity.getCurrentDocument())) {
            for (Map.Entry<Long, PhotoAnnot> photoAnnot : photoAnnotList.entrySet()
            ) {
                if (!photoAnnot.getValue().isCheck()) {
                    photoAnnot.getValue().setCheck(true);
                    mActivity.setOnPhotoAnnotListItemClicked(photoAnnot.getValue(), false);
                }
            }
        }
        if (rfiAnnotList != null && PermissionManager.getInstance().canViewAnnot(Enums.ModuleType.RFI, mActivity.getCurrentDocument())) {
            for (Map.Entry<Long, RfiAnnot> rfiAnnot : rfiAnnotList.entrySet()
            ) {
                if (!rfiAnnot.getValue().isCheck()) {
                    rfiAnnot.getValue().setCheck(true);
                    mActivity.setOnRfiAnnotListItemClicked(rfiAnnot.getValue(), false);
                }
            }
        }
    }

    public void loadCheckedAnnotation() {
        // Refreshes all five stored maps from TileViewerUtil first, so later calls that read the
        // stored maps see these.
        mMarkupList = mActivity.getTileViewerUtil().getMarkupList();
        hyperlinkList = mActivity.getTileViewerUtil().getHyperlinkList();
        punchAnnotList = mActivity.getTileViewerUtil().getPunchAnnotList();
        photoAnnotList = mActivity.getTileViewerUtil().getPhotoAnnotList();
        rfiAnnotList = mActivity.getTileViewerUtil().getRfiAnnotList();

        // Replays only items already checked, without changing any flag. Markups use the Internal
        // click type here, unlike the Checkbox type used by check-all. HashMap iteration order is
        // unspecified, so the report order can vary.
        if (mMarkupList != null) {
            for (Map.Entry<Long, MarkUp> markup : mMarkupList.entrySet()
            ) {
                if (markup.getValue().isCheck()) {
                    mActivity.setOnMarkupListItemClicked(markup.getValue(), Enums.ItemClickedType.Internal.getCode());
                }
            }
        }
        if (hyperlinkList != null) {
            for (Map.Entry<Long, MarkUp> hyperlink : hyperlinkList.entrySet()
            ) {
                if (hyperlink.getValue().isCheck()) {
                    mActivity.setOnHyperlinkListItemClicked(hyperlink.getValue(), false);
                }
            }
        }
        if (punchAnnotList != null) {
            for (Map.Entry<Long, PunchAnnot> punchAnnot : punchAnnotList.entrySet()
            ) {
                if (punchAnnot.getValue().isCheck()) {
                    mActivity.setOnPunchAnnotListItemClicked(punchAnnot.getValue(), false);
                }
            }
        }
        if (photoAnnotList != null) {
            for (Map.Entry<Long, PhotoAnnot> photoAnnot : photoAnnotList.entrySet()
            ) {
                if (photoAnnot.getValue().isCheck()) {
                    mActivity.setOnPhotoAnnotListItemClicked(photoAnnot.getValue(), false);
                }
            }
        }
        if (rfiAnnotList != null) {
            for (Map.Entry<Long, RfiAnnot> rfiAnnot : rfiAnnotList.entrySet()
            ) {
                if (rfiAnnot.getValue().isCheck()) {
                    mActivity.setOnRfiAnnotListItemClicked(rfiAnnot.getValue(), false);
                }
            }
        }
    }

    /**
     * The setters replace stored maps without redrawing anything. The next method that reads a
     * stored map acts on these, while loadCheckedAnnotation and the showHideAll methods overwrite
     * them with fresh ones.
     */
    public void setmMarkupList(HashMap<Long, MarkUp> mMarkupList) {
        this.mMarkupList = mMarkupList;
    }

    public void setHyperlinkList(HashMap<Long, MarkUp> hyperlinkList) {
        this.hyperlinkList = hyperlinkList;
    }

    public void setPunchAnnotList(HashMap<Long, PunchAnnot> punchAnnotList) {
        this.punchAnnotList = punchAnnotList;
    }

    public void setPhotoAnnotList(HashMap<Long, PhotoAnnot> photoAnnotList) {
        this.photoAnnotList = photoAnnotList;
    }

    public void setRfiAnnotList(HashMap<Long, RfiAnnot> rfiAnnotList) {
        this.rfiAnnotList = rfiAnnotList;
    }

    public void showHideAllMarkups(boolean show) {
        // Only the markup map is refetched; the hyperlink lookup below uses whichever
        // hyperlinkList was stored last.
        mMarkupList = mActivity.getTileViewerUtil().getMarkupList();
        if (mMarkupList != null) {
            ArrayList<Long> keys = new ArrayList<>(mMarkupList.keySet());
            // Walks the keySet copy from its last index down. The order is HashMap iteration
            // reversed, not sorted ids.
            for (int i = keys.size() - 1; i >= 0; i--) {
                MarkUp mUp = mMarkupList.get(keys.get(i));
                // The hyperlink map is looked up by the markup's own id, so a paired hyperlink
                // must be stored under that same key.
                MarkUp hUp = hyperlinkList != null ? hyperlinkList.get(mUp.getMarkUpId()) : null;
                // A markup whose flag differs from show is switched and reported. Its paired
                // hyperlink is brought in line only when the markup already matches. With show
                // true, a checked markup with an unchecked hyperlink gets the hyperlink checked.
                // An unchecked markup is checked instead, and its hyperlink is left as it was in
                // this pass.
                if (mUp.isCheck() != show) {
                    mUp.setIsCheck(show);
                    mActivity.setOnMarkupListItemClicked(mUp, Enums.ItemClickedType.Internal.getCode());
                } else if (hUp != null) {
                    if (hUp.isCheck() != (show)) {
                        hUp.setIsCheck(show);
                        mActivity.setOnHyperlinkListItemClicked(hUp, false);
                    }
                }
            }
        }
    }

    /**
     * Each showHideAll method refetches its map and changes only items whose flag differs from
     * show. Repeating a call with the same value triggers no callbacks.
     */
    public void showHideAllHyperlinks(boolean show) {
        hyperlinkList = mActivity.getTileViewerUtil().getHyperlinkList();
        if (hyperlinkList != null) {
            for (Map.Entry<Long, MarkUp> hyperlink : hyperlinkList.entrySet()
            ) {
                if (hyperlink.getValue().isCheck() != show) {
                    hyperlink.getValue().setIsCheck(show);
                    mActivity.setOnHyperlinkListItemClicked(hyperlink.getValue(), false);
                }
            }
        }
    }

    /**
     * Same pattern as the hyperlink version; punch items use setCheck rather than setIsCheck.
     */
    public void showHideAllPunchAnnot(boolean show) {
        punchAnnotList = mActivity.getTileViewerUtil().getPunchAnnotList();
        if (punchAnnotList != null) {
            for (Map.Entry<Long, PunchAnnot> punchAnnot : punchAnnotList.entrySet()
            ) {
                if (punchAnnot.getValue().isCheck() != show) {
                    punchAnnot.getValue().setCheck(show);
                    mActivity.setOnPunchAnnotListItemClicked(punchAnnot.getValue(), false);
                }
            }
        }
    }

    public void showHideAllPhotoAnnot(boolean show) {
        photoAnnotList = mActivity.getTileViewerUtil().getPhotoAnnotList();
        if (photoAnnotList != null) {
            for (Map.Entry<Long, PhotoAnnot> photoAnnot : photoAnnotList.entrySet()
            ) {
                if (photoAnnot.getValue().isCheck() != show) {
                    photoAnnot.getValue().setCheck(show);
                    mActivity.setOnPhotoAnnotListItemClicked(photoAnnot.getValue(), false);
                }
            }
        }
    }

    public void showHideAllRfiAnnot(boolean show) {
        rfiAnnotList = mActivity.getTileViewerUtil().getRfiAnnotList();
        if (rfiAnnotList != null) {
            for (Map.Entry<Long, RfiAnnot> rfiAnnot : rfiAnnotList.entrySet()
            ) {
                if (rfiAnnot.getValue().isCheck() != show) {
                    rfiAnnot.getValue().setCheck(show);
                    mActivity.setOnRfiAnnotListItemClicked(rfiAnnot.getValue(), false);
                }
            }
        }
    }

        /**
         * Runs only when both maps are stored, though just hyperlinkList is iterated. Each
         * unchecked entry is set to showHyperlink. Before that, if its entity count equals its
         * hyperlink count, the markup adapter is notified once for that entry. Checked entries are
         * skipped, so passing false leaves every flag unchanged.
         */
        public void loadHyperlink(boolean showHyperlink) {
            if ((hyperlinkList != null && mMarkupList != null)) {

                for (Map.Entry<Long, MarkUp> mUp : hyperlinkList.entrySet()
                ) {
                    if (!(mUp.getValue().isCheck())) {
                        if (hyperlinkList.containsKey(mUp.getKey()) && mUp.getValue().getEntityCount() == mUp.getValue().getHyperlinkCount()) {
                            if (!hyperlinkList.get(mUp.getKey()).isCheck()) {
                                hyperlinkList.get(mUp.getKey()).setIsCheck(showHyperlink);
                                mActivity.getTileViewerUtil().notifyMarkupAdapter(Enums.MarkupPopupType.HYPERLINK, false);
                            }
                        }
                        mUp.getValue().setIsCheck(showHyperlink);
                    }
                }

            }
        }
    }
