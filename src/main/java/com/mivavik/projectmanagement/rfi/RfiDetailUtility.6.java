package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIProperty;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ContactListAdapter;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;

import infolink.arc.com.arcuiutils.customview.TagContainerLayout;
import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import picker.AttachmentPicker;
import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;

import logging.AppLogger;

/**
 * Screen helper for one RFI. It fills the detail views from rfiMaster and decides which action
 * cards (void, close, forward, reject, reopen) the current user sees. It also handles clicks,
 * attachment picking and removal, downloads and forward-recipient selection for that RFI.
 */
public class RfiDetailUtility implements View.OnClickListener, 
        RfiCommentAttachmentAdapter.OnAttachmentRemoveListener,Callback<ServerResponse>,
        ContactListAdapter.OnUserItemClickListener, JobCallBack<DownloadInfo>,
        InterMidiateCall<DownloadInfo>, AttachmentDownloadListener,
        RemoteFileSaveListener, AttachmentPicker.AttachmentPickerListener {
    private static final String TAG = RfiDetailUtility.class.getSimpleName();
    private Activity mActivity;
    private View divider5;
    private RFIMaster rfiMaster;
    private ProgressBar progressLoader;
    private PopupContainer popupContainer;
    private PopupUtils popupUtils;
    private TextView tvQuestion;
    private RecyclerView recyclerViewRfiAttachmentList;
    private LinearLayout llRfiAttributes,llDisplayAnswer;
    private TextView tvCustomAttribute;
    private LinearLayout llAttachmentExpandColapse;
    private RfiAttachmentAdapter rfiAttachmentAdapter;
    private List<RFIProperty> rfiPropertyList = new ArrayList<>();
    private List<RFIAttachment> rfiCreateAttachmentList = new ArrayList<>();
    private TextView tvSpecification,tvRFIStatus;
    private ImageView ivCloud;
    private TextView tvRfiNoAndSubject,tvRFIDetails;
    private TextView tvPCI,tvPSI,tvDisipline,tvSheetNo;
    private CardView forwardSend;
    private TagContainerLayout forwardTagContainer;
    private HashMap<String, PunchUser> forwardUserList = new HashMap<>();
    private TextView tvTo;
    private boolean isAttributesPresent = false;
    /**
     * -1L is the "no address type" value. phoneAnswerSelection gives it its own branch, where the
     * owner check decides the cards shown.
     */
    private Long addressType = -1L;
    private CardView card_void_rfi, card_close_rfi, card_forward, card_reject_rfi, card_reopen_rfi, card_view_attachments,
            card_custom_attributes;
    private RecyclerView recyclerViewAnswer;
    private RFIAnswerAdapter rfiAnswerAdapter;
    private boolean isOwner;
    private LinearLayout llAnswer;
    private ImageView ivRfiTypeIcon;
    private ThumbnailClickListener thumbnailClickListener;

    ArrayList<RFIHistory> answerList = new ArrayList<>();
    private ARCBottomSheetDialog fetchUserListButtomSheet;

    /**
     * Sets the visibility of the five action cards from two inputs: the user's address type
     * (sender, TO, CC, forward, -1L, 5L or other) and the RFI status. isOwner only matters in the
     * TO, CC, forward and -1L branches. hideForwardButton runs last, so whatever it does to the
     * forward card wins over the choice made here.
     */
    private void phoneAnswerSelection()
    {

            // Senders who are also the primary recipient take this branch first. Its card table
            // matches the plain sender branch below.
            if(addressType == Enums.UserType.SenderF.getCode() && PunchRfiSubmittalUtils.isPrimaryRecipient(rfiMaster)){
                if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                    card_void_rfi.setVisibility(View.VISIBLE);
                    card_close_rfi.setVisibility(View.VISIBLE);
                    card_forward.setVisibility(View.VISIBLE);
                    card_reject_rfi.setVisibility(View.GONE);
                    card_reopen_rfi.setVisibility(View.GONE);
                }
                else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode())
                {
                    card_void_rfi.setVisibility(View.VISIBLE);
                    card_close_rfi.setVisibility(View.VISIBLE);
                    card_forward.setVisibility(View.GONE);
                    card_reject_rfi.setVisibility(View.VISIBLE);
                    card_reopen_rfi.setVisibility(View.GONE);
                }
                else if(rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode())
                {
                    card_void_rfi.setVisibility(View.GONE);
                    card_close_rfi.setVisibility(View.GONE);
                    card_forward.setVisibility(View.GONE);
                    card_reject_rfi.setVisibility(View.GONE);
                    card_reopen_rfi.setVisibility(View.VISIBLE);
                }
                else if(rfiMaster.getStatus() == Enums.RfiItemStatus.VOID.getCode())
                {
                    card_void_rfi.setVisibility(View.GONE);
                    card_close_rfi.setVisibility(View.GONE);
                    card_forward.setVisibility(View.GONE);
                    card_reject_rfi.setVisibility(View.GONE);
                    card_reopen_rfi.setVisibility(View.GONE);
                }
            }
            else {
                if (addressType == Enums.UserType.SenderF.getCode()) {
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.VISIBLE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                    else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode())
                    {
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.VISIBLE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                    else if(rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode())
                    {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.VISIBLE);
                    }
                    else if(rfiMaster.getStatus() == Enums.RfiItemStatus.VOID.getCode())
                    {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                }
                else if(addressType == Enums.UserType.TO.getCode() ){
                    // For a TO user on an open or reopened RFI, void, close, reject and reopen are
                    // all shown. Forward is hidden.
                    if (rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()) {
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.VISIBLE);
                        card_reopen_rfi.setVisibility(View.VISIBLE);
                    }
                    else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode())
                    {
                        // Once responded, a TO user who is not the owner sees no action cards.
                        if(isOwner)
                        {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.VISIBLE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    }
                    else if(rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode())
                    {
                        if(isOwner)
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.VISIBLE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                }
                else if(addressType == Enums.UserType.CC.getCode() ){
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()){
                        if(isOwner)
                        {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.VISIBLE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode()){
                        if(isOwner)
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.VISIBLE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                } else if(addressType == Enums.UserType.Forward.getCode()){
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.VISIBLE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.VISIBLE);
                        }else
                        {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                }else if(addressType == -1L){
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else{
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.VISIBLE);
                            card_close_rfi.setVisibility(View.VISIBLE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.VISIBLE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }else {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode()){
                        if(isOwner) {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.VISIBLE);
                        }else {
                            card_void_rfi.setVisibility(View.GONE);
                            card_close_rfi.setVisibility(View.GONE);
                            card_forward.setVisibility(View.GONE);
                            card_reject_rfi.setVisibility(View.GONE);
                            card_reopen_rfi.setVisibility(View.GONE);
                        }
                    }else {
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                }else if(addressType == 5L){
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.RESPONDED.getCode()){
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.VISIBLE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    } else if(rfiMaster.getStatus() == Enums.RfiItemStatus.REJECTED.getCode() || rfiMaster.getStatus() == Enums.RfiItemStatus.CLOSED.getCode()){
                        card_void_rfi.setVisibility(View.GONE);
                        card_close_rfi.setVisibility(View.GONE);
                        card_forward.setVisibility(View.GONE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(rfiMaster.getStatus() == Enums.RfiItemStatus.OPEN.getCode()||rfiMaster.getStatus() == Enums.RfiItemStatus.RE_OPENED.getCode()){
                        card_void_rfi.setVisibility(View.VISIBLE);
                        card_close_rfi.setVisibility(View.VISIBLE);
                        card_forward.setVisibility(View.VISIBLE);
                        card_reject_rfi.setVisibility(View.GONE);
                        card_reopen_rfi.setVisibility(View.GONE);
                    }
                }
            }
        // Runs after the status table so it can override the forward card chosen above.
        hideForwardButton();
    }

    /*
         POPULATE ANSWER LISTS
     */
    private void populateAnswer()
    {
        try
        {
            // Replaces the field reference, so nothing holding the old list sees the new answers.
            answerList = PunchRfiSubmittalUtils.getAnswerList(rfiMaster);

            if(!answerList.isEmpty() && (llAnswer.getVisibility() == View.VISIBLE || llDisplayAnswer.getVisibility() == View.VISIBLE))
            {
                llDisplayAnswer.requestFocus();
                rfiAnswerAdapter = new RFIAnswerAdapter(mActivity, answerList, rfiMaster, this);
                recyclerViewAnswer.setAdapter(rfiAnswerAdapter);
            }
        }
        catch (Exception e)
        {
            AppLogger.error(TAG, e.getMessage());
        }
    }

     /*
    * Get seleted user lists
    * */

    private void populateForwardToUserList(List<PunchUser> checkedUserList) {
        try {
            // Keyed by email, so duplicate emails collapse to the last user with that email.
            forwardUserList.clear();
            for (PunchUser punchUser : checkedUserList) {
                forwardUserList.put(punchUser.getEmail(), punchUser);
            }
            List<String> emailList = new ArrayList<>();
            for (PunchUser punchUser : forwardUserList.values()) {
                // tvTo is expected to read "label:value". Only the text between the first and
                // second colon is compared, exactly as shown with no trimming, and a user with
                // that email gets no tag. If the text has no colon, indexing [1] throws and no
                // tags are set.
                if(!punchUser.getEmail().equals(tvTo.getText().toString().split(":")[1])) {
                    emailList.add(punchUser.getEmail());
                }
            }
            forwardTagContainer.setTags(emailList);
            // Send is enabled only when at least one tag remains. When disabled it is drawn at 30%
            // opacity.
            if(forwardTagContainer.getTags().size()>0){
                forwardSend.setEnabled(true);
                forwardSend.setAlpha(1f);
            }else{
                forwardSend.setEnabled(false);
                forwardSend.setAlpha(0.3f);
            }
            if(FrameworkUtil.isTablet(mActivity)) {
                popupUtils.removePopupFromLayout(popupContainer);
            }else
                fetchUserListButtomSheet.dismiss();
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
    }
    /**
     * Populate RFI attribute list
     */

    private void populateRFIAttributeList(final RelativeLayout rlcontainer) {
        rfiPropertyList = PunchRfiSubmittalUtils.getRFIPropertyListByRFIClientID(rfiMaster);
        if(rfiPropertyList.size()>0)
            tvCustomAttribute.setTag("hide");
        isAttributesPresent = false;
        LayoutInflater minflater = mActivity.getLayoutInflater();
        int previousIndex = 0;
        try
        {
            for (int index = 0; index < rfiPropertyList.size(); index++)
            {
                // Inflated with no parent, so the item's root layout params are dropped. The post
                // block below assigns them.
                View myLayout = minflater.inflate(R.layout.attributes_item, null);

                TextView tvKeyValue = (TextView) myLayout.findViewById(R.id.tvKeyValue);

                String cellValue = rfiPropertyList.get(index).getPropertyName() + ": ";

                String colored = ProjectsUtils.getColoredString(cellValue, rfiPropertyList.get(index).getPropertyName().length());


                tvKeyValue.setText(Html.fromHtml(colored));

                // Appended before the null check below. A property with a null value still builds
                // a view, but that view is never added.
                tvKeyValue.append(rfiPropertyList.get(index).getValue());

                // Ids start at 1 so each child has a positive, distinct id for the RIGHT_OF,
                // ALIGN_BOTTOM and BELOW rules. Skipped properties leave gaps in the ids, which
                // does not matter because rules reference the previous child's actual id.
                myLayout.setId(index + 1);

                if(rfiPropertyList.get(index)!= null && rfiPropertyList.get(index).getValue()!=null && rfiPropertyList.get(index).getValue().length()>0)
                {
                    // previousIndex places the added views at the front of the container, in
                    // property order, ahead of any existing children.
                    rlcontainer.addView(myLayout, previousIndex++);
                    isAttributesPresent = true;
                }
            }


            if(isAttributesPresent)
            {
                // Posted so the loop runs after layout. Before that, getWidth() is 0 for the
                // container and its children.
                rlcontainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // containerWidth tracks the space left on the current row. For example, a
                        // 1000px container with a 300px child and a 20px _10sdp leaves 680px for
                        // the next child.
                        int containerWidth = rlcontainer.getWidth();

                        for (int index = 0; index < rlcontainer.getChildCount(); index++)
                        {

                            View child = rlcontainer.getChildAt(index);

                            child.setPadding(5, 5, 5, 5);

                            RelativeLayout.LayoutParams layoutParamBelow = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);

                            layoutParamBelow.topMargin = 10;
                            layoutParamBelow.leftMargin = 5;
                            layoutParamBelow.rightMargin = 5;

                            // A child that fits is put to the right of the previous one and
                            // bottom-aligned with it. The first child gets no rule and sits at the
                            // top left.
                            if (child.getWidth() < containerWidth)
                            {
                                if(index > 0)
                                {
                                    layoutParamBelow.addRule(RelativeLayout.RIGHT_OF, rlcontainer.getChildAt(index - 1).getId());

                                    layoutParamBelow.addRule(RelativeLayout.ALIGN_BOTTOM, rlcontainer.getChildAt(index - 1).getId());
                                }
                            }
                            else
                            {
                                // A child that does not fit starts a new row under the previous
                                // child. The remaining width is reset to the full container width
                                // before this child's width is subtracted.
                                if (index > 0)
                                {
                                    containerWidth = rlcontainer.getWidth();

                                    layoutParamBelow.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                                    layoutParamBelow.addRule(RelativeLayout.BELOW, rlcontainer.getChildAt(index - 1).getId());
                                }
                            }

                            child.setLayoutParams(layoutParamBelow);
                            // The subtraction can go negative. The next child then always takes
                            // the wrap branch.
                            containerWidth = containerWidth - child.getWidth()
                                    - mActivity.getResources().getDimensionPixelSize(R.dimen._10sdp);
                        }
                        rlcontainer.requestLayout();
                    }
                });
            }else
            {
                rlcontainer.setVisibility(View.GONE);
                llRfiAttributes.setVisibility(View.GONE);
                if(!FrameworkUtil.isTablet(mActivity))
                    card_custom_attributes.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            AppLogger.error(TAG, e.getMessage());
        }

        // Called whether or not the build above failed, so the toggle state always reflects the
        // tag set at the start.
        showORHideRFICustomAttribute(tvCustomAttribute);

    }

    /*
        POPULATE RFI CREATE ATTACHMENT LIST
     */

    private void populateRFICreateAttachment()
    {
        try
        {
            rfiCreateAttachmentList = PunchRfiSubmittalUtils.getRFIAttachmentByRFIClientID(rfiMaster, Enums.RFIAttachmentType.CREATE);

            if(rfiCreateAttachmentList.size()>0)
                llAttachmentExpandColapse.setTag("hide");
            else {
                llAttachmentExpandColapse.setVisibility(View.GONE);
                divider5.setVisibility(View.GONE);
            }
            showORHideAttachment(llAttachmentExpandColapse);
            rfiAttachmentAdapter = new RfiAttachmentAdapter(mActivity, rfiCreateAttachmentList, this);
            recyclerViewRfiAttachmentList.setAdapter(rfiAttachmentAdapter);
            if(!FrameworkUtil.isTablet(mActivity) && rfiCreateAttachmentList.size()==0)
                card_view_attachments.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            AppLogger.error( TAG, e.getMessage());
        }
    }


    /*
        POPULATE RFI DETAILS
     */
    private void populateRFIDetails()
    {
        try
        {
            StringBuilder titleBuilder = new StringBuilder();
            // The title is "#<number> <subject>" plus two trailing spaces, for example "#12 Door
            // height  ".
            titleBuilder.append("#").append(rfiMaster.getRFINumber()).append(" ");
            titleBuilder.append(rfiMaster.getSubject());
            titleBuilder.append("  ");
            tvRfiNoAndSubject.setText(titleBuilder);

            showOrHideContentLoadingProgressBar();

            // The question gets a leading space, and 0 is passed as the coloured length.
            Spanned question = Html.fromHtml(ProjectsUtils.getColoredString(" " + rfiMaster.getQuestion(), 0));

            tvQuestion.setText(question);
            View[] views = new View[]{
                    ivRfiTypeIcon, ivCloud, progressLoader
            };
            PunchRfiSubmittalUtils.addDocumentLevelRfiFeatures(mActivity, views, rfiMaster, thumbnailClickListener);

            // Each number equals the label's character count: "Potential cost impact:" is 22 and
            // "Potential schedule impact:" is 26. The counts for "Discipline", "Sheet no:" and
            // "Specification:" are 10, 9 and 14. Any change to a label must also change its
            // number.
            tvPCI.setText(Html.fromHtml(ProjectsUtils.getColoredStringForRFI("Potential cost impact:"+ getPCIString(),22)));
            tvPSI.setText(Html.fromHtml(ProjectsUtils.getColoredStringForRFI("Potential schedule impact:"+ getPSIString(),26)));
            tvDisipline.setText(Html.fromHtml(ProjectsUtils.getColoredStringForRFI("Discipline: "+ getDiscipline(),10)));
            tvSheetNo.setText(Html.fromHtml(ProjectsUtils.getColoredStringForRFI("Sheet no: "+getSheetNoList(),9)));
            tvSpecification.setText(Html.fromHtml(ProjectsUtils.getColoredStringForRFI("Specification: "+rfiMaster.getSpecification(),14)));
            tvRFIStatus.setText(rfiMaster.getStatusString());
            // Takes the same status string shown in tvRFIStatus, so the icon and the text always
            // agree.
            updateRFIStatusIcon(rfiMaster.getStatusString());
            // The "hide" tag is set before showORHideRFIDetails reads it.
            tvRFIDetails.setTag("hide");
            showORHideRFIDetails(tvRFIDetails);
        }
        catch (Exception e)
        {
            AppLogger.error(TAG, e.getMessage());
        }
    }

}
