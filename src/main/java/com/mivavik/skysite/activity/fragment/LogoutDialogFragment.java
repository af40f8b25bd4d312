/*
 * Shows a non-cancelable dialog with a header, a subheader, OK and Cancel buttons, and an optional
 * text input. getInstance stores its arguments in static fields that onCreateView reads when it
 * builds the view. OK passes the task type and the trimmed input to the listener, then closes the
 * dialog. Cancel only closes it.
 */
package com.mivavik.skysite.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mivavik.framework.utils.Enums;
import com.mivavik.skysite.activity.R;

/**
 * All texts and the listener live in static fields, so every instance shows the values from the
 * most recent getInstance call.
 */
public class LogoutDialogFragment extends DialogFragment {

    /* Holds the dialog listener */
    private static LogoutDialogListener mListener;

    /* Hold the heading */
    private static String mHeaderTxt;

    /* Hold the sub heading */
    private static String mSubHeaderTxt;

    /* Hold the input hint; the input field is hidden when empty */
    private static String mInputHintTxt;

    /* Hold the positive btn text */
    private static String mOkBtnTxt;

    /* Hold the negative btn text */
    private static String mCancelBtnTxt;

    /* Holds the type of task */
    private static Enums.TaskType mTaskType;


    /**
     * Must be called before the dialog is shown, since onCreateView reads the static fields it
     * sets; setCancelable(false) stops back presses and outside touches from closing the dialog.
     */
    public static LogoutDialogFragment getInstance(Enums.TaskType taskType,
                                                   LogoutDialogFragment.LogoutDialogListener listener,
                                                   String headerTxt,
                                                   String subHeaderTxt,
                                                   String inputHintTxt,
                                                   String okBtnTxt,
                                                   String cancelBtnTxt) {

        mListener = listener;
        mHeaderTxt = headerTxt;
        mSubHeaderTxt = subHeaderTxt;
        mInputHintTxt = inputHintTxt;
        mOkBtnTxt = okBtnTxt;
        mCancelBtnTxt = cancelBtnTxt;
        mTaskType = taskType;

        LogoutDialogFragment dialogFragment = new LogoutDialogFragment();
        dialogFragment.setCancelable(false);

        return dialogFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, because the dialog window hosts the view.
        View convertView = inflater.inflate(R.layout.logout_dialog_layout, null);
        // Removes the dialog's title area so only the custom layout is visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        final TextView edtInput = (TextView) convertView.findViewById(R.id.edt_input_name);
        TextView headerView = (TextView) convertView.findViewById(R.id.txt_header);
        TextView subHeaderView = (TextView) convertView.findViewById(R.id.txt_sub_header);
        Button cancelBtn = (Button) convertView.findViewById(R.id.btn_cancel);
        Button okBtn = (Button) convertView.findViewById(R.id.btn_ok);

        // A null or empty hint hides the input entirely; otherwise the soft keyboard is asked to
        // appear with the dialog.
        if (TextUtils.isEmpty(mInputHintTxt)) {
            edtInput.setVisibility(View.GONE);
        } else {

            getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        headerView.setText(mHeaderTxt);
        subHeaderView.setText(mSubHeaderTxt);
        cancelBtn.setText(mCancelBtnTxt);
        okBtn.setText(mOkBtnTxt);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field's text is read even when the input is hidden, so the listener then
                // gets the layout's default text after trimming.
                String inputTxt = edtInput.getText().toString();

                if (mListener != null) {
                    mListener.onDialogPositiveClick(mTaskType, inputTxt.trim());
                }

                // Dismisses only if the dialog is still showing once the listener has run.
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }
        });

        return convertView;
    }

    @Override
    public void onResume() {

        super.onResume();
    }


    /**
     * The callback receives the task type given to getInstance, so one listener can tell several
     * dialogs apart.
     */
    public interface LogoutDialogListener {

        void onDialogPositiveClick(Enums.TaskType taskType, String inputTxt);
    }
}
