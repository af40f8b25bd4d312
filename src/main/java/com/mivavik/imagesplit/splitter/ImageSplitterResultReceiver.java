/*
 * Hands each result delivered to this ResultReceiver, on the Handler given at construction, to the
 * one registered Receiver. Results that arrive while no Receiver is set are dropped.
 */
package com.mivavik.imagesplit.splitter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

@SuppressLint("ParcelCreator")
public class ImageSplitterResultReceiver extends ResultReceiver
{
    private Receiver mReceiver;

    public ImageSplitterResultReceiver(Handler handler)
    {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }

    public void setReceiver(Receiver receiver)
    {
        mReceiver = receiver;
    }

    public interface Receiver
    {
        public void onReceiveResult(int resultCode, Bundle resultData);
    }
}
