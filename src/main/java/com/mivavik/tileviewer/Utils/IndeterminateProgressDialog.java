/*
 * Shows a progress dialog with a transparent, undimmed window that the user cannot cancel except
 * through an optional close icon. Clicking the icon records the cancellation before dismissing, so
 * callers can poll isProgressBarDialogCancelled afterwards.
 */
package com.mivavik.tileviewer.Utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.mivavik.tileviewer.R;

public class IndeterminateProgressDialog extends DialogFragment {
  private ImageView ivClose;
  private boolean status = false;
  private boolean isCancelled = false;

  /**
   * setCancelable(false) stops the back key and outside taps from dismissing the dialog, which
   * leaves the close icon as the only user path out.
   */
  public static IndeterminateProgressDialog getInstance(){
    IndeterminateProgressDialog progressDialog = new IndeterminateProgressDialog();
    progressDialog.setCancelable(false);
    return progressDialog;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.arc_progress_dialog_tile, container, false);
    ivClose = (ImageView) view.findViewById(R.id.ivClose);
    if(status){
      ivClose.setVisibility(View.VISIBLE);
    }else {
      ivClose.setVisibility(View.GONE);
    }

    Window window = getDialog().getWindow(); // Get window of dialog
    if (window != null) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // transparent dialog background
    }
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isCancelled = true;
        IndeterminateProgressDialog.this.dismiss();
      }
    });
    return view;
  }

  /**
   * Stores the choice first so that onCreateView applies it later. The icon itself is changed only
   * if the view already exists.
   */
  public void showOrHide(boolean isShow){
    status = isShow;
    if(ivClose != null){
      if(isShow){
        ivClose.setVisibility(View.VISIBLE);
      }else {
        ivClose.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Needs onCreateView to have run first, because ivClose is null before that.
   */
  public void hideCloseIcon(){
    ivClose.setVisibility(View.GONE);
  }
  public void showCloseIcon(){
    ivClose.setVisibility(View.VISIBLE);
  }

  public boolean isProgressBarDialogCancelled() {
    return isCancelled;
  }

  public void setProgressBarDialogCancelled(boolean isCancelled) {
    this.isCancelled = isCancelled;
  }
}
