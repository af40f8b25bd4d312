/*
 * Hosts the Outlook screen: a tab pager with a project-emails list and a my-emails list, a detail
 * dialog for the clicked email, and a selection mode used for bulk delete. A click on a list item
 * copies that list and its position into this fragment; the detail dialog then moves through the
 * copy with left and right swipes. blockUnblock(true) enters selection mode, which covers the
 * pager with an overlay and reduces the menu to a delete action. Delete builds a request from the
 * selected message ids and hands it to an async task with request code 113. A refresh runs a
 * changeset task instead, and onResult tells the two replies apart by their request code.
 */
package com.mivavik.projectmanagement.outlook;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import android.preference.PreferenceManager;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.outlook.OutlookMaster;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileChangeSetAsyncTask;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.InputMismatchException;
import java.util.List;

import network.NetworkMonitor;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutlookContainerFragment extends Fragment implements ViewPager.OnPageChangeListener, OutlookAdapter.OnEmailItemClickListener, Callback, OnSwipeListener,OutlookCallback
{

/**
 * Request code given to the delete task; onResult compares against it to tell a delete reply from
 * a changeset reply.
 */
private static final int OUTLOOK_DETELETE_MESSAGE = 113;

/**
 * The host activity must implement this, because onAttach casts the activity to it without a type
 * check and a ClassCastException is thrown there otherwise.
 */
public interface updateOutlookSearchWidth
{
	void onUpdateOutlookSearchWidth();
}

private FolderFileActivityInterface folderFileActivityInterface;
private TabLayout tabLayout;
private OutlookFragmentUtillity outlookFragmentUtillity;
public OutlookPagerAdapter adapter;
private MyViewPager viewPager;
private OutlookMaster mOutlookMaster;
private UnivarshalListner listner;
private AppCompatActivity mActivity;
private OutlookDetailsDialog outlookDetailsDialog;
/**
 * Snapshot of the list from the last item click; mPosition indexes into it for the swipe handlers.
 */
private List<OutlookMaster> mOutlookMasterList = new ArrayList<>();
private int mPosition;
/**
 * Filled while the delete request is built and read again in onResult, so the emails removed
 * locally are the same ones whose ids were sent.
 */
private  ArrayList<OutlookMaster> selectedEmailToBeDelete;
private updateOutlookSearchWidth outlookSearchWidth;
private View blockView;
/**
 * Mirrors the last blockUnblock argument; onPrepareOptionsMenu picks the menu set from it.
 */
private boolean isBlocked = false;
private int myEmailCount = 0;




private void deleteMessage()
{
	sendRequestForOutlookMessageDelete();
}



/**
 * Only the first element of the collection is read, and an empty collection throws from next()
 * before the try block is reached. Exceptions inside the try, such as a failed cast of getData(),
 * are dropped silently.
 */
private void evaluateChangeSetResponse(Collection<?> result)
{
	
	TaskResult changesetList = (TaskResult) result.iterator().next();
	
	try
	{
		List<Changeset> csList = new ArrayList<Changeset>();
		// A successful result with changesets opens the changeset dialog, and one without
		// changesets reports completion with an empty list. A failed result also reports
		// completion with an empty list.
		if (changesetList.isSuccess())
		{
			String lastSyncContext = changesetList.getLastSyncContext();
			boolean fileV5Api = changesetList.isProject();
			csList = (List<Changeset>) changesetList.getData();
			if (csList != null && csList.size() > 0)
			{
				initializeChangesetDialog(csList, lastSyncContext, fileV5Api);
			}else
			{
				folderFileActivityInterface.onDBChangeCompleted(false, false, new ArrayList<>(), true);
			}
		} else
		{
			folderFileActivityInterface.onDBChangeCompleted(false, false, new ArrayList<>(), true);

		}
	} catch (Exception exce)
	{
	}
}


/**
 * Project-mail selections take precedence, and the my-emails selection is read only when the
 * project list has none. For example, with 2 project mails and 3 of my emails selected, only the 2
 * project ids are sent. With nothing selected the array is empty. As a side effect, the chosen
 * list is stored in selectedEmailToBeDelete.
 */
private JSONArray getMessageIdToBeDelete()
{
	JSONArray jsonArray = new JSONArray();
	selectedEmailToBeDelete = adapter.projectMailsFragments.getReadyToDeleteList();

	if (selectedEmailToBeDelete.size() == 0)
		selectedEmailToBeDelete = adapter.myEmailsFragment.getReadyToDeleteList();

	if (selectedEmailToBeDelete.size() > 0)
	{

		for (OutlookMaster outlookMaster : selectedEmailToBeDelete)
		{

			jsonArray.put(outlookMaster.getOutlookMessageID());
		}
	}
	return jsonArray;
}

/**
 * Needs the inflated view and an attached activity, so it is called from onViewCreated. The
 * adapter is told whether the user may see project emails, for the current project.
 */
private void initView()
{
	tabLayout = (TabLayout) getView().findViewById(R.id.tabLayout);
	viewPager = (MyViewPager) getView().findViewById(R.id.pager);
	blockView = getView().findViewById(R.id.blockView);
	adapter = new OutlookPagerAdapter(getChildFragmentManager(), this, PermissionManager.getInstance().canViewProjectEmails(FrameworkUtil.getPINProjectId()));
	viewPager.setAdapter(adapter);
	viewPager.addOnPageChangeListener(this);
	tabLayout.setupWithViewPager(viewPager);
	// The empty listener makes the overlay clickable, so it consumes taps meant for the lists
	// underneath while selection mode is on.
	blockView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

			}
		});
		// The project-emails tab is the one shown first.
		navigateToProjectEmails();
	}

	private void initializeChangesetDialog(List<Changeset> result, String syncContext, boolean isFileV5Sync)
	{
		folderFileActivityInterface.onCallChangeSetDialog(result, 2, syncContext, isFileV5Sync, -1, FrameworkUtil.getPINProjectId().intValue(), -1,true);

	}



	private void navigateToProjectEmails()
	{
		try
		{
			viewPager.setCurrentItem(Enums.OutlookModuleType.ProjectEmails.getCode(), true);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	public static OutlookContainerFragment newInstance()
	{
		return new OutlookContainerFragment();
	}

	/**
	 * One dialog instance is reused across clicks, and its swipe listener is set only when that
	 * instance is created. Any failure while showing it is printed and ignored.
	 */
	private void openDeatilDialog()
	{
		try
		{
			if (outlookDetailsDialog == null)
			{
				outlookDetailsDialog = new OutlookDetailsDialog();
				outlookDetailsDialog.setSwipeListener(this);
			}

			outlookDetailsDialog.updateEmailMaster(mOutlookMaster);
			FragmentManager fm = mActivity.getSupportFragmentManager();

			outlookDetailsDialog.show(fm, "OutlookMessageDetails");
			// The details are loaded after show(), so the dialog is attached when they arrive.
			outlookDetailsDialog.fetchMailDetailFromDB();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The token header is read from the default shared preferences under "Tokenkey", and an empty
	 * string is used if none is stored. Building the id array also records the selection that
	 * onResult deletes locally.
	 */
	private HashMap<Object, Object> populateMessageDetailsRequestInfoForDelete()
	{

		HashMap<Object, Object> mServiceParams = new HashMap<>();
		HashMap<Object, Object> headers = new HashMap<>();
		String messageDetailRequestUrl = WebApi.getInstance().getEmailDelete(FrameworkUtil.getPINProjectId());

		headers.put("Content-Type", "application/json");
		headers.put("Accept-Language", "en-IN");
		headers.put("Accept-Encoding", "gzip");
		headers.put("TokenKey", PreferenceManager.getDefaultSharedPreferences(mActivity).getString("Tokenkey", ""));
		headers.put("ModuleId", "PWP");

		// 1: url, 2: headers, 3: message ids as JSON body
		mServiceParams.put(1, messageDetailRequestUrl);
		mServiceParams.put(2, headers);
		mServiceParams.put(3, getMessageIdToBeDelete());

		return mServiceParams;
	}

	/**
	 * The task receives the response class, this fragment as target and callback, the method name
	 * startMessageDeleteProcess and the delete request code. The parameters are nested under key
	 * 1.
	 */
	private void sendRequestForOutlookMessageDelete()
	{

		HashMap<Object, Object> aync_param = new HashMap<>();
		aync_param.put(1, populateMessageDetailsRequestInfoForDelete());

		ArcBaseAsyncTask arcBaseAsyncTask = new ArcBaseAsyncTask(ServerResponse.class, OutlookContainerFragment.this, this, new HashMap<Object, Object>(), "startMessageDeleteProcess", OUTLOOK_DETELETE_MESSAGE);
		arcBaseAsyncTask.setContext(mActivity);
		arcBaseAsyncTask.execute(new HashMap[]{aync_param});

	}

	/**
	 * true enters selection mode and false leaves it. The pager's swipeable flag gets the same
	 * value, while each child fragment's pull-to-refresh is disabled and its isBlocked is set to
	 * the opposite value. A child whose refresh layout is not yet created throws here, and that is
	 * printed and skipped.
	 */
	public void blockUnblock(boolean how)
	{
		if (how)
		{
			blockView.setVisibility(View.VISIBLE);
		} else
			blockView.setVisibility(View.GONE);
		viewPager.setSwipeable(how);
		try
		{
			if (adapter.myEmailsFragment != null)
			{
				adapter.myEmailsFragment.swipeRefreshLayout.setEnabled(!how);
				adapter.myEmailsFragment.isBlocked = !how;
			}
			if (adapter.projectMailsFragments != null)
			{
				adapter.projectMailsFragments.swipeRefreshLayout.setEnabled(!how);
				adapter.projectMailsFragments.isBlocked = !how;

			}

		} catch (Exception e)
		{
			e.printStackTrace();

		}

		mActivity.invalidateOptionsMenu();
		isBlocked = how;
		setHasOptionsMenu(true);
	}

	public OutlookPagerAdapter getAdapter()
	{
		return adapter;
	}

	public ViewPager getViewPager()
	{
		return viewPager;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Marks Outlook as the active module of the current project in the priority table on every
		// attach.
		ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(), FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.Outlook);
		mActivity = (AppCompatActivity) context;
		if (context instanceof FolderFileActivityInterface)
		{
			folderFileActivityInterface = (FolderFileActivityInterface) context;
		} else
		{
			// The host must implement FolderFileActivityInterface, because changeset completion
			// and the changeset dialog are reported through it.
			throw new InputMismatchException("Parent activity must implement FolderFileActivityInterface");
		}
		if (mActivity != null)
		{
			outlookSearchWidth = (updateOutlookSearchWidth) mActivity;
		}

		if (context instanceof UnivarshalListner)
		{
			listner = (UnivarshalListner) context;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		myEmailCount = OutlookDataHelper.totalMyEmail();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_outlook_container, container, false);
		setHasOptionsMenu(true);
		return view;
	}

	/**
	 * Resizes the details window only on tablets, and only while its dialog is actually showing.
	 */
	public void onOrientationChange(int height, int width)
	{
		if (FrameworkUtil.isTablet(getActivity()))
		{
			if (outlookDetailsDialog != null && outlookDetailsDialog.getDialog() != null && outlookDetailsDialog.getDialog().isShowing())
			{
				outlookDetailsDialog.getDialog().getWindow().setLayout(width, height);
			}
		}
	}

	/**
	 * The list is copied, so that later changes in the caller's list do not shift the positions
	 * used by swiping.
	 */
	@Override
	public void onOutlookItemClick(List<OutlookMaster> list, int position)
	{
		mPosition = position;
		mOutlookMasterList.clear();
		mOutlookMasterList.addAll(list);
		mOutlookMaster = mOutlookMasterList.get(position);
		openDeatilDialog();
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int arg0)
	{

	}

	/**
	 * In selection mode, delete is the only visible item, and its action view checks the network
	 * before deleting. Otherwise the changeset item shows. Tablets then show the Outlook toolbar
	 * directly, while phones show a search item whose tap hides search and changeset and shows
	 * that toolbar.
	 */
	@Override
	public void onPrepareOptionsMenu(final Menu menu)
	{
		View view;
		if (isBlocked)
		{
			menu.findItem(R.id.action_changeset).setVisible(false);
			menu.findItem(R.id.action_menu_more).setVisible(false);
			menu.findItem(R.id.action_done).setVisible(false);
			menu.findItem(R.id.action_edit).setVisible(false);
			menu.findItem(R.id.action_delete).setVisible(true);
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_recently_viewed).setVisible(false);
			view = menu.findItem(R.id.action_delete).getActionView();
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				
					if(NetworkMonitor.isNetworkUsable())
						deleteMessage();
					else
						showSnackMessage(mActivity.getResources().getString(R.string.network_not_available));
				}
			});
		} else
		{
			menu.findItem(R.id.action_changeset).setVisible(true);
			menu.findItem(R.id.action_menu_more).setVisible(false);
			menu.findItem(R.id.action_done).setVisible(false);
			menu.findItem(R.id.action_edit).setVisible(false);
			menu.findItem(R.id.action_delete).setVisible(false);
			menu.findItem(R.id.action_search).setVisible(false);
			menu.findItem(R.id.action_recently_viewed).setVisible(false);
			if (FrameworkUtil.isTablet(mActivity))
			{
				if (listner != null)
					listner.setToolbarOutlookVisibility(true);
			} else
			{
				menu.findItem(R.id.action_search).setVisible(true);
				view = menu.findItem(R.id.action_search).getActionView();
				view.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						menu.findItem(R.id.action_search).setVisible(false);
						menu.findItem(R.id.action_changeset).setVisible(false);

						if (listner != null)
							listner.setToolbarOutlookVisibility(true);
					}
				});
			}
		}
		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * The serial executor queues this changeset task behind others on the same executor. Its reply
	 * is evaluated in onResult when the request code equals the changeset module code.
	 */
	@Override
	public void onRefresh()
	{

		FolderFileChangeSetAsyncTask changesetTask = new FolderFileChangeSetAsyncTask(mActivity, folderFileActivityInterface, this);

		changesetTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
	}

	@Override
	public void onResult(Collection result, int requestCode)
	{
		// The result collection is not inspected: every recorded selection is deleted locally,
		// selection mode is left, and the current tab deletes and refreshes while the other tab
		// only refreshes.
		if (requestCode == OUTLOOK_DETELETE_MESSAGE)
		{
			for (OutlookMaster obj : selectedEmailToBeDelete)
				OutlookSync.deleteEmail(obj);
			blockUnblock(false);
			// The item is used only for its type, to tell which tab is current.
			Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
			if (fragment instanceof MyEmailsFragment)
			{
				adapter.myEmailsFragment.deleteAndRefresh();
				adapter.projectMailsFragments.refreshList();
			} else if (fragment instanceof ProjectMailsFragments)
			{
				adapter.projectMailsFragments.deleteAndRefresh();
				adapter.myEmailsFragment.refreshList();
			}
		}
		if (requestCode == Enums.ProjectModuleType.Changeset.getCode())
			evaluateChangeSetResponse(result);

	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	@Override
	public void onSwipeLeft()
	{
		// Advances to the next email, and at the end undoes the step. For example, with 5 emails
		// at position 4, the position becomes 5, which is not below 5, so it goes back to 4 and
		// the dialog stays unchanged.
		mPosition = mPosition + 1;

		if (mPosition < mOutlookMasterList.size())
		{
			mOutlookMaster = mOutlookMasterList.get(mPosition);
			outlookDetailsDialog.updateEmailMaster(mOutlookMaster);
			outlookDetailsDialog.updateUI();
			outlookDetailsDialog.fetchMailDetailFromDB();
		} else
			mPosition = mPosition - 1;
	}

	@Override
	public void onSwipeRight()
	{
		// Moves to the previous email. From position 0 it becomes -1 and is restored to 0, so the
		// first email stays shown.
		mPosition = mPosition - 1;

		if (mPosition >= 0)
		{
			mOutlookMaster = mOutlookMasterList.get(mPosition);
			outlookDetailsDialog.updateEmailMaster(mOutlookMaster);
			outlookDetailsDialog.updateUI();
			outlookDetailsDialog.fetchMailDetailFromDB();
		} else
			mPosition = mPosition + 1;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// initView must run first, because the utility object receives the view after the pager
		// and tabs are wired. outlookSearchWidth was set in onAttach.
		initView();
		mActivity.setTitle("Emails");
		outlookSearchWidth.onUpdateOutlookSearchWidth();
		outlookFragmentUtillity = new OutlookFragmentUtillity(getView(), mActivity);
	}

	public void removeAllPopupsFromOutLookWindow()
	{
		outlookFragmentUtillity.removeBreadCramPopup();
	}


	public void showSnackMessage(String Message) {


		// Attaches the snackbar to the activity's root decor view, so it shows regardless of which
		// child view holds focus. The action has no handler of its own.
		final Snackbar snackbar = Snackbar.make(mActivity.getWindow().getDecorView().getRootView(),
				Message, Snackbar.LENGTH_LONG).setAction("DISMISS",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}).setActionTextColor(Color.RED);
		View snackbarView = snackbar.getView();

		TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
		// Allows messages of up to five lines.
		textView.setMaxLines(5);
		snackbar.show();
	}


	/**
	 * Unpacks the map built by populateMessageDetailsRequestInfoForDelete: key 1 is the URL, key 2
	 * the headers and key 3 the id array. An empty JSONObject goes along with the array.
	 */
	public ServerResponse startMessageDeleteProcess(HashMap<Object, Object> aync_param){

		ServerResponse response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication((String)aync_param.get(1),(HashMap<String, String>)
				aync_param.get(2),new JSONObject(),(JSONArray)aync_param.get(3), true,true);

		return response;

	}




}
