package com.mivavik.tileviewer;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.ProgressDialogStateListener;
import com.mivavik.imagesplit.splitter.ImageSplitterResultReceiver;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.projectmanagement.punch.PunchCreateUtility;
import com.mivavik.projectmanagement.punch.PunchDetailUtility;
import com.mivavik.projectmanagement.rfi.RfiCreateUtility;
import com.mivavik.projectmanagement.rfi.RfiDetailUtility;
import com.mivavik.tileviewer.Utils.MyCircularDialog;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.annot.punch.ViewerPunchUtils;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import com.mivavik.tileviewer.Viewer.listeners.OnExportPrintActionClickListner;
import com.mivavik.tileviewer.Viewer.listeners.OnHypFolderFileDataFetchListener;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;
import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationDialogSucessListener;
import com.mivavik.tileviewer.Viewer.rotation.RotationUpdateUtils;
import com.mivavik.tileviewer.Viewer.ui.OnPrivateMarkupPublishListener;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;
import com.google.android.material.snackbar.Snackbar;
import com.sbw.showcase.ShowcaseSequence;
import infolink.arc.com.arcuiutils.utils.PictureUtils;
import network.NetworkMonitor;

import permissions.PermissionUtils;

public class TileViewerActivity extends AppCompatActivity implements TileView.OnRenderFinish, DrawView.OnDrawCompleted,
        TileView.onSingleTouchListiner, View.OnClickListener, RotationDialogSucessListener,
        OnMarkupListItemClickListener, ToolBarUtility.OnDrawItemSelect, TileView.OnTileViewScaleChanged,
        DrawView.OnSelectedAnnotMoveUp, OnExportPrintActionClickListner, ProgressDialogStateListener,
        OnHypFolderFileDataFetchListener, ImageSplitterResultReceiver.Receiver, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>,
        RecentlyViewedPopup.OnClick, OnPrivateMarkupPublishListener, ThumbnailClickListener, HighlightListener,
        PasswordCheckCallback, Callback<ServerResponse>, View.OnLongClickListener, ShowcaseSequence.OnShowcaseEventListener,
        ShowcaseSequence.OnShowcaseDismissListener, RotationUpdateUtils.RotationComplete,
        PermissionUtils.PermissionResultListener, NetworkMonitor.NetworkStateListener {

    public RelativeLayout mRelativeLayoutMain;
    private EditText edTxtPasswd;
    private TileView mTileView;
    private MyCircularDialog mProgressDialog2;
    private TextView passwordDialogMessage;
    private AlertDialog dialog = null;
    /**
     * This is the number of password tries allowed before the limit message appears. It is
     * restored to 3 after the limit is hit.
     */
    private int passwordAttemptsLeft = 3;

    /**
     * Routes an activity result for punch attachments by request code and by ViewerPunchUtils'
     * current usage mode. The request code is also passed through to the utility.
     */
    private void handlePunchAttachment(int i, int i2, Intent intent) {
        PunchDetailUtility punchDetailUtility;
        String capturedImageFilePath;
        // -1 is Activity.RESULT_OK. Cancelled or failed results fall through every branch and are
        // ignored.
        if (i == 1 && i2 == -1) {
            int utilUsage = ViewerPunchUtils.getInstance().getUtilUsage();
            // Usage 1 sends the attachment to the create utility with CREATE. Usage 2 sends it to
            // the detail utility with COMMENT. Any other value leaves the result unused.
            if (utilUsage == 1) {
                ViewerPunchUtils.getInstance().getPunchCreateUtility().createPunchAttachment(PictureUtils.getCapturedImageFilePath(), Enums.Attachment.CREATE, i);
            } else if (utilUsage != 2) {
            } else {
                punchDetailUtility = ViewerPunchUtils.getInstance().getPunchDetailUtility();
                capturedImageFilePath = PictureUtils.getCapturedImageFilePath();
                punchDetailUtility.createPunchAttachment(capturedImageFilePath, Enums.Attachment.COMMENT, i);
            }
        } else if (i == 2 && i2 == -1) {
            int utilUsage2 = ViewerPunchUtils.getInstance().getUtilUsage();
            if (utilUsage2 == 1) {
                ViewerPunchUtils.getInstance().getPunchCreateUtility().createPunchAttachment(PictureUtils.getCapturedVideoFilePath(), Enums.Attachment.CREATE, i);
            } else if (utilUsage2 != 2) {
            } else {
                punchDetailUtility = ViewerPunchUtils.getInstance().getPunchDetailUtility();
                capturedImageFilePath = PictureUtils.getCapturedVideoFilePath();
                punchDetailUtility.createPunchAttachment(capturedImageFilePath, Enums.Attachment.COMMENT, i);
            }
        } else if (i == 111 && i2 == -1) {
            int utilUsage3 = ViewerPunchUtils.getInstance().getUtilUsage();
            if (utilUsage3 == 1) {
                ViewerPunchUtils.getInstance().getPunchCreateUtility().handleExternalGalleryRequest(intent, Enums.Attachment.CREATE, i);
            } else if (utilUsage3 != 2) {
            } else {
                ViewerPunchUtils.getInstance().getPunchDetailUtility().handleExternalGalleryRequest(intent, Enums.Attachment.COMMENT, i);
            }
        } else if (i == 11 && i2 == -1) {
            int utilUsage4 = ViewerPunchUtils.getInstance().getUtilUsage();
            if (utilUsage4 == 1) {
                // These branches read the extras without a null check on the intent, so callers
                // returning these request codes must supply data.
                ViewerPunchUtils.getInstance().getPunchCreateUtility().createPunchAttachment(intent.getStringArrayListExtra("selected_file_list"), Enums.Attachment.CREATE, i);
            } else if (utilUsage4 != 2) {
            } else {
                ViewerPunchUtils.getInstance().getPunchDetailUtility().createPunchAttachment(intent.getStringArrayListExtra("selected_file_list"), Enums.Attachment.COMMENT, i);
            }
        } else if (i == 13 && i2 == -1) {
            int utilUsage5 = ViewerPunchUtils.getInstance().getUtilUsage();
            if (utilUsage5 == 1) {
                ViewerPunchUtils.getInstance().getPunchCreateUtility().createPunchAttachment(intent.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.CREATE, i);
            } else if (utilUsage5 != 2) {
            } else {
                ViewerPunchUtils.getInstance().getPunchDetailUtility().createPunchAttachment(intent.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.COMMENT, i);
            }
        } else if (i != 100 || i2 != -1) {
        } else {
            int utilUsage6 = ViewerPunchUtils.getInstance().getUtilUsage();
            // For this request code only the detail utility (usage 2) is handled, and only with a
            // non-null intent. Usage 1 gets no speech-to-text result.
            if (utilUsage6 != 1 && utilUsage6 == 2 && intent != null) {
                ViewerPunchUtils.getInstance().getPunchDetailUtility().speechToTextComment(intent.getStringArrayListExtra("android.speech.extra.RESULTS"));
            }
        }
    }

    /**
     * This is the RFI counterpart of handlePunchAttachment, using the same request codes and usage
     * modes but no speech-to-text branch.
     */
    private void handleRfiAttachment(int i, int i2, Intent intent) {
        RfiDetailUtility rfiDetailUtility;
        String capturedImageFilePath;
        if (i == 1 && i2 == -1) {
            int utilUsage = ViewerRfiUtils.getInstance().getUtilUsage();
            if (utilUsage == 1) {
                ViewerRfiUtils.getInstance().getRfiCreateUtility().createRfiAttachment(PictureUtils.getCapturedImageFilePath(), Enums.Attachment.CREATE, i);
            } else if (utilUsage != 2) {
            } else {
                rfiDetailUtility = ViewerRfiUtils.getInstance().getRfiDetailUtility();
                capturedImageFilePath = PictureUtils.getCapturedImageFilePath();
                rfiDetailUtility.createRfiAttachment(capturedImageFilePath, Enums.Attachment.COMMENT, i);
            }
        } else if (i == 2 && i2 == -1) {
            int utilUsage2 = ViewerRfiUtils.getInstance().getUtilUsage();
            if (utilUsage2 == 1) {
                ViewerRfiUtils.getInstance().getRfiCreateUtility().createRfiAttachment(PictureUtils.getCapturedVideoFilePath(), Enums.Attachment.CREATE, i);
            } else if (utilUsage2 != 2) {
            } else {
                rfiDetailUtility = ViewerRfiUtils.getInstance().getRfiDetailUtility();
                capturedImageFilePath = PictureUtils.getCapturedVideoFilePath();
                rfiDetailUtility.createRfiAttachment(capturedImageFilePath, Enums.Attachment.COMMENT, i);
            }
        } else if (i == 111 && i2 == -1) {
            int utilUsage3 = ViewerRfiUtils.getInstance().getUtilUsage();
            if (utilUsage3 == 1) {
                ViewerRfiUtils.getInstance().getRfiCreateUtility().handleExternalGalleryRequest(intent, Enums.Attachment.CREATE, i);
            } else if (utilUsage3 != 2) {
            } else {
                ViewerRfiUtils.getInstance().getRfiDetailUtility().handleExternalGalleryRequest(intent, Enums.Attachment.COMMENT, i);
            }
        } else if (i == 11 && i2 == -1) {
            int utilUsage4 = ViewerRfiUtils.getInstance().getUtilUsage();
            if (utilUsage4 == 1) {
                ViewerRfiUtils.getInstance().getRfiCreateUtility().createRfiAttachment(intent.getStringArrayListExtra("selected_file_list"), Enums.Attachment.CREATE, i);
            } else if (utilUsage4 != 2) {
            } else {
                ViewerRfiUtils.getInstance().getRfiDetailUtility().createRfiAttachment(intent.getStringArrayListExtra("selected_file_list"), Enums.Attachment.COMMENT, i);
            }
        } else if (i != 13 || i2 != -1) {
        } else {
            int utilUsage5 = ViewerRfiUtils.getInstance().getUtilUsage();
            if (utilUsage5 == 1) {
                ViewerRfiUtils.getInstance().getRfiCreateUtility().createRfiAttachment(intent.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.CREATE, i);
            } else if (utilUsage5 != 2) {
            } else {
                ViewerRfiUtils.getInstance().getRfiDetailUtility().createRfiAttachment(intent.getBundleExtra("folderFileAttachmentList"), Enums.Attachment.COMMENT, i);
            }
        }
    }

    /**
     * Handles a rejected password. While attempts remain it keeps the prompt open; otherwise it
     * closes it and shows a persistent limit message.
     */
    private void handleWrongPassword(boolean z) {
        // The counter is only read and reset in this method, never lowered, so it must be
        // decremented before this call for the limit to end the retries. While attempts remain,
        // the dialog stays up and is cleared for another entry.
        if (passwordAttemptsLeft > 0) {
            if (z) {
                // Only when the caller passes true is the file's password request sent again.
                // Either way the field is cleared and the invalid-password text is shown.
                passwordRequestForFile();
            }
            edTxtPasswd.setText("");
            passwordDialogMessage.setText(R.string.inavalid_password);
            setShowHideDownloadPlaceHolder(true, true);
            return;
        }
        // The limit is exhausted, so the password dialog is closed before the snackbar is shown.
        // This assumes the dialog was created earlier, because the field starts as null.
        dialog.dismiss();
        // The duration -2 is Snackbar.LENGTH_INDEFINITE, so the message stays until the user taps
        // DISMISS.
        Snackbar.make(mRelativeLayoutMain, getText(R.string.max_limit_exceeded), -2).setAction("DISMISS", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity only when no detail level has been rendered yet, meaning
                // nothing of the file is on screen. If tiles are already showing, the user stays
                // in the viewer.
                if (mTileView.getDetailLevelManager().getCurrentDetailLevel() == null) {
                    finish();
                }
            }
        }).setActionTextColor(-65536).show();
        // Resets the budget to 3 once the limit is reached, so a later password prompt starts with
        // a full set of attempts.
        passwordAttemptsLeft = 3;
    }

    /**
     * Shows or hides the overall progress dialog based on the flag. The string argument does not
     * affect the result.
     */
    private void hideOrDisplayOverallProgressDialog(boolean z, String str) {
        try {
            // Skips the dialog when it was never created or the activity is finishing, which
            // avoids touching a window that is being torn down.
            if (mProgressDialog2 != null && !isFinishing()) {
                // Here true means hide and false means show. Each branch first checks the current
                // state, so repeated calls with the same flag change nothing.
                if (z) {
                    if (mProgressDialog2.isShowing()) {
                        mProgressDialog2.dismiss();
                    }
                } else if (!mProgressDialog2.isShowing()) {
                    mProgressDialog2.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
