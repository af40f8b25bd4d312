/*
 * Full-screen dialog that runs an Outlook email search and lists the hits in a RecyclerView. It
 * searches online through OutlookSearchDataHelper when the network is usable, and runs a stored
 * local query otherwise. One shared instance is kept, and its dialog and adapter are built once
 * and reused, so each later showing clears the list and reruns the search with the stored text,
 * filter and offline query. The helper reports back through onSearchComplete, which replaces the
 * list on page 1 and appends on later pages. Reaching the bottom of the list requests the next
 * page.
 */
package com.mivavik.projectmanagement.outlook;

import network.NetworkMonitor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.outlook.OutlookMaster;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class OutlookSearchResultListDialogFragment extends DialogFragment implements View.OnClickListener, OutlookSearchCallback {
    /**
     * Single shared instance handed out by getInstance. Because it outlives each showing, fields
     * such as strSearchText and offlineQuery carry over from one showing to the next.
     */
    private static OutlookSearchResultListDialogFragment searchListDialogFragment;
    private EditText outlookSearchText;
    private ImageView iv_cross;
    private RecyclerView rv_search_email;
    private TextView.OnEditorActionListener outlookSearchOnEditorActionListener;
    private Dialog dialog;
    private ArrayList<OutlookMaster> outlookMasterList = new ArrayList<>();
    private OutlookAdapter outlookAdapter;
    private TextView tv_search_result;
    private RelativeLayout rl_empty_state;
    private OutlookSearchDataHelper outlookSearchDataHelper;
    private JSONArray searchFilter;
    private ImageView advanceSearchIcon;
    /**
     * strSearchText is echoed into the search box and sent with online requests; offlineQuery is
     * the prebuilt local query used when offline. An empty strSearchText selects the
     * advance-search wording in the result header.
     */
    private String strSearchText = "", offlineQuery = "";
    /**
     * True from the moment an online request is scheduled until onSearchComplete runs. While it is
     * true, the scroll listener does not request another page.
     */
    private boolean isAPICalling = false;

    /**
     * Lazily creates the instance on the first call; every later call returns that same object.
     */
    public static OutlookSearchResultListDialogFragment getInstance() {
        if (null == searchListDialogFragment) {
            searchListDialogFragment = new OutlookSearchResultListDialogFragment();
        }
        return searchListDialogFragment;
    }

    private void initAdapter() {
        // Looks up the container fragment by its class-name tag and passes it to the adapter.
        // findFragmentByTag returns null when no fragment has that tag, and the adapter receives
        // that null as is.
        final OutlookContainerFragment projectContainerFragment = (OutlookContainerFragment) getActivity().getSupportFragmentManager().findFragmentByTag(OutlookContainerFragment.class.getName());

        outlookAdapter = new OutlookAdapter(getActivity(), outlookMasterList, projectContainerFragment, true);
        rv_search_email.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_search_email.setAdapter(outlookAdapter);
        // The helper gets this fragment as its OutlookSearchCallback, so its results come back
        // through onSearchComplete.
        outlookSearchDataHelper = new OutlookSearchDataHelper(getActivity(), this);

        // Runs the first search right away, using whatever text, filter or offline query was set
        // before the dialog was shown.
        if (NetworkMonitor.isNetworkUsable()) {
            prepareOnlineSearch();
        } else {
            offlineSearch();
        }

        scrollEndDetectAndOnlineSearch();
    }

    private void initView() {
        // Views are looked up on the dialog because the layout is set as the dialog's content in
        // onCreateDialog, so getDialog() must already return that dialog here.
        rv_search_email = getDialog().findViewById(R.id.rv_search_email);
        outlookSearchText = getDialog().findViewById(R.id.outlookSearchText);
        iv_cross = getDialog().findViewById(R.id.iv_cross);
        advanceSearchIcon = getDialog().findViewById(R.id.advanceSearchIcon);
        tv_search_result = getDialog().findViewById(R.id.tv_search_result);
        rl_empty_state = getDialog().findViewById(R.id.rl_empty_state);

        iv_cross.setOnClickListener(this);
        advanceSearchIcon.setOnClickListener(this);
    }

    private void offlineSearch() {
        // Puts the stored text back in the box and moves the cursor to its end. The offline
        // request itself uses offlineQuery, not this text.
        outlookSearchText.setText(strSearchText);
        Selection.setSelection(outlookSearchText.getText(), strSearchText.length());
        outlookSearchDataHelper.offlineSearchRequest(offlineQuery);
    }

    private void onlineSearch() {
        // The flag is set before the delayed post, so a scroll event during the 100 ms gap cannot
        // schedule a second page.
        isAPICalling = true;
        outlookSearchText.setText(strSearchText);
        Selection.setSelection(outlookSearchText.getText(), strSearchText.length());
        // Handler() binds to the calling thread's looper, so the request runs on that thread about
        // 100 ms later, after the search box update above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                outlookSearchDataHelper.onlineSearchRequest(strSearchText, searchFilter);
            }
        }, 100);
    }

    private void prepareOnlineSearch() {
        // Resetting both values to 1 starts a fresh search from page 1, so onSearchComplete clears
        // the old list. The scroll listener pages further only once maxPageNumber exceeds
        // pageNumber.
        outlookSearchDataHelper.maxPageNumber = 1;
        outlookSearchDataHelper.pageNumber = 1;
        onlineSearch();
    }

    private void scrollEndDetectAndOnlineSearch() {
        rv_search_email.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot scroll any further down.
                // Example: with pageNumber 1, maxPageNumber 3 and no call pending, pageNumber
                // becomes 2 and page 2 is requested and appended.
                if (!recyclerView.canScrollVertically(1)) {
                    if (outlookSearchDataHelper.pageNumber < outlookSearchDataHelper.maxPageNumber && !isAPICalling) {
                        outlookSearchDataHelper.pageNumber++;
                        onlineSearch();
                    }
                }
            }
        });
    }

    private void setOutlookSearchBoxListener() {
        outlookSearchText.setOnEditorActionListener(outlookSearchOnEditorActionListener);
        // Only the editor action with id 3 starts a search. The keyboard is hidden first, and
        // false is returned, so the event is not marked as consumed.
        outlookSearchOnEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 3) {
                    String strSearchString = outlookSearchText.getText().toString();
                    Utils.closeOrHideKeyboard(outlookSearchText);
                    // Whitespace-only input is rejected with a toast, but any text with a
                    // non-space character is stored untrimmed. When offline, the local query is
                    // rebuilt from the new text; when online, paging restarts at 1.
                    if (strSearchString.trim().length() >= 1) {
                        strSearchText = strSearchString;
                        if (NetworkMonitor.isNetworkUsable()) {
                            prepareOnlineSearch();
                        } else {
                            offlineQuery = OutlookSearchDataHelper.getSearchQuery(strSearchString);
                            offlineSearch();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please provide 1 or more characters", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        };
        outlookSearchText.setOnEditorActionListener(outlookSearchOnEditorActionListener);
    }

    /**
     * Only stores the filter. It is sent with the next online request and cleared on dismiss.
     */
    public void advanceSearch(JSONArray searchFilter) {
        this.searchFilter = searchFilter;
    }

    /**
     * Reruns the search from page 1 with the current text and filter, or runs the stored offline
     * query when offline.
     */
    public void advanceSearchSecondTime() {
        if (NetworkMonitor.isNetworkUsable()) {
            prepareOnlineSearch();
        } else {
            offlineSearch();
        }
    }

    /**
     * Replaces the local query used by offlineSearch. Unlike the text and filter, it is not
     * cleared on dismiss.
     */
    public void offlineQuery(String searchFilter) {
        this.offlineQuery = searchFilter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog window opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        // Clearing strSearchText means later result headers use the advance-search wording.
        if (v.getId() == R.id.iv_cross) {
            outlookSearchText.setText("");
            strSearchText = "";
        }
        if (v.getId() == R.id.advanceSearchIcon) {
            // Passes this fragment to the advance-search dialog, which is shown under its
            // class-name tag.
            OutlookAdvanceSearchDialogFragment fmObj = OutlookAdvanceSearchDialogFragment.getInstance(this);
            fmObj.show(getActivity().getSupportFragmentManager(), OutlookAdvanceSearchDialogFragment.class.getName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping both makes the next creation rebuild the dialog in onCreateDialog and rerun the
        // full setup in onCreateView.
        dialog = null;
        outlookAdapter = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is cached, so the window and its content view are set up only once until the
        // fragment is destroyed.
        if (dialog == null) {
            dialog = super.onCreateDialog(savedInstanceState);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_outlook_search_list);
            dialog.setCancelable(false);
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation_fade);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null adapter marks a first creation, or one after onDestroy, so views, adapter, first
        // search and box listener are all set up. Otherwise the cached dialog still holds them,
        // and only the list is emptied and the search rerun.
        if (outlookAdapter == null) {
            initView();
            initAdapter();
            setOutlookSearchBoxListener();
        } else {
            outlookMasterList.clear();
            outlookAdapter.notifyDataSetChanged();

            if (NetworkMonitor.isNetworkUsable()) {
                prepareOnlineSearch();
            } else {
                offlineSearch();
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the text and filter so the next showing starts without them; offlineQuery is
        // kept.
        strSearchText = "";
        searchFilter = null;
    }

    @Override
    public void onSearchComplete(ArrayList<OutlookMaster> outlookMasterArrayList, int resultCount) {
        isAPICalling = false;
        // Page 1 replaces the list; later pages append to it.
        if (outlookSearchDataHelper.pageNumber == 1) {
            outlookMasterList.clear();
        }
        outlookMasterList.addAll(outlookMasterArrayList);

        outlookAdapter.notifyDataSetChanged();

        int emailResultCount = outlookAdapter.getItemCount();
        // The plural wording follows the adapter's item count, while the number shown is the
        // helper's resultCount. Example: 1 item gives "result" and 2 give "results"; 0 give
        // "result" and show the empty state.
        String strResult = emailResultCount > 1 ? "results" : "result";

        if (strSearchText.equals("")) {
            tv_search_result.setText("Search result for outlook advance search attributes | " + resultCount + " " + strResult + " found");
        } else {
            tv_search_result.setText("Search result for " + strSearchText + " | " + resultCount + " " + strResult + " found");
        }

        if (emailResultCount == 0) {
            rl_empty_state.setVisibility(View.VISIBLE);
        } else {
            rl_empty_state.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the text that the next search sends and shows in the box.
     */
    public void setSearchText(String strSearchText) {
        this.strSearchText = strSearchText;
    }
}
