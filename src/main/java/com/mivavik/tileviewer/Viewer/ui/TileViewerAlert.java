/*
 * Builds and shows one modal alert whose text, button labels and button actions all depend on a
 * ClearAnnotAlertType. The dialog is inflated from a custom layout and themed translucent with no
 * title bar. The cancel and ok listeners switch on the same type as the text setup. Page,
 * document, exit and back types go to a new NavigationAndSaveUtility built from the hosting
 * TileViewerActivity's tile viewer util. Most other types only close the dialog, while
 * PrivateMarkup's ok hands the markup to the activity. Because of the casts, navigation and
 * PrivateMarkup alerts need the activity to be a TileViewerActivity.
 */
package com.mivavik.tileviewer.Viewer.ui;

import network.NetworkMonitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.listeners.OnClickMarkupSaveCancelDialogButton;

public class TileViewerAlert {

	/**
	 * Screen size given at construction; createViewerAlert swaps the pair in place so width holds
	 * the larger value, and the swap persists across calls.
	 */
	private Activity mActivity = null;
	private int screenWidth = 0;

	private int screenHeight = 0;

	public TileViewerAlert(Activity activity, int screenWidth, int screenHeight) {
		this.mActivity = activity;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/**
	 * Builds a new dialog on every call, so each call shows a separate alert; markup is only read
	 * by the PrivateMarkup ok action.
	 */
	public void createViewerAlert(final Enums.ClearAnnotAlertType alertType,
			final MarkUp markup) {
		// Arithmetic swap without a temporary: width 720, height 1280 gives width 2000, then
		// height 2000 - 1280 = 720, then width 2000 - 720 = 1280.
		if (screenWidth < screenHeight) {
			screenWidth = screenWidth + screenHeight;
			screenHeight = screenWidth - screenHeight;
			screenWidth = screenWidth - screenHeight;
		}
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout's root parameters are not applied until setView
		// attaches it to the dialog.
		View dialoglayout = inflater.inflate(R.layout.custom_alert, null);
		final AlertDialog dialog = new AlertDialog.Builder(
				new ContextThemeWrapper(mActivity,
						android.R.style.Theme_Translucent_NoTitleBar)).create();
		// Zero spacing on all four sides lets the custom layout fill the dialog without the
		// default inner padding.
		dialog.setView(dialoglayout, 0, 0, 0, 0);
		// Touches outside the dialog do not dismiss it, so on screen the user leaves it through
		// one of the two buttons.
		dialog.setCanceledOnTouchOutside(false);
		Button cancelBtn = (Button) dialoglayout.findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnClickMarkupSaveCancelDialogButton markupSaveCancelDialogButton;
				// Cancel means discard for Exit, NextPage, PrevPage and back, which delegate to
				// onClickCancelButton; the listed other types only close, and any unlisted type
				// leaves the dialog open.
				switch (alertType) {
				case Exit:
				case NextPage:
				case PrevPage:
				case back:
					// The dialog is cancelled before delegating, so it is already closing when the
					// navigation handler runs.
					dialog.cancel();
					markupSaveCancelDialogButton = new NavigationAndSaveUtility(
							mActivity, ((TileViewerActivity) mActivity)
									.getTileViewerUtil());
					markupSaveCancelDialogButton.onClickCancelButton();
					break;
				case Delete:
				case LoadSavedMarkUp:
				case ClearAll:
				case PrivateMarkup:
				case ViewLinkPage:
				case DeleteMarkup:
				case PrevDocument:
				case NextDocument:
				case DeletePhotoAnnot:
				case NavigatePage:
				case UnsavedPhotoAnnot:
					dialog.cancel();
					break;
				default:
					break;
				}
			}
		});
		Button okBtn = (Button) dialoglayout.findViewById(R.id.ok);
		TextView message = (TextView) dialoglayout.findViewById(R.id.alert_text);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnClickMarkupSaveCancelDialogButton markupSaveCancelDialogButton;
				// Ok means save-and-go for NavigatePage, NextPage, PrevPage, NextDocument,
				// PrevDocument, Exit and back, each calling onClickSaveButton on a fresh utility.
				// The other listed types only close the dialog.
				switch (alertType) {
				case UnsavedPhotoAnnot:
					dialog.cancel();
					break;
				case Delete:
					dialog.cancel();
					break;
				case LoadSavedMarkUp:
					dialog.cancel();
					break;
				case ClearAll:
					dialog.cancel();
					break;
				case NavigatePage:
					dialog.cancel();
					markupSaveCancelDialogButton = new NavigationAndSaveUtility(mActivity, ((TileViewerActivity) mActivity).getTileViewerUtil());
					markupSaveCancelDialogButton.onClickSaveButton();
					break;
				case NextPage:
					dialog.cancel();
					markupSaveCancelDialogButton = new NavigationAndSaveUtility(mActivity, ((TileViewerActivity) mActivity).getTileViewerUtil());
					markupSaveCancelDialogButton.onClickSaveButton();
					break;
				case PrevPage:
					dialog.cancel();
					markupSaveCancelDialogButton = new NavigationAndSaveUtility(mActivity, ((TileViewerActivity) mActivity).getTileViewerUtil());
					markupSaveCancelDialogButton.onClickSaveButton();
					break;
				case NextDocument:
					dialog.cancel();
					markupSaveCancelDialogButton = new NavigationAndSaveUtility(mActivity, ((TileViewerActivity) mActivity).getTileViewerUtil());
					markupSaveCancelDialogButton.onClickSaveButton();
					break;
				case PrevDocument:
					dialog.cancel();
					markupSaveCancelDialogButton = new NavigationAndSaveUtility(mActivity, ((TileViewerActivity) mActivity).getTileViewerUtil());
					markupSaveCancelDialogButton.onClickSaveButton();
					break;
				case Exit:
					dialog.cancel();
					markupSaveCancelDialogButton = new NavigationAndSaveUtility(mActivity, ((TileViewerActivity) mActivity).getTileViewerUtil());
					markupSaveCancelDialogButton.onClickSaveButton();
					break;
				case back:
					dialog.cancel();
					markupSaveCancelDialogButton = new NavigationAndSaveUtility(mActivity, ((TileViewerActivity) mActivity).getTileViewerUtil());
					markupSaveCancelDialogButton.onClickSaveButton();
					break;
				case ViewLinkPage:
					dialog.cancel();
					break;
				case DeleteMarkup:
				case DeletePhotoAnnot:
					dialog.cancel();
					break;
				// markup is the value passed to createViewerAlert; showAlertForUnsavedMarkup
				// passes null. After cancel this case runs on into default, which does nothing
				// more.
				case PrivateMarkup:
					((TileViewerActivity) mActivity).setOnPrivateMarkupPublished(markup);
					dialog.cancel();
				default:
					break;
				}
			}
		});
		// Stays null for PrivateMarkup and any unlisted type, so those keep the message text set
		// directly or from the layout.
		StringBuilder stringBuilder = null;
		// Button labels come from the activity's resources and messages from NetworkMonitor's
		// context. For example, Delete labels the buttons cancel and delete and shows the
		// sure_delete text followed by "?".
		switch (alertType) {
		case UnsavedPhotoAnnot:
			cancelBtn.setText(mActivity.getResources().getString(R.string.stay));
			okBtn.setText(mActivity.getResources().getString(R.string.ok));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_photo_annot_msg));
			stringBuilder.append(" ");
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_nav_pg_msg));
			// Messages are two resource texts, joined here by a space and ended with "?".
			// ClearAll, NextDocument, PrevDocument and ViewLinkPage append the second text with no
			// space between.
			stringBuilder.append("?");
			break;
		case Delete:
			cancelBtn
					.setText(mActivity.getResources().getString(R.string.cancel));
			okBtn.setText(mActivity.getString(R.string.delete));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.sure_delete));
			stringBuilder.append("?");
			break;
		case LoadSavedMarkUp:
			cancelBtn.setText(mActivity.getResources().getString(R.string.no));
			okBtn.setText(mActivity.getResources().getString(R.string.save));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_markup_msg));
			stringBuilder.append(" ");
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_delete_alert));
			stringBuilder.append("?");
			break;
		case ClearAll:
			cancelBtn.setText(mActivity.getResources().getString(R.string.no));
			okBtn.setText(mActivity.getResources().getString(R.string.save));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_markup_msg));
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_delete_alert));
			stringBuilder.append("?");
			break;
		case NavigatePage:
			cancelBtn
					.setText(mActivity.getResources().getString(R.string.stay));
			okBtn.setText(mActivity.getResources().getString(R.string.ok));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_markup_msg));
			stringBuilder.append(" ");
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_nav_pg_msg));
			stringBuilder.append("?");
			break;
		case NextPage:
			cancelBtn
					.setText(mActivity.getResources().getString(R.string.stay));
			okBtn.setText(mActivity.getResources().getString(R.string.ok));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_markup_msg));
			stringBuilder.append(" ");
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_nxt_pg_msg));
			stringBuilder.append("?");
			break;
		case PrevPage:
			cancelBtn
					.setText(mActivity.getResources().getString(R.string.stay));
			okBtn.setText(mActivity.getResources().getString(R.string.ok));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_markup_msg));
			stringBuilder.append(" ");
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_prv_pg_msg));
			stringBuilder.append("?");
			break;
		case NextDocument:
			cancelBtn
					.setText(mActivity.getResources().getString(R.string.stay));
			okBtn.setText(mActivity.getResources().getString(R.string.ok));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_markup_msg));
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_nxt_doc_msg));
			stringBuilder.append("?");
			break;
		case PrevDocument:
			cancelBtn
					.setText(mActivity.getResources().getString(R.string.stay));
			okBtn.setText(mActivity.getResources().getString(R.string.ok));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_markup_msg));
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_prv_doc_msg));
			stringBuilder.append("?");
			break;
		// Exit is the only type whose cancel button reads discard, and it pairs with a save label
		// on ok.
		case Exit:
			cancelBtn.setText(mActivity.getResources().getString(
					R.string.discard));
			okBtn.setText(mActivity.getResources().getString(R.string.save));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_markup_msg));
			stringBuilder.append(" ");
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_delete_alert));
			stringBuilder.append("?");
			break;
		case back:
			cancelBtn
					.setText(mActivity.getResources().getString(R.string.stay));
			okBtn.setText(mActivity.getResources().getString(R.string.ok));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_markup_msg));
			stringBuilder.append(" ");
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_nav_pg_msg));
			stringBuilder.append("?");
			break;
		case ViewLinkPage:
			cancelBtn
					.setText(mActivity.getResources().getString(R.string.cancel));
			okBtn.setText(mActivity.getResources().getString(R.string.ok));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.unsaved_markup_msg));
			stringBuilder.append(NetworkMonitor.getContext().getString(
					R.string.unsaved_markup_delete_alert));
			stringBuilder.append("?");
			break;
		case DeletePhotoAnnot:
			cancelBtn
					.setText(mActivity.getResources().getString(R.string.cancel));
			okBtn.setText(mActivity.getResources().getString(R.string.ok));
			stringBuilder = new StringBuilder(NetworkMonitor.getContext()
					.getString(R.string.delete_markup_msg));
			stringBuilder.append("?");
			break;
		case PrivateMarkup:
			cancelBtn
					.setText(mActivity.getResources().getString(R.string.cancel));
			okBtn.setText(mActivity.getResources().getString(R.string.ok));
			// Only this case sets the message directly, with no trailing "?".
			message.setText(NetworkMonitor.getContext().getString(
					R.string.private_markup_alert));
			break;
		default:
			break;
		}
		// Guarded so the PrivateMarkup text set above is not overwritten.
		if (stringBuilder != null) {
			message.setText(stringBuilder);
		}
		dialog.show();
	}

	/**
	 * For alerts that need no markup; passing a PrivateMarkup type here gives null to
	 * setOnPrivateMarkupPublished.
	 */
	public void showAlertForUnsavedMarkup(Enums.ClearAnnotAlertType type) {
		createViewerAlert(type, null);
	}
}
