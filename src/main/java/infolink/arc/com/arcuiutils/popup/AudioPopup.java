/*
 * Shows a dialog that records microphone audio to a timestamped .m4a file on external storage,
 * plays the recording back, and passes the file path to an AudiRecordingListener when the user
 * finishes. show() inflates the layout, wires every button and assigns the widget fields that
 * setBackPressFromParent and the back-key handler read, so it has to run first. The record
 * button's label text serves as the state: "Start recording" or "Start again" begins a recording
 * and "Stop recording" ends it. One MyCountDownTimer drives the elapsed-time label during both
 * recording and playback, and all handlers share the recorder, player, timer and outputFile
 * fields.
 */
package infolink.arc.com.arcuiutils.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import infolink.arc.com.arcuiutils.R;
import permissions.PermissionUtils;

import android.util.Log;

public class AudioPopup {
    private static final String TAG = AudioPopup.class.getSimpleName();
    private Context cntx;
    public MediaRecorder myAudioRecorder;
    Button btnCancel, btnDone;
    AlertDialog dialog;
    public CountDownTimer countDownTimer;
    /**
     * Recording limit in milliseconds: 1,800,000 ms is 30 minutes. The hard-coded 1800 seconds in
     * onTick must match it, or the elapsed time will not start at zero.
     */
    public final long startTime = 1800000;
    /**
     * The timer ticks once per second, so the label changes once a second.
     */
    public final long interval = 1000;
    /**
     * Path of the current recording. Start deletes the previous file and replaces this path,
     * Cancel deletes the file, and Done passes the path to the listener.
     */
    public String outputFile = null;
    MediaPlayer mediaPlayer;
    AlertDialog dialogDisMis;
    ImageView play_pause_stop;
    Button punch_record_stop;
    TextView timer;
    private PermissionUtils appPermissionAPI;

    private AudiRecordingListener listner;

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Returns false until show() has created the dialog.
     */
    public Boolean isShowing() {
        if (dialog != null)
            return dialog.isShowing();
        else
            return false;
    }

    /**
     * Applies the same sizing rule that show() uses. It does nothing before show() has created the
     * dialog.
     */
    public void resizeOnChange(Display display) {
        int width = display.getWidth();
        int height = display.getHeight();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // In landscape, 1920x1080 becomes 1163x900. In portrait, 1080x1920 sizes the width
            // from the height (1920/1.9 = 1010) and the height from the width (1080/1.2 = 900).
            if (width > height)
                window.setLayout((int) (width / 1.65), (int) (height / 1.2));
            else
                window.setLayout((int) (height / 1.9), (int) (width / 1.2));
        }

    }

    public AudioPopup(Context cntx, AudiRecordingListener listner) {
        this.cntx = cntx;
        // This path and recorder are set up before the dialog exists. The start handler in show()
        // replaces both before it records anything.
        outputFile = Environment.getExternalStorageDirectory() + File.separator + "Recordings" + File.separator + System.currentTimeMillis() + ".m4a";
        myAudioRecorder = new MediaRecorder();
        // MediaRecorder needs the audio source first, then the output format, then the encoder and
        // output file, all before prepare(). A different order throws IllegalStateException.
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
        myAudioRecorder.setOutputFile(outputFile);
        this.listner = listner;
    }

    String Hour = "", Minute = "", Second = "";

    /**
     * Counts down from startTime but shows the time elapsed since start() as 00:MM:SS.
     */
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * These fields shadow the outer ones of the same names, so the label is always built from
         * these.
         */
        String Hour = "", Minute = "", Second = "";

        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Shows the minutes and seconds left by the last onTick, because this method does not
            // compute them itself.
            timer.setText("00:" + Minute + ":" + Second);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Must equal startTime in seconds. Example: millisUntilFinished 1735000 gives
            // currentTime 1735 and forwardTime 65.
            long startTime = 1800;
            long currentTime = millisUntilFinished / 1000;

            long forwardTime = startTime - currentTime;  // this will give you the time that has elapsed since timer was started

            // With forwardTime 65, seconds is 5 and is padded to "05", and minutes is 1 and is
            // padded to "01", so the label reads "00:01:05".
            long seconds = forwardTime % 60;
            if (seconds < 10) {
                Log.d("", (forwardTime / 60) + ":" + seconds);
                Second = "0" + seconds;
            } else {
                Log.d("", (forwardTime / 60) + ":" + seconds);
                Second = "" + seconds;
            }
            long minutes = forwardTime / 60;
            if (minutes < 10) {
                Log.d("", minutes + ":" + seconds);
                Minute = "0" + minutes;
            } else {
                Log.d("", minutes + ":" + seconds);
                Minute = "" + minutes;

            }
            timer.setText("00:" + Minute + ":" + Second);
        }
    }

    /**
     * Ends the dialog the way the back-press confirmation needs, choosing the branch from the
     * record button's label.
     */
    public void setBackPressFromParent() {
        switch (punch_record_stop.getText().toString()) {
            case "Start recording":
            case "Start again":
                // Done is visible only after a recording has been stopped. Clicking it delivers
                // the file and dismisses the dialog, and the following dismiss covers the case
                // where nothing was recorded.
                if (btnDone.getVisibility() == View.VISIBLE) {
                    btnDone.performClick();
                }
                dialog.dismiss();
                break;
            case "Stop recording":
                // As in the button handler, stop() is guarded here, so a recorder stopped before
                // any audio was captured does not end the app.
                try {
                    myAudioRecorder.stop();
                } catch (RuntimeException re) {

                }
                // The recorder is released whether or not stop() succeeded. Setting the field to
                // null lets the next Start build a fresh recorder.
                myAudioRecorder.release();
                myAudioRecorder = null;
                punch_record_stop.setText("Start again");
                countDownTimer.cancel();
                play_pause_stop.setVisibility(View.VISIBLE);
                play_pause_stop.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.VISIBLE);
                // Once stopped, the recording is delivered straight away through Done's handler
                // instead of waiting for the user.
                btnDone.performClick();
                break;

        }
    }


    /**
     * Builds and shows the dialog. The dialog ignores outside touches and plain cancel, so it
     * closes only through the buttons and the back-key handler.
     */
    public String show(Display display) {
        int width = display.getWidth();
        int height = display.getHeight();
        String imageUrl = "URL OF some";


        View textEntryView = ((LayoutInflater) cntx.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.audio_popup, null);
        btnCancel = (Button) textEntryView.findViewById(R.id.btn_cancel);
        btnDone = (Button) textEntryView.findViewById(R.id.btn_done);
        btnCancel.setTransformationMethod(null);
        btnDone.setTransformationMethod(null);
        // Wrapping the context in the device-default dialog theme styles the dialog, whatever
        // theme cntx has.
        AlertDialog.Builder compate_dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(cntx, android.R.style.Theme_DeviceDefault_Dialog));
        compate_dialogBuilder.setCancelable(false);
        dialog = compate_dialogBuilder.create();
        dialog.setView(textEntryView, 0, 0, 0, 0);
        // Stops any playback through the toggle's own handler so its icon and the record button
        // are reset. It then hands the current path to the listener before dismissing.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.cancel();
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                    play_pause_stop.performClick();
                listner.onAudioRecordingComplete(outputFile);
                dialog.dismiss();
            }
        });


        // Discards the recording: it deletes the file and dismisses without calling the listener.
        // The timer may still be null here if nothing was ever recorded, so it is null-checked.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                    play_pause_stop.performClick();
                if (new File(outputFile).exists())
                    new File(outputFile).delete();
                dialog.dismiss();
            }
        });

        punch_record_stop = (Button)
                textEntryView.findViewById(R.id.punch_record_stop);

        punch_record_stop.setTransformationMethod(null);
        play_pause_stop = (ImageView) textEntryView.findViewById(R.id.play_pause_stop);
        // The play toggle stays hidden until a recording has been stopped.
        play_pause_stop.setVisibility(View.INVISIBLE);
        punch_record_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (punch_record_stop.getText().toString()) {
                    case "Start recording":
                    case "Start again":
                        // Deletes the previous take before a new timestamped path is made, so only
                        // the latest recording remains.
                        String fileUri = outputFile;
                        if (new File(fileUri).exists()) {
                            new File(fileUri).delete();
                        }
                        outputFile = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + System.currentTimeMillis() + ".m4a";
                        myAudioRecorder = new MediaRecorder();
                        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        myAudioRecorder.setOutputFile(outputFile);
                        // When prepare or start fails the recorder is released and the label and
                        // buttons are left as they were.
                        try {
                            myAudioRecorder.prepare();
                            myAudioRecorder.start();
                            // A new timer for each recording makes the label restart at 00:00:00.
                            countDownTimer = new MyCountDownTimer(startTime, interval);
                            countDownTimer.start();
                        } catch (IllegalStateException ise) {
                            ise.printStackTrace();
                            myAudioRecorder.release();
                            myAudioRecorder = null;
                            break;
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                            myAudioRecorder.release();
                            myAudioRecorder = null;
                            break;
                        }
                        punch_record_stop.setText("Stop recording");

                        // While recording only the stop button is usable, so Cancel, Done and play
                        // cannot act on a file that is still being written.
                        play_pause_stop.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.GONE);
                        btnDone.setVisibility(View.GONE);
                        break;

                    case "Stop recording":
                        try {
                            myAudioRecorder.stop();
                        } catch (RuntimeException re) {

                        }
                        myAudioRecorder.release();
                        myAudioRecorder = null;
                        punch_record_stop.setText("Start again");
                        // Stopping the timer freezes the label at the recorded length.
                        countDownTimer.cancel();
                        play_pause_stop.setVisibility(View.VISIBLE);
                        play_pause_stop.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.VISIBLE);
                        break;


                }
            }

        });
        play_pause_stop.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // A single toggle: it stops playback if a player is
                                                   // running, and otherwise builds a fresh player for
                                                   // outputFile and starts it.
                                                   if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                                       // Stopping
                                                       mediaPlayer.stop();
                                                       play_pause_stop.setImageResource(R.drawable.play);
                                                       countDownTimer.cancel();
                                                       punch_record_stop.setEnabled(true);

                                                   } else {// Playing
                                                       play_pause_stop.setImageResource(R.drawable.pause);
                                                       mediaPlayer = new MediaPlayer();
                                                       try {
                                                           mediaPlayer.setDataSource(outputFile);
                                                       } catch (IOException e) {
                                                           e.printStackTrace();
                                                           // If the data source cannot be set, the icon goes
                                                           // back to play and nothing starts.
                                                           play_pause_stop.setImageResource(R.drawable.play);
                                                           return;
                                                       }
                                                       try {
                                                           mediaPlayer.prepare();
                                                           mediaPlayer.start();
                                                           // start() on the existing CountDownTimer restarts it
                                                           // from its full length, so the label counts the
                                                           // playback time up from zero.
                                                           countDownTimer.start();
                                                           // Recording stays disabled while playing. Stopping
                                                           // or reaching the end of the file enables it again.
                                                           punch_record_stop.setEnabled(false);
                                                       } catch (IOException e) {
                                                           e.printStackTrace();
                                                       }

                                                       //Setting what shall happen when file ends
                                                       mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                                           // At the end of the file the timer is stopped so the
                                                           // label shows the played length, and recording is
                                                           // allowed again.
                                                           public void onCompletion(MediaPlayer mp) {

                                                               countDownTimer.cancel();
                                                               punch_record_stop.setEnabled(true);
                                                           }

                                                       });

                                                   }
                                               }

                                           }
        );

        timer = (TextView) textEntryView.findViewById(R.id.timer);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The window exists and can be resized only after show(), so the layout is set afterwards.
        dialog.show();
        Window window = dialog.getWindow();
        if (width > height)
            window.setLayout((int) (width / 1.65), (int) (height / 1.2));
        else
            window.setLayout((int) (height / 1.9), (int) (width / 1.2));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogueInterface) {
            }
        });


        // Handles only a completed, uncancelled back-key release and consumes it. Any other key
        // returns false and is handled normally.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                        (event.getAction() == KeyEvent.ACTION_UP) &&
                        !event.isCanceled()) {
                    // If no recording was ever made (Done is hidden and the label is still the
                    // initial one), the dialog closes with no prompt.
                    if (btnDone.getVisibility() == View.GONE && punch_record_stop.getText().toString().trim().equals("Start recording")) {
                        dialog.dismiss();
                    } else {
                        // Otherwise the user is asked whether to save. Yes stops any playback and
                        // then runs setBackPressFromParent, and No leaves the dialog open.
                        new AlertDialog.Builder(cntx)
                                .setMessage("Do you want to save ?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        if (mediaPlayer != null && mediaPlayer.isPlaying())
                                            play_pause_stop.performClick();
                                        setBackPressFromParent();
                                    }
                                })

                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                    }

                    return true;
                }
                return false;

            }
        });
        // A dialog keeps one dismiss listener, so this one replaces the empty listener set
        // earlier.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.i(TAG, "Audio POPUP Dismiss");
            }
        });
        return imageUrl;
    }

    /**
     * Called from Done with the path of the current recording.
     */
    public interface AudiRecordingListener {
        void onAudioRecordingComplete(String file);
    }
}
