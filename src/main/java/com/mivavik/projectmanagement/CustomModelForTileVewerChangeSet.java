/*
 * A process-wide singleton relays two requests, a changeset view change and a changeset dialog, to
 * whichever listener was registered last. Callers use getInstance to reach it and forward their
 * arguments unchanged. If no listener is set, both calls do nothing.
 */
package com.mivavik.projectmanagement;

import android.content.Context;

import com.mivavik.framework.async.Callback;

import java.util.Collection;
import java.util.HashMap;

public class CustomModelForTileVewerChangeSet {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static CustomModelForTileVewerChangeSet mInstance;


    private CustomModelForTileVewerChangeSet() {

    }

    public static CustomModelForTileVewerChangeSet getInstance() {
        if (mInstance == null) {
            mInstance = new CustomModelForTileVewerChangeSet();
        }
        return mInstance;


    }

    /**
     * Implemented by the screen that carries out the relayed requests.
     */
    public interface TileViewerChangeSetListner {
        void onViewerChangeSet(Class<?> tClass, Callback<?> callback, HashMap<Object, Object> maps, int mChangeSetId, HashMap<Object, Object> arraymap, Context context);

        void openChangesetDilog(Collection<?> changesets, Context context);

    }

    private TileViewerChangeSetListner mListener;
    private boolean mState;


    /**
     * Passes every argument through unchanged; the call is dropped if setListener has not been
     * called yet.
     */
    public void changeState(Class<?> tClass, Callback<?> callback, HashMap<Object, Object> maps, int mChangeSetId, HashMap<Object, Object> arrayMap, Context context) {
        if (mListener != null) {
            mListener.onViewerChangeSet(tClass, callback, maps, mChangeSetId, arrayMap, context);
        }
    }

    public void openChangesetDialog(Collection<?> changesets, Context context) {
        if (mListener != null)
            mListener.openChangesetDilog(changesets, context);
    }

    /**
     * Replaces any earlier listener, so only the latest registrant gets the calls; passing null
     * turns relaying off.
     */
    public void setListener(TileViewerChangeSetListner listner) {
        this.mListener = listner;
    }


}
