/*
 * Shows a dialog for editing the titles of a set of photos, as a vertical list on tablets or a
 * horizontal snapping list on phones. newInstance stores the photos and the source flag in static
 * fields. init runs from onCreateView and again on each handled configuration change. It registers
 * a local download receiver, binds the views, and then either merges the photos with project
 * attributes on a background task or binds the passed list as it is. The adapter calls back into
 * onDoneVisibility and onEditorActionDoneClicked, which checks titles against existing names
 * before saving and reporting to the listener; the listener's toolbar stays hidden while the view
 * exists.
 */
package com.mivavik.projectmanagement.album.albumfragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.GlideRequests;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumadapters.AttributeRecyclerAdater;
import com.mivavik.projectmanagement.album.albumhelper.AlbumUtility;
import com.mivavik.projectmanagement.album.albumhelper.PhotoModuleHelper;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PhotoAttributeEditFragment extends DialogFragment implements AttributeRecyclerAdater.attributeCommunicationListner, View.OnClickListener {

    private static final String TAG = PhotoAttributeEditFragment.class.getSimpleName();

    /**
     * Static, so the list and flag come from the latest newInstance call rather than from fragment
     * arguments, and every instance reads the same values.
     */
    private static List<SkysitePhoto> mSkysitePhotoList;
    private static boolean mIsFromPhotoViewer;

    private RecyclerView atribute_list;
    private LinearLayoutManager linearLayoutManager;
    private AttributeRecyclerAdater photottributeAdapter;
    private View rootView;
    private Button back;
    private Button doneBtn;
    private LinearLayout rl_view_root;
    private RelativeLayout rl_header;
    private GlideRequests mGlideRequest;

    /**
     * Index of the first visible photo, recorded when scrolling stops and passed to
     * smoothScrollToPosition whenever the adapter is rebuilt, so a re-inflated layout returns to
     * the same photo.
     */
    private int current_position = 0;
    private ARCProgressDialog arcProgressDialog;


    /**
     * Listner
     */
    private UnivarshalListner listner;
    /**
     * Project Attribute List
     */
    List<ProjectSettingsList> projectSettingsArrayList = new ArrayList<>();

    /**
     * List bind to Recycler View
     */
    List<SkysitePhoto> imagelistArrayList = new ArrayList<>();

    /**
     * Helper for photo database operations
     */
    private PhotoModuleHelper photoHelper;

    private boolean isTablet;

    private boolean isTileViewer;

    /**
     * Handles broadcasts on the action registered in registerBroadCastManager, but only image
     * download jobs; the job's display description is what the adapter receives to update its
     * items on completion or error, and other job statuses are ignored.
     */
    private BroadcastReceiver mFileDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> mapJobProgress = (HashMap<String, Object>) intent.getSerializableExtra("MAPJOBPROGRESS");
                if (mapJobProgress == null) {
                    return;
                }
                // The Integer cast is unboxed here, so a map without a JOBTYPE entry throws inside
                // onReceive.
                if ((Integer) mapJobProgress.get("JOBTYPE") == FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD) {
                    DownloadInfo downloadInfo = (DownloadInfo) mapJobProgress.get("DownLoadStatus11");
                    if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                        if (photottributeAdapter != null) {
                            photottributeAdapter.onBroadcastReceiveonSuccess(downloadInfo.getJobDescDisplay());
                        }
                    } else if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_ERROR) {
                        if (photottributeAdapter != null) {
                            // A failure inside the adapter's error handling is printed and
                            // swallowed, so one bad item does not stop the receiver from handling
                            // later broadcasts.
                            try {
                                photottributeAdapter.onBroadcastReceiveonFail(downloadInfo.getJobDescDisplay());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    };


    public PhotoAttributeEditFragment() {
        //Required
    }

    /**
     * Sets only the static fields and no arguments bundle, so the returned fragment shows whatever
     * list was stored by the most recent call.
     */
    public static PhotoAttributeEditFragment newInstance(List<SkysitePhoto> mSkysitePhotoLists, boolean isFromPhotoViewer) {
        PhotoAttributeEditFragment fragment = new PhotoAttributeEditFragment();
        mSkysitePhotoList = mSkysitePhotoLists;
        mIsFromPhotoViewer = isFromPhotoViewer;
        return fragment;
    }

    /**
     * Call db to get latest Attribute
     */

    private void init() {
        // init also runs from populateViewForOrientation, so every step here repeats on each
        // handled configuration change, including this registration and the rebinding of view
        // fields.
        registerBroadCastManager();
        initView();
        Utils.navigateFromBottomToTopAndViceVersa(getDialog());

        photoHelper = new PhotoModuleHelper();
        if (listner != null)
            listner.setToolbarVisibility(false);

        isTablet = AlbumUtility.isTablet(getActivity());
        // From the photo viewer the passed photos are bound directly; otherwise project attributes
        // are loaded and merged with the photos on a background task before binding.
        if (!mIsFromPhotoViewer) {
            collectAlbumImageDataFromDb();
        } else {
            imagelistArrayList = mSkysitePhotoList;
            setRecyclerAdapterTab();
        }

    }

    private void initView() {
        back = (Button) rootView.findViewById(R.id.back1);
        rl_header = (RelativeLayout) rootView.findViewById(R.id.rl_header);
        rl_view_root = (LinearLayout) rootView.findViewById(R.id.rl_view_root);
        mGlideRequest = GlideApp.with(this);
        doneBtn = (Button) rootView.findViewById(R.id.doneBtn);
        atribute_list = (RecyclerView) rootView.findViewById(R.id.atribute_list);
        // Tablets get a vertical list; phones get a horizontal one with a LinearSnapHelper, so
        // after a fling the list settles on the item closest to the centre.
        if (AlbumUtility.isTablet(getActivity())) {
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(atribute_list);
        }


        atribute_list.setLayoutManager(linearLayoutManager);
        // The header and root get listeners whose onClick cases do nothing; being clickable, they
        // consume taps on the dialog body instead of passing them on.
        doneBtn.setOnClickListener(this);
        rl_view_root.setOnClickListener(this);
        rl_header.setOnClickListener(this);
        back.setOnClickListener(this);
    }


    /**
     * Replaces the dialog content in place: it hides the keyboard, removes the old children,
     * inflates the layout attached to the same view group, then calls init to rebind all view
     * fields to the new views.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        Utils.hideKeyboard(getActivity());
        viewGroup.removeAllViewsInLayout();
        rootView = inflater.inflate(R.layout.activity_photo_attribute, viewGroup);
        init();

    }

    private void registerBroadCastManager() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFileDownloadReceiver, new IntentFilter("InfolinkDownloadUploadReceiver"));
    }


    /**
     * Each call creates a new adapter over imagelistArrayList and adds another scroll listener.
     * The existing titles are kept because the editable titles are cleared only while
     * photottributeAdapter is still null.
     */
    private void setRecyclerAdapterTab() {

        // Clears every editable title on the first bind only, so the editor starts empty for each
        // photo and a rebuild after a configuration change keeps the typed titles.
        if (photottributeAdapter == null) {
            for (int i = 0; i < imagelistArrayList.size(); i++) {
                imagelistArrayList.get(i).setEditableTitle("");
            }
        }


        photottributeAdapter = new AttributeRecyclerAdater(getActivity(), imagelistArrayList, mGlideRequest, this);
        atribute_list.setAdapter(photottributeAdapter);
        // On the first bind current_position is 0; after a rebuild it is the last settled
        // position, for example 3 if the user stopped on the fourth photo.
        atribute_list.smoothScrollToPosition(current_position);

        atribute_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView mRecyclerView, int newState) {
                super.onScrollStateChanged(mRecyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Recorded only at idle, so mid-fling positions never overwrite the
                        // settled one.
                        current_position = linearLayoutManager.findFirstVisibleItemPosition();
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Shows a progress dialog, loads the project attributes and builds imagelistArrayList from the
     * static photo list on a background thread, then binds the adapter and dismisses the dialog on
     * the main thread. The fields written in doInBackground are read afterwards in onPostExecute.
     */
    public void collectAlbumImageDataFromDb() {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                PhotoModuleHelper photoModuleHelper = new PhotoModuleHelper();
                projectSettingsArrayList = photoModuleHelper.getProjectAttribute();
                imagelistArrayList = photoModuleHelper.getImageListWithAttribute(mSkysitePhotoList, projectSettingsArrayList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                boolean isToProceed = true;
                if (isTablet) {
                    isToProceed = true;
                }
                if (isToProceed) {
                    setRecyclerAdapterTab();
                }
                if (arcProgressDialog != null && arcProgressDialog.isShowing())
                    arcProgressDialog.dismiss();

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                arcProgressDialog = new ARCProgressDialog(getActivity());
                arcProgressDialog.show();
            }
        }.execute();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the listener from the host activity when it implements the interface; setListner
        // can supply one otherwise, and onDetach clears it.
        if (context instanceof UnivarshalListner) {
            listner = (UnivarshalListner) context;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.doneBtn:
                // The click is ignored unless the adapter has made the button visible through
                // onDoneVisibility.
                if (doneBtn.getVisibility() != View.VISIBLE)
                    return;
                onEditorActionDoneClicked();
                break;
            case R.id.rl_header:
                break;
            case R.id.rl_view_root:
                break;
            case R.id.back1:
                photoHelper.hideKeyBoard(getActivity(), doneBtn);
                // If dismissing the dialog throws, for example when getDialog returns null, the
                // activity's back handling closes the screen instead.
                try {
                    getDialog().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    getActivity().onBackPressed();
                }
                break;
        }

    }

    /**
     * Runs only when the host handles the configuration change itself. The view is re-inflated
     * into the existing root, and the adapter is rebuilt with the typed titles and the saved
     * position kept.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        populateViewForOrientation(inflater, (ViewGroup) getView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_photo_attribute, container, false);
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the toolbar hidden in init and removes the download receiver, so adapter
        // callbacks stop once the view is gone.
        if (listner != null)
            listner.setToolbarVisibility(true);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFileDownloadReceiver);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listner = null;
    }

    public void onDialogDismiss() {
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onDoneVisibility(boolean isShow) {
        // Invoked by the adapter; GONE also makes onClick ignore any pending tap on the button.
        doneBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * get Modified data
     * check image title is exist or not
     * pass the updated data to the listener
     */
    @Override
    public void onEditorActionDoneClicked() {
        // The adapter's modified entries are read first. The uniqueness check below then runs over
        // the whole bound list, not only the modified photos.
        List<SkysitePhoto> modifiedTitleList = photottributeAdapter.getModifiedList();
        List<SkysitePhoto> imagelist = imagelistArrayList;
        try {
            Iterator<SkysitePhoto> photoIterator = imagelist.iterator();
            boolean isTitlevalue = false;
            // check image title is till uniq or not
            while (photoIterator.hasNext()) {
                SkysitePhoto skysitePhoto = photoIterator.next();
                // Stops at the first photo whose edited title already exists as a photo name in
                // its album and project; one such match blocks saving for every photo and only
                // shows a toast.
                if (photoHelper.checkPhotoNameExist(skysitePhoto.getEditableTitle(), skysitePhoto.getPWPProjectAlbumID().toString(), skysitePhoto.getPINProjectID().toString())) {
                    isTitlevalue = true;
                    break;
                }

            }

            if (!isTitlevalue) {
                List modifydatalist = null;
                // if no error or title uniq set attribute image
                if (imagelist.size() > 0) {
                    PhotoModuleHelper photoModuleHelper = new PhotoModuleHelper();
                    modifydatalist = photoModuleHelper.setAttributeUpdate(imagelist, modifiedTitleList);

                }
                photoHelper.hideKeyBoard(getActivity(), doneBtn);
                // Only a single-photo edit reports the saved data, the modified title and the
                // original file name; with several photos the listener receives null and two empty
                // strings.
                if (imagelist.size() == 1) {

                    String imgTitle = photoHelper.getModifiedTitle(imagelist.get(0));
                    listner.onCancelAttributeFragment(modifydatalist, imgTitle, imagelist.get(0).getOriginalFileName());
                } else {
                    listner.onCancelAttributeFragment(null, "", "");

                }


            } else {
                Toast.makeText(getActivity(), "Record already exist", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any exception during validation or saving is only logged, and the dialog stays open
            // with the user's edits.
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setListner(UnivarshalListner univarshalListner) {

        listner = univarshalListner;
    }


}
