/*
 * Shows a popup list of LabelCount breadcrumb entries above or below an anchor view and reports
 * the tapped entry to an OnAlbumBreacrumbItemSeletedListener. setArrListCommonStorageInfo stores
 * the list and inflates the popup content, so it must run before show. show measures that content,
 * places the window relative to the anchor, and points the arrow at the anchor's centre. Tapping a
 * row passes the entry at that position to the listener and dismisses the popup. preShow, mWindow,
 * mWindowManager and dismiss come from PopupWindowsBreadCrumb.
 */
package com.mivavik.skysite.activity.utils;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.R;

import java.util.ArrayList;

import app.rfi.LabelCount;

public class AlbumPhotoBreadCrumb extends PopupWindowsBreadCrumb  {

	public final static int HORIZONTAL = 0;
	public final static int VERTICAL = 1;
	
	public final static int ANIM_GROW_FROM_LEFT = 1;
	public final static int ANIM_GROW_FROM_RIGHT = 2;
	public final static int ANIM_GROW_FROM_CENTER = 3;
	public final static int ANIM_REFLECT = 4;
	public final static int ANIM_AUTO = 5;
	
	private LayoutInflater mInflater;

	private LinearLayout llRoot;

	private LinearLayout llBorder;

	private View viewGroupRoot;
	private ImageView imgViewArrowUp;

	private ListView listViewBreadCrumb;

	private BreadCrumbAlbumListAdapter adapterBreadCrumb;

	OnAlbumBreacrumbItemSeletedListener onAlbumBreacrumbItemSeletedListener = null;

	private ImageView imgViewBreadCrumbArrow;
	private Button rootBtn;

	private ScrollView mScroller;

	private boolean mDidAction;
	/**
	 * Measured popup width, taken on the first show and reused on later shows. Re-inflating the
	 * content does not reset it.
	 */
	private int rootWidth = 0;
	private SearchManager.OnDismissListener mDismissListener;
    private LabelCount rootInfo;
    public Context context;
    /**
     * Holder of the row currently being bound; getView clears and reassigns it on every call, so
     * it means nothing between calls.
     */
    private BreadCrumbViewHolder holder=null;


	public interface OnAlbumBreacrumbItemSeletedListener{
		void setOnItemSelected(LabelCount labelCount);
	}

    private ArrayList<LabelCount> arrListCommonStorageInfo ;

	/**
	 * Keeps the listener and context only; no views exist until setArrListCommonStorageInfo runs.
	 * The context is cast to Activity later, so it must be an Activity.
	 */
	public AlbumPhotoBreadCrumb(Context context, OnAlbumBreacrumbItemSeletedListener rightClickEventListener) {
		super(context);

		mInflater 		= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onAlbumBreacrumbItemSeletedListener=rightClickEventListener;
        this.context=context;
	}


	/**
     * Positions the up arrow so that it is centred on the given x offset.
     * The arrow is only visible on tablets.
     */
    private void showArrow(int whichArrow){

    	final ImageView arrowUp = imgViewArrowUp;
        final int arrowWidth = arrowUp.getMeasuredWidth();

        if (FrameworkUtil.isTablet((Activity)context))
        	arrowUp.setVisibility(View.VISIBLE);
        else
        	arrowUp.setVisibility(View.GONE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)arrowUp.getLayoutParams();

        // Puts the arrow's centre at whichArrow: for whichArrow 120 and an arrow 30 px wide, the
        // left margin becomes 105. arrowWidth is the last measured width, so it is 0 until the
        // arrow has been measured.
        param.leftMargin = whichArrow - (arrowWidth/2);
    }

    public ArrayList<LabelCount> getArrListCommonStorageInfo() {
        return arrListCommonStorageInfo;
    }

    /**
     * Each call re-inflates the popup content and builds a new adapter over this list, replacing
     * the views rather than refreshing them.
     */
    public void setArrListCommonStorageInfo(ArrayList<LabelCount> arrListCommonStorageInfo) {
        this.arrListCommonStorageInfo = arrListCommonStorageInfo;
        int layoutId = R.layout.popup_prj_folder_brdcm;
        setBreadCrumbViewId(layoutId,this.context);
    }


	/**
	 * Set content view
	 *
	 * @param layoutId
	 *            Layout id
	 *            @param context
	 */
	public void setBreadCrumbViewId(int layoutId, Context context){
		viewGroupRoot 		= (ViewGroup) mInflater.inflate(layoutId, null);
        imgViewArrowUp = (ImageView) viewGroupRoot.findViewById(R.id.arrow_up);
		listViewBreadCrumb = (ListView) viewGroupRoot.findViewById(R.id.list_item);
        rootBtn = (Button) viewGroupRoot.findViewById(R.id.rootBtn);

        llRoot = (LinearLayout) viewGroupRoot.findViewById(R.id.llRoot);
        llRoot.setBackgroundResource(R.drawable.bg_quickaction_footer_blue);

        // The root and border sections start hidden; show makes the border visible on phones only.
        llRoot.setVisibility(View.GONE);

        llBorder = (LinearLayout) viewGroupRoot.findViewById(R.id.llBorder);
        llBorder.setVisibility(View.GONE);

        // Tablets wrap the content width; phones stretch it across the parent.
        if(FrameworkUtil.isTablet((Activity)context))
            viewGroupRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        else
            viewGroupRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		adapterBreadCrumb = new BreadCrumbAlbumListAdapter(arrListCommonStorageInfo);
		listViewBreadCrumb.setAdapter(adapterBreadCrumb);

		setContentView(viewGroupRoot);
        rootBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgViewBreadCrumbArrow.setImageResource(R.drawable.ic_arrow_bottom);

                dismiss();
            }
        });
        WindowManager windowManager = ((Activity)context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
	}


	/**
	 * Show quickaction popup. Popup is automatically positioned, on top or bottom of anchor view.
	 *
	 */
	public void show(View anchor) {
		preShow();

		mDidAction = false;
		
		int xPos, yPos, arrowPos;
		
		int[] location 		= new int[2];
		
		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

		// Tablets and phones are measured with different width arguments. The result sets
		// rootHeight and, on the first show only, rootWidth.
		if(FrameworkUtil.isTablet((Activity)context))
			viewGroupRoot.measure(400, ViewGroup.LayoutParams.WRAP_CONTENT);
		else
			viewGroupRoot.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int		rootHeight		= viewGroupRoot.getMeasuredHeight();

		if(rootWidth == 0)
			rootWidth = viewGroupRoot.getMeasuredWidth();
		
        int windowWidth = mWindowManager.getDefaultDisplay().getWidth();
        int windowHeight = mWindowManager.getDefaultDisplay().getHeight();

        int x;

        // If the popup would run past the right screen edge, its right edge lines up with the
        // anchor's right edge, clamped at 0. If the anchor is wider than the popup, the popup is
        // centred on it; otherwise it starts at the anchor's left. Example: screen 1080, anchor
        // left 900 and width 100, rootWidth 400: 1300 > 1080, so x = 900 - 300 = 600, and arrowPos
        // = 950 - 600 = 350.
        if((anchorRect.left + rootWidth) > windowWidth){
        	x = (anchorRect.left - (rootWidth - anchor.getWidth()));
        	x = (x < 0) ? 0 : x;
        } else if(anchor.getWidth() > rootWidth){
        	x = anchorRect.centerX() - (rootWidth/2);
        } else {
        	x = anchorRect.left;
        }

        xPos = x;
        arrowPos = anchorRect.centerX() - xPos;

		int		dyTop			= anchorRect.top;
		int		dyBottom		= windowHeight - anchorRect.bottom;

        // The popup goes on the side with more room: above the anchor when the space above is
        // larger, below it otherwise. If it is taller than the space above, it is pinned 15 dp
        // from the top instead.
        boolean onTop = dyTop > dyBottom;
        
        if(onTop){
        	if(rootHeight > dyTop) {
        		yPos 		= Utils.dpToPx(context,15);
        	} else{
        		yPos = anchorRect.top - rootHeight;
        	}
        } else {
        	yPos = anchorRect.bottom;
        }

        // Anchors within 20 dp of the left edge get the arrow pushed 20 dp right and the window
        // shifted up 2 dp. Other anchors get a 2 dp arrow nudge and a 20 dp upward shift. In both
        // cases the window is drawn 25 dp left of xPos.
        if (anchorRect.left < Utils.dpToPx(context,20)) {
            showArrow(arrowPos+Utils.dpToPx(context,20));
            mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos - Utils.dpToPx(context, 25),yPos - Utils.dpToPx(context,2));
        } else {
            arrowPos = arrowPos + Utils.dpToPx(context,2);
            mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos - Utils.dpToPx(context, 25),yPos - Utils.dpToPx(context,20));
            showArrow(arrowPos);
        }

        if (!FrameworkUtil.isTablet((Activity) context)) {
            llBorder.setVisibility(View.VISIBLE);
        }

		
	}

	class BreadCrumbViewHolder{
		TextView tvCrumbName;
	}

	/**
	 * Holds a reference to the list passed to setArrListCommonStorageInfo rather than a copy, so
	 * the rows read that same list.
	 */
	public class BreadCrumbAlbumListAdapter extends BaseAdapter 
	{
		private ArrayList<LabelCount> items = new ArrayList<LabelCount>();

		public BreadCrumbAlbumListAdapter(ArrayList<LabelCount> items) 
		{
			this.items = items;
		}

		@Override
		public int getCount() 
		{
			return items.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
            // Rows are recycled: a row is inflated and tagged with a new holder only when
            // convertView is null; otherwise the holder comes from the tag.
            holder=null;
			LayoutInflater mInflater = (LayoutInflater) ProjectApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(convertView == null)
			{
				convertView = mInflater.inflate(R.layout.prj_folder_file_breadcrumb_list_item, null);

				holder = new BreadCrumbViewHolder();
				holder.tvCrumbName = (TextView)convertView.findViewById(R.id.tvCrumbName);

				convertView.setTag(holder);
			}
			else {
				holder = (BreadCrumbViewHolder) convertView.getTag();
			}

			convertView.setLongClickable(true);
			final LabelCount labelCount = items.get(position);
			holder.tvCrumbName.setText(labelCount.getLabel());
			LinearLayout namelayout = (LinearLayout) convertView.findViewById(R.id.layout_breadcrumbList);
			// A new click listener is set on every bind, so a recycled row reports its current
			// position. The entry is read from arrListCommonStorageInfo, the same list this
			// adapter was built over.
			namelayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LabelCount selectedItem = arrListCommonStorageInfo.get(position);
					onAlbumBreacrumbItemSeletedListener.setOnItemSelected(selectedItem);
					dismiss();
				}
			});

			return convertView;
		}
	}
}
