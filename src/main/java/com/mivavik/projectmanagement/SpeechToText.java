/*
 * Opens the platform speech recognizer for free-form US English, started from either a Fragment or
 * an activity. The recognized text comes back through that caller's onActivityResult under
 * RESULT_SPEECH.
 */
package com.mivavik.projectmanagement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SpeechToText {
    /**
     * Request code that callers match in onActivityResult to pick out the recognizer's result.
     */
    public static final int RESULT_SPEECH = 100;

    public static void requestSpeechToText(Object context) {
        Fragment mContext = null;
        FragmentActivity mActivity = null;

        try {
            if (context instanceof Fragment) {
                mContext = (Fragment) context;
                mActivity = mContext.getActivity();
            } else
                mActivity = (AppCompatActivity) context;

            Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

            // Starting from the Fragment routes the result to the Fragment's own onActivityResult
            // rather than to its activity's.
            if (mContext != null)
                mContext.startActivityForResult(speechRecognizerIntent, RESULT_SPEECH);
            else
                mActivity.startActivityForResult(speechRecognizerIntent, RESULT_SPEECH);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the recognize-speech intent.
            Toast.makeText(mActivity, "Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show();
        }
    }
}
