/*
 * Lets the user turn tutorial help on or off and stores the choice through TutorialUtils. onCreate
 * builds TutorialUtils from the host activity, onCreateView inflates the layout, and onViewCreated
 * binds the radio buttons and buttons. onStart then preselects the radio button that matches the
 * stored state and attaches the click handlers. OK saves whether "on" is checked and dismisses;
 * cancel dismisses without saving.
 */
package com.mivavik.skysite.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.mivavik.framework.utils.TutorialUtils;
import com.mivavik.skysite.activity.R;

public class TutorialDialog extends DialogFragment implements View.OnClickListener{

    private RadioButton rb_help_on,rb_help_off;
    private Button bt_help_ok,bt_help_cancel;
    private TutorialUtils tutorialUtils;

    public static TutorialDialog getInstance() {
        Bundle args = new Bundle();

        return new TutorialDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tutorialUtils = new TutorialUtils(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tutorial_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeView(view);
    }

    private void initializeView(View view){

        rb_help_on = (RadioButton) view.findViewById(R.id.rb_help_on);
        rb_help_off = (RadioButton) view.findViewById(R.id.rb_help_off);

        bt_help_cancel = (Button) view.findViewById(R.id.bt_help_cancel);
        bt_help_ok = (Button) view.findViewById(R.id.bt_help_ok);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so when the dialog returns to the foreground the radio buttons
        // go back to the stored state and an unsaved choice is lost.
        if(tutorialUtils.getIsTutorialState()){
            rb_help_on.setChecked(true);
        }else{
            rb_help_off.setChecked(true);
        }

        bt_help_cancel.setOnClickListener(this);
        bt_help_ok.setOnClickListener(this);
    }

    /**
     * Saves the state before dismissing, so the new value is already stored when the dialog
     * closes.
     */
    private void updateData(boolean state){

        tutorialUtils.setIsTutorialState(state);
        dismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.bt_help_ok:
                updateData(rb_help_on.isChecked());
                break;
            case R.id.bt_help_cancel:
                dismiss();
                break;
        }
    }
}
