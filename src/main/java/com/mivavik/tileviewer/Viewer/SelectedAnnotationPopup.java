/*
 * Shows the popups for annotations selected on the tile viewer. showSelectedAnnotPopup stores the
 * selection and touch point and resets a per-type counter. With more than one annotation it shows
 * a scrollable row of labels at the touch point. Otherwise the single-annotation path passes the
 * annotation to a type-specific dialog helper, or moves it into the activity's draw view for
 * editing and shows an action popup whose buttons reach onClick through their enum tag. Two
 * PopupWindows at the top of the tile view run multi-select mode: a count bar with select-all, and
 * a remove/cancel bar shown while the count is above zero.
 */
package com.mivavik.tileviewer.Viewer;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationUpdater;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkUtils;
import com.mivavik.tileviewer.Viewer.annot.photo.ViewerPhotoUtils;
import com.mivavik.tileviewer.Viewer.annot.punch.ViewerPunchUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import com.mivavik.tileviewer.Viewer.annotutils.DialogUtility;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerPopupUtils;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.ui.CalibratorDialog;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;

import java.util.ArrayList;
import java.util.HashMap;

import android.util.Log;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

/**
 * Acts as the click listener for every action button in the single-annotation popup; each such
 * button carries a SelectedAnnotationAction as its tag.
 */
public class SelectedAnnotationPopup implements View.OnClickListener {
    private final static String TAG = SelectedAnnotationPopup.class.getSimpleName();

    private TileViewerActivity tileViewerActivity;
    private TileViewerPopupUtils tileViewerPopupUtils;
    /**
     * Count bar with the select-all button, created by showMultiSelectPopup; until then it is null
     * and updateSelectCount does nothing.
     */
    private PopupWindow mMultiSelectPopupWindow;
    /**
     * Remove/cancel bar below the count bar; showMultiAnnotRemoveCancel builds a new window each
     * time it is shown.
     */
    private PopupWindow mMultiSelectClear;

    /**
     * The caller's list is held by reference, so the remove(position) calls in
     * showSingleAnnotationPopup change the caller's list as well.
     */
    private ArrayList<SelectedAnnotObject> selectedAnnotObjects;
    /**
     * The popup currently shown for a selection; each action handler removes it, and
     * showSelectedAnnotPopup resets it to null.
     */
    private PopupContainer popupContainer;
    /**
     * Only used as the anchor of the multiple-selection popup.
     */
    private PointF touchPoint;
    /**
     * Running count per annotation type, used to number labels such as the second entry of one
     * type; getText expects a key for every type.
     */
    private HashMap<Enums.AnnotationType,Integer> annotationCount;

    /**
     * Takes the popup utilities from the activity at construction, so the activity's
     * tileViewerPopupUtils must already be set.
     */
    public SelectedAnnotationPopup(TileViewerActivity ctx) {
        tileViewerActivity = ctx;
        tileViewerPopupUtils = ctx.tileViewerPopupUtils;
    }

    /**
     * Does nothing for null or for a window that is already dismissed, so callers may pass windows
     * that were never created.
     */
    private void dismissPopup(PopupWindow dw) {
        if (dw != null) {
            if (dw.isShowing()) {
                dw.dismiss();
            }
        }
    }

    /**
     * Builds one label for the multiple-selection row; it calls getText, which advances the
     * per-type counter, so labels must be built once each and in index order.
     */
    private TextView getButtonForMultipleSelected(Resources res, int index) {
        int padding = (int) res.getDimension(R.dimen.view_size_5);
        TextView tv = new TextView(tileViewerActivity);
        tv.setText(getText(index));
        tv.setTextSize(14);
        tv.setTextColor(Color.WHITE);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(padding, 0, padding, 0);
        return tv;
    }

    /**
     * Horizontal row that draws the white divider only between children, not before the first or
     * after the last.
     */
    private LinearLayout getLinearLayout(Resources res) {
        int padding = (int) res.getDimension(R.dimen.view_size_5);
        LinearLayout linearLayout = new LinearLayout(tileViewerActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setDividerDrawable(res.getDrawable(R.drawable.ic_divider_white));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setScrollContainer(true);
        linearLayout.setScrollBarSize(0);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(padding, padding, padding, padding);
        return linearLayout;
    }

    /**
     * Maps the annotation's type code to its enum, adds one to that type's count and returns the
     * name with the new count. For a selection of two annotations of one type with another type
     * between them, the first and third entries get counts 1 and 2 and the middle one gets 1.
     */
    private String getText(int position) {
        int annotType = selectedAnnotObjects.get(position).getAnnotObject().getAnnotType();
        Enums.AnnotationType type = Enums.AnnotationType.fromCode(annotType);
        // Unboxing the stored count relies on showSelectedAnnotPopup having seeded every type with
        // 0; a missing key would give null here.
        annotationCount.put(type,annotationCount.get(type) + 1);

        return type.getName() + "(" + annotationCount.get((type)) +")";
    }

    /**
     * this will give you actions list (buttons) allowed on this object
     * Note: type of object is also needed to filter the allowed buttons
     */
    private ArrayList<Enums.SelectedAnnotationAction> getVisibleActions(int position) {
        AnnotObject annotObject = selectedAnnotObjects.get(position).getAnnotObject();
        ArrayList<Enums.SelectedAnnotationAction> visibleButtons = new ArrayList<>();
        int annotType = selectedAnnotObjects.get(position).getAnnotObject().getAnnotType();
        Enums.AnnotationType type = Enums.AnnotationType.fromCode(annotType);
        // Saved annotations get a reduced set: Clear_all, Set_active for a calibrator that is not
        // the active one, and View for callouts and text. Unsaved ones get Settings, Delete and
        // Clear_all plus type-specific editing actions.
        if (annotObject.isSaved()) {
            visibleButtons.add(Enums.SelectedAnnotationAction.Clear_all);
            // The calibrator check compares object identity with the active calibrator, not field
            // values.
            if (type == Enums.AnnotationType.Calibrator && annotObject != CalibrationUpdater.getActiveCalibrator(tileViewerActivity)) {
                visibleButtons.add(Enums.SelectedAnnotationAction.Set_active);
            }
            switch (type) {
                case Callout:
                case Text:
                    visibleButtons.add(Enums.SelectedAnnotationAction.View);
                    break;
            }
        } else {
            visibleButtons.add(Enums.SelectedAnnotationAction.Settings);
            visibleButtons.add(Enums.SelectedAnnotationAction.Delete);
            visibleButtons.add(Enums.SelectedAnnotationAction.Clear_all);

            switch (type) {
                case Callout:
                case Text:
                    visibleButtons.add(Enums.SelectedAnnotationAction.Edit_text);
                    break;
                case Calibrator:
                    // Only the active calibrator can be recalibrated; any other unsaved calibrator
                    // is offered Set_active instead.
                    if (annotObject == CalibrationUpdater.getActiveCalibrator(tileViewerActivity)) {
                        visibleButtons.add(Enums.SelectedAnnotationAction.Recalibrate);
                    } else {
                        visibleButtons.add(Enums.SelectedAnnotationAction.Set_active);
                    }
                    break;
            }
        }
        return visibleButtons;
    }

    private void onClearAllClick() {
        // Leaves edit mode, then clears every annotation through the viewer utility, resets the
        // view-all icon and turns off save before it refreshes the multiselect icon and closes the
        // popup.
        AddEditAnnot.removeEditState(tileViewerActivity);
        tileViewerActivity.getTileViewerUtil().clearAllAndHideSave(tileViewerActivity.scaleLayout,
                tileViewerActivity.arryObj, true);
        tileViewerActivity.ivViewAllAnnot.setImageDrawable(tileViewerActivity.getResources().getDrawable(R.drawable.ic_view_all_project));

        if (!tileViewerActivity.getNavigationAndSaveUtility().isUnsavedMarkerExist()) {
            tileViewerActivity.getNavigationAndSaveUtility().disableSave();
        }
        tileViewerActivity.getNavigationAndSaveUtility().disableSave();
        ToolBarUtility.getInstance().enableDisableMultiselectIcon();
        tileViewerPopupUtils.removePopupFromLayout(popupContainer);
    }

    /**
     * Deletes the activity's currently selected annotation, which is not looked up from
     * selectedAnnotObjects.
     */
    private void onDeleteClick() {
        AddEditAnnot.removeEditState(tileViewerActivity);

        AddEditAnnot.removeAnnotation(tileViewerActivity, tileViewerActivity.scaleLayout, tileViewerActivity.arryObj,
                tileViewerActivity.getmSelectedAnnotObject());
        ToolBarUtility.getInstance().enableDisableMultiselectIcon();
        tileViewerActivity.getNavigationAndSaveUtility().disableSave();
        tileViewerPopupUtils.removePopupFromLayout(popupContainer);
    }

    /**
     * Picks the dialog by the draw view's selected annotation type: TEXT and NOTE have their own
     * dialogs, and any other type opens the callout dialog. getVisibleActions only offers
     * Edit_text for callouts and text.
     */
    private void onEditTextClick() {
        DialogUtility dialogUtility = new DialogUtility();
        if (tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject().getAnnotType() == AnnotationType.TEXT) {
            dialogUtility.showDialogForText(tileViewerActivity, tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject(),
                    tileViewerActivity.mDrawView.rect_draw, tileViewerActivity.mDrawView.viewerConstants);
        } else if(tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject().getAnnotType() == AnnotationType.NOTE) {
            dialogUtility.showDialogForNote(tileViewerActivity, tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject(),
                    tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject().getTextNoteObj(),
                    tileViewerActivity.mDrawView.rect_draw, tileViewerActivity.mDrawView.viewerConstants);
        }else {
            dialogUtility.showDialogForCallout(tileViewerActivity,
                    tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject(), true);
        }
        tileViewerPopupUtils.removePopupFromLayout(popupContainer);
    }

    /**
     * Opens the calibration dialog on the selected annotation's rectangle and type, then closes
     * the action popup.
     */
    private void onRecalibrateClick() {
        AnnotObject annotObject = tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject();
        CalibratorDialog calibratorDialog = new CalibratorDialog(tileViewerActivity, annotObject.getRect(), annotObject.getAnnotType(), annotObject);
        calibratorDialog.show();
        tileViewerPopupUtils.removePopupFromLayout(popupContainer);
    }

    /**
     * Makes the selected calibrator the active one, then empties the activity's selection list and
     * clears its selected object so no annotation stays selected.
     */
    private void onSetActiveClick() {
        AnnotObject annotObject = tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject();
        tileViewerActivity.removeEditState();
        CalibrationUpdater.setActiveCalibrator(annotObject, tileViewerActivity);
        tileViewerActivity.selectedArryObj.clear();
        tileViewerActivity.mSelectedAnnotObject = null;
        tileViewerPopupUtils.removePopupFromLayout(popupContainer);
    }

    /**
     * onClick handlers
     **/
    private void onSettingsClick() {
        // The popup is removed before the toolbar's settings action runs.
        tileViewerPopupUtils.removePopupFromLayout(popupContainer);
        ToolBarUtility.getInstance().settingsPerformClick(null, 0, true);
    }

    /**
     * View is only offered for saved callouts and text, so every non-TEXT annotation here opens
     * the callout dialog.
     */
    private void onShowTextClick() {
        DialogUtility dialogUtility = new DialogUtility();
        if (tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject().getAnnotType() == AnnotationType.TEXT) {
            dialogUtility.showDialogForText(tileViewerActivity, tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject(),
                    tileViewerActivity.mDrawView.rect_draw, tileViewerActivity.mDrawView.viewerConstants);
        } else {
            dialogUtility.showDialogForCallout(tileViewerActivity,
                    tileViewerActivity.mDrawView.getmSelectedAnnotObject().getAnnotObject(), true);
        }
        tileViewerPopupUtils.removePopupFromLayout(popupContainer);
    }

    /**
     * Inflates a layout that holds every possible action button and shows only the ones
     * getVisibleActions returns. The popup is placed around the annotation's scaled rectangle, or
     * around the text box for callouts.
     */
    private void showAnnotationActionsPopup(int position) {
        SelectedAnnotObject selectedObject = selectedAnnotObjects.get(position);
        AnnotObject annotObject = selectedObject.getAnnotObject();
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.parseColor("#434a48"));
        popupOptions.setPositionOption(PopupEnums.PositionOption.CENTER);
        // The default border is halved, then converted to display units before it is set back.
        popupOptions.setBorder((int) Utils.convertForDisplay(popupOptions.getBorder() / 2));
        popupOptions.setOffset(Utils.getBorder_diff());
        View actionsView = tileViewerActivity.getLayoutInflater().inflate(R.layout.selected_annotation_popup, null);

        for (Enums.SelectedAnnotationAction action : getVisibleActions(position)) {
            // Buttons are found by a tag equal to the action's name, so the layout must hold a
            // view tagged with each action's name. The tag is then replaced by the enum so onClick
            // can cast it.
            View button = actionsView.findViewWithTag(action.getName());
            button.setTag(action);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
        }

        // These minimum and maximum pairs go unchanged to getWdHtofViewInContainer, which returns
        // the width and height used for the popup.
        float minMax_baseViewDim[] = {0, 40};
        float minMax_baseScreenDim[] = {500, 50};
        float[] sizeOfView = tileViewerActivity.tileViewerPopupUtils.getWdHtofViewInContainer(actionsView,
                popupOptions, minMax_baseViewDim, minMax_baseScreenDim);
        // A clone of the selection's rectangle is passed to the transform instead of the
        // selection's own array.
        float[] viewRect = tileViewerActivity.mDrawView.transformHigestScale(selectedObject.getRect().clone());

        // callouts place the popup around their text box
        if (annotObject.getAnnotType() == AnnotationType.CALLOUT) {
            viewRect = tileViewerActivity.mDrawView.transformHigestScale(Utils.floatFromRect(annotObject.getCallout().getTextBox()));
        }
        // The container is stored in the field so that each action handler can remove it later.
        popupContainer = tileViewerPopupUtils.showPopupAroundRect(viewRect, sizeOfView, popupOptions);

        popupContainer.addPopupView(actionsView, (int) sizeOfView[0], (int) sizeOfView[1], 0, 0);
    }

    /**
     * Builds a scrollable row with one label per selected annotation, tagged with its index, and
     * shows it around the touch point.
     */
    private void showMulipltAnnotationPopup() {
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.parseColor("#434a48"));
        popupOptions.setPositionOption(PopupEnums.PositionOption.TOUCH_POINT);
        popupOptions.setBorder((int) Utils.convertForDisplay(popupOptions.getBorder() / 2));

        Resources res = tileViewerActivity.getResources();
        HorizontalScrollView hsv = new HorizontalScrollView(tileViewerActivity);
        hsv.setHorizontalScrollBarEnabled(false);
        hsv.setBackground(res.getDrawable(R.drawable.bg_viewer_round_annot_popup));

        LinearLayout linearLayout = getLinearLayout(res);
        hsv.addView(linearLayout);

        for (int i = 0; i < selectedAnnotObjects.size(); i++) {
            TextView tv = getButtonForMultipleSelected(res, i);
            tv.setTag(i);
            linearLayout.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a label closes this popup and leaves edit mode. It deselects every
                    // other entry of the activity's selectedArryObj in arryObj, keeps only the
                    // chosen one, and shows the single popup for position 0.
                    int index = (int) v.getTag();
                    tileViewerPopupUtils.removePopupFromLayout(popupContainer);
                    SelectedAnnotObject selObj = tileViewerActivity.selectedArryObj.get(index);
                    tileViewerActivity.removeEditState();
                    for (SelectedAnnotObject sa : tileViewerActivity.selectedArryObj) {
                        // Entries are matched by their annotation index, so only the chosen
                        // annotation keeps its selected flag.
                        if (sa.getIndex() != selObj.getIndex()) {
                            tileViewerActivity.arryObj.get(sa.getIndex()).setSelected(false);
                        }
                    }
                    tileViewerActivity.selectedArryObj.clear();
                    tileViewerActivity.selectedArryObj.add(selObj);

                    showSingleAnnotationPopup(0);
                }
            });
        }

        float minMax_baseViewDim[] = {0, 40};
        float minMax_baseScreenDim[] = {500, 50};
        float[] sizeOfView = tileViewerActivity.tileViewerPopupUtils.getWdHtofViewInContainer(hsv, popupOptions,
                minMax_baseViewDim, minMax_baseScreenDim);

        float[] touchcoord = {touchPoint.x, touchPoint.y};
        // A zero-size rectangle at the touch point, so the popup is placed around a single point.
        float[] viewRect = {touchcoord[0], touchcoord[1], touchcoord[0], touchcoord[1]};

        popupContainer = tileViewerPopupUtils.showPopupAroundRect(viewRect, sizeOfView, popupOptions);

        popupContainer.addPopupView(hsv, (int) sizeOfView[0], (int) sizeOfView[1], 0, 0);
    }

    //This will add remove and cancel to multiple annotation select mode
    private void showMultiAnnotRemoveCancel() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.tileViewerActivity);
        mMultiSelectClear = new PopupWindow(layoutInflater.inflate(R.layout.multiple_annot_select_popup_remove_cancel, null));
        mMultiSelectClear.setWidth((int) tileViewerActivity.getResources().getDimension(R.dimen.popup_remove_width));
        mMultiSelectClear.setHeight((int) tileViewerActivity.getResources().getDimension(R.dimen.popup_remove_height));
        Button btnRemove = (Button) mMultiSelectClear.getContentView().findViewById(R.id.btnRemove);
        Button btnCancel = (Button) mMultiSelectClear.getContentView().findViewById(R.id.btnCancel);

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tileViewerActivity.getTileViewerUtil().removeAnnotFromView(tileViewerActivity.mDrawView.getSelectedAnnotList());
                removeMultiSelectionPopUp();
                ToolBarUtility.getInstance().enableDisableMultiselectIcon();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tileViewerActivity.removeEditState();
                removeMultiSelectionPopUp();
            }
        });
        int padding = 10;
        // Places this bar below the count bar: start, 10 padding, bar height, 10 padding. With a
        // start of 100 and a height of 40 the offset is 100 + 10 + 40 + 10 = 160.
        int getPopupHeight = TileViewerActivity.MultiselectStartYaxis + padding + (int) tileViewerActivity.getResources().getDimension(R.dimen.popup_remove_height) + padding;
        mMultiSelectClear.showAtLocation(tileViewerActivity.getTileView(), Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, getPopupHeight);
    }

    /**
     * Punch, RFI and photo annotations open their detail helpers, and hyperlinks are shown or
     * followed; each of these is removed from selectedAnnotObjects. Notes and all other types move
     * into the draw view for editing.
     */
    private void showSingleAnnotationPopup(int position) {
        TileView tileView = tileViewerActivity.getTileView();
        DrawView mDrawView = tileViewerActivity.mDrawView;
        RelativeLayout scaleLayout = tileViewerActivity.scaleLayout;
        try {
            // Guards an empty or null selection and an out-of-range position; in that case nothing
            // is shown.
            if (selectedAnnotObjects != null && selectedAnnotObjects.size() > position) {
            int selectedAnnotType = selectedAnnotObjects.get(position).getAnnotObject().getAnnotType();
            if(selectedAnnotType == AnnotationType.PUNCH){
                ViewerPunchUtils.getInstance().showPunchDetails(selectedAnnotObjects.get(position).getAnnotObject().getRect(),
                        selectedAnnotObjects.get(position).getAnnotObject());
                selectedAnnotObjects.remove(position);
            }
            else if(selectedAnnotType == AnnotationType.RFI){
                ViewerRfiUtils.getInstance().showRfiDetails(selectedAnnotObjects.get(position).getAnnotObject().getRect(),
                        selectedAnnotObjects.get(position).getAnnotObject());
                selectedAnnotObjects.remove(position);

            }
            else if(selectedAnnotType == AnnotationType.PHOTO){
                ViewerPhotoUtils.getInstance().showPhotoEditDialog(selectedAnnotObjects.get(position).getAnnotObject().getRect(),
                        selectedAnnotObjects.get(position).getAnnotObject());
                selectedAnnotObjects.remove(position);
            }
            else if (selectedAnnotType == AnnotationType.NOTE) {
                // The note's marker view is removed from the marker layout at the annotation's own
                // index before the draw view takes it over for editing.
                tileView.getMarkerLayout().removeViewAt(selectedAnnotObjects.get(position).getAnnotObject().getIndex());
                tileView.addView(mDrawView);
                mDrawView.setAnnotationEdit(9, selectedAnnotObjects.get(position));
                // The draw view's selected object is added to the activity's selection after
                // setAnnotationEdit has set it.
                tileViewerActivity.selectedArryObj.add(mDrawView.getmSelectedAnnotObject());
                DialogUtility dialogUtility = new DialogUtility();
                dialogUtility.showDialogForNote(tileViewerActivity,
                        mDrawView.getmSelectedAnnotObject().getAnnotObject(),
                        mDrawView.getmSelectedAnnotObject().getAnnotObject().getTextNoteObj(),mDrawView.rect_draw,mDrawView.viewerConstants);
                selectedAnnotObjects.remove(position);
            } else {
                switch (selectedAnnotType) {
                    case AnnotationType.HYPERLINK_CIRCLE:
                    case AnnotationType.HYPERLINK_CLOUD:
                    case AnnotationType.HYPERLINK_SQUARE:
                        HyperlinkUtils.getInstance().showOrRedirectHyperLink(selectedAnnotObjects.get(position).getAnnotObject());
                        selectedAnnotObjects.remove(position);
                        break;

                    default:
                        // The annotation's view is removed from scaleLayout at its stored index,
                        // so that index must match its child position there.
                        scaleLayout.removeViewAt(selectedAnnotObjects.get(position).getAnnotObject().getIndex());
                        // When enabled, the draw view is detached first; addView throws if the
                        // view still has a parent.
                        if (mDrawView.isEnabled()) {
                            tileView.removeView(mDrawView);
                        }
                        tileView.addView(mDrawView);
                        mDrawView.setAnnotationEdit(selectedAnnotObjects.get(position).getAnnotObject().getAnnotType(), selectedAnnotObjects.get(position));
                        // Uses the same position, which still points at this annotation because
                        // the default branch does not remove it from the list.
                        showAnnotationActionsPopup(position);
                        break;
                }
            }
        }
        }catch (Exception ex){
            Log.e(TAG,ex.getMessage());
        }
    }

    /**
     * Reached only from action buttons, whose tags showAnnotationActionsPopup replaced with
     * SelectedAnnotationAction values.
     */
    @Override
    public void onClick(View v) {
        Enums.SelectedAnnotationAction action = (Enums.SelectedAnnotationAction) v.getTag();
        switch (action) {
            case Settings:
                onSettingsClick();
                break;
            case Delete:
                onDeleteClick();
                break;
            case Clear_all:
                onClearAllClick();
                break;

            // viewer actions
            case View:
                onShowTextClick();
                break;


            case Edit_text:
                onEditTextClick();
                break;


            case Set_active:
                onSetActiveClick();
                break;
            case Recalibrate:
                onRecalibrateClick();
                break;

        }
    }

    /**
     * Moves both top bars when the start offset changes, using the same spacing as when they were
     * first shown. A width and height of -1 keep each window's current size.
     */
    public void popupUpdate(int yAxis){
        if(mMultiSelectPopupWindow != null && mMultiSelectPopupWindow.isShowing()){
            mMultiSelectPopupWindow.update(0, yAxis+10, -1, -1);

        }
        if(mMultiSelectClear != null && mMultiSelectClear.isShowing()){
            int padding = 10;
            int getHeight = yAxis+padding+(int) tileViewerActivity.getResources().getDimension(R.dimen.popup_remove_height)+padding;
            mMultiSelectClear.update(0, getHeight, -1, -1);

        }
    }

    /**
     * Closes both multi-select bars; either may be null or already dismissed. It then refreshes
     * the toolbar with false.
     */
    public void removeMultiSelectionPopUp(){
        dismissPopup(mMultiSelectPopupWindow);
        dismissPopup(mMultiSelectClear);
        ToolBarUtility.getInstance().refreshInit(false);
    }

    /**
     * Creates a new count bar on each call, starting at a count of 0, placed 10 below
     * MultiselectStartYaxis. Select-all leaves edit mode, attaches the draw view if it is not
     * shown, switches it to multiselection and selects everything.
     */
    public void showMultiSelectPopup(){
        LayoutInflater layoutInflater = LayoutInflater.from(this.tileViewerActivity);
        mMultiSelectPopupWindow = new PopupWindow(layoutInflater.inflate(R.layout.multiple_annot_select_popup, null));
        mMultiSelectPopupWindow.setWidth((int) tileViewerActivity.getResources().getDimension(R.dimen.popup_multi_width));
        mMultiSelectPopupWindow.setHeight((int) tileViewerActivity.getResources().getDimension(R.dimen.popup_remove_height));
        Button btnSelected = (Button) mMultiSelectPopupWindow.getContentView().findViewById(R.id.btnSelected);
        Button btnselectAll = (Button) mMultiSelectPopupWindow.getContentView().findViewById(R.id.btnSelectAll);
        btnSelected.setText(String.format(tileViewerActivity.getResources().getString(R.string.selected), 0));
        btnselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tileViewerActivity.removeEditState();
                if(!tileViewerActivity.mDrawView.isShown()){
                    tileViewerActivity.getTileView().addView(tileViewerActivity.mDrawView);
                }
                tileViewerActivity.mDrawView.setAnnotationType(AnnotationType.MULTISELECTION);
                tileViewerActivity.mDrawView.selectAll();
            }
        });
        mMultiSelectPopupWindow.showAtLocation(tileViewerActivity.getTileView(), Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, TileViewerActivity.MultiselectStartYaxis + 10);
    }

    /**
     * entry point for whole popup
     * multiple mode and single select mode is handled here
     */
    public void showSelectedAnnotPopup(ArrayList<SelectedAnnotObject> selectedAnnotObjs, PointF touchPoint) {
        this.selectedAnnotObjects = selectedAnnotObjs;
        this.touchPoint = touchPoint;
        popupContainer = null;
        annotationCount = new HashMap<>();
        for (Enums.AnnotationType t : Enums.AnnotationType.values() ){
            annotationCount.put(t,0);
        }
        if (selectedAnnotObjs.size() > 1) {
            showMulipltAnnotationPopup();
        } else {
            showSingleAnnotationPopup(0);
        }
    }

    /**
     * Updates the count label only once the count bar exists. A positive count shows the
     * remove/cancel bar if it is not already showing; zero or less dismisses it.
     */
    public void updateSelectCount(int count){
        if(mMultiSelectPopupWindow!=null) {
            Button btnSelected = (Button) mMultiSelectPopupWindow.getContentView().findViewById(R.id.btnSelected);
            btnSelected.setText(String.format(tileViewerActivity.getResources().getString(R.string.selected), count));
            if(count > 0) {
                if(mMultiSelectClear ==null || !mMultiSelectClear.isShowing()) {
                    showMultiAnnotRemoveCancel();
                }
            }else{
                if(mMultiSelectClear !=null && mMultiSelectClear.isShowing()){
                    mMultiSelectClear.dismiss();
                }
            }
        }
    }
}
