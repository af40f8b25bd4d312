/*
 * Builds a popup menu from caller-supplied item views and places it next to an anchor view,
 * flipping above or below it depending on how much screen is left. The constructor inflates the
 * layout, hides both arrows and records the screen size in pixels. addMenuItem should be called
 * itemCount times so the first and last rows get rounded backgrounds. A show method then positions
 * the window, and a row click passes that row's title to the listener and dismisses the popup.
 */
package com.mivavik.skysite.activity.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.MenuItem;
import com.mivavik.tileviewer.Utils.Utils;

public class PopupMenu extends PopupWindow {
    private RelativeLayout rlContent;
    private LinearLayout lvMenu;
    private ImageView ivArrow;
    private ImageView ivButtomArrow;
    /**
     * Running number of items added so far, so it is the 1-based position of the item being added.
     */
    private int count = 0;
    private View view;
    private boolean isArrowVisible;
    private Context context;
    private OnClickMenuItem onClickMenuItem;
    /**
     * Expected total number of items; it picks the row backgrounds and sizes the estimated menu
     * height in show.
     */
    private int itemCount;
    /**
     * Screen size in pixels, read once from the default display during init.
     */
    private int screenWidth;
    private int screenHeight;

    public PopupMenu(Context context, int itemCount, boolean isArrowVisible) {
        super(context);
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.rfi_create_popup_menu, null);
        this.itemCount = itemCount;
        this.isArrowVisible = isArrowVisible;
        // The arrow is always hidden, whatever the caller asks for.
        this.isArrowVisible = false;
        setContentView(this.view);
        init();
    }

    private void init() {
        ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
        ivButtomArrow = (ImageView) view.findViewById(R.id.ivArrowBottom);
        lvMenu = (LinearLayout) view.findViewById(R.id.llMenu);
        rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
        // Without an arrow, the content margins are zeroed so the menu sits flush against the
        // anchor.
        if (!isArrowVisible) {
            ivArrow.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) rlContent.getLayoutParams()).topMargin = 0;
            ivButtomArrow.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) rlContent.getLayoutParams()).bottomMargin = 0;
        }
        // get window manager
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // get the display object
        Display display = wm.getDefaultDisplay();

        // get the size of the screen
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

    }

    public void addMenuItem(MenuItem menuItem) {
        count++;
        View vContent = menuItem.getView();
        int resourceId;
        // With itemCount 3: item 1 gets the top arc, item 2 plain white, item 3 the bottom arc
        // with its divider hidden. Items added beyond itemCount get plain white and keep their
        // divider.
        if (itemCount == 1) {
            menuItem.getFlLine().setVisibility(View.GONE);
            resourceId = R.drawable.bg_list_row_background;
        } else if (count == itemCount) {
            menuItem.getFlLine().setVisibility(View.GONE);
            resourceId = R.drawable.bg_white_buttom_arc;
        } else resourceId = (count == 1) ? R.drawable.bg_white_top_arc : R.color.white;
        vContent.setBackgroundResource(resourceId);
        lvMenu.addView(vContent);
        // The MenuItem is kept in the tag so the click listener can find the clicked row's title.
        vContent.setTag(menuItem);
        vContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMenuItem != null) {
                    MenuItem mItem = (MenuItem) v.getTag();
                    // The listener receives the title text rather than a position, so rows with
                    // equal titles cannot be told apart.
                    onClickMenuItem.onMenuClick(mItem.getTvTitle().getText().toString());
                }
                // The popup closes on every click, whether or not a listener is set.
                dismiss();
            }
        });
    }

    public void setOnMenuItemClickListener(OnClickMenuItem onClickMenuItem) {
        this.onClickMenuItem = onClickMenuItem;
    }

    /**
     * Show gravity is modified according to popup menu height and visible location on screen.
     *
     * @param parent Anchor view used for menu position reference
     */
    public void show(View parent) {
        int width = parent.getWidth();
        final int height = parent.getHeight();
        // The menu is at least 135dp wide, or as wide as the anchor if that is wider.
        setWidth(width < Utils.dpToPx(context, 135) ? Utils.dpToPx(context, 135) : width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        // This replaces the transparent drawable set a few lines earlier.
        setBackgroundDrawable(new BitmapDrawable());
        // True when the space below the anchor is smaller than the anchor height plus the
        // estimated menu height (itemCount rows plus 30dp); the menu then opens above the anchor.
        // Example: screen 1920, anchor top 1500, height 100 leaves 320 below; with 4 rows of 120
        // and 30dp equal to 90, it needs 670, so it opens above.
        boolean bottomGravity = (screenHeight - (location[1] + height)) < height + (itemCount * context.getResources().getDimension(R.dimen.menu_popup_rowheight) + Utils.dpToPx(context, 30));
        if (isArrowVisible) {
            if (!bottomGravity) {
                // In arrow mode the window shifts 10dp left and overlaps the anchor by 5dp, so the
                // arrow can point into it.
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - Utils.dpToPx(context, 10), location[1] + parent.getHeight() - Utils.dpToPx(context, 5));
            } else {
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - Utils.dpToPx(context, 10), location[1] - (Utils.dpToPx(context, 10) + parent.getHeight() + (int) (itemCount * context.getResources().getDimension(R.dimen.menu_popup_rowheight))));
            }
            showArrowAtLocation(parent, location, bottomGravity);
        } else {
            if (bottomGravity) {
                // Lifts the menu by the estimated row heights, so its bottom meets the anchor top
                // only if each row is exactly the row-height dimension.
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - (int) (itemCount * context.getResources().getDimension(R.dimen.menu_popup_rowheight)));
            } else {
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] + parent.getHeight());
            }
        }
    }

    /**
     * Show gravity is modified according to popup menu height and visible location on screen
     *
     * @param parent     Anchor view used for menu position reference
     * @param viewHeight Height of the popup menu
     * @param width      Width of the popup menu; the anchor width (at least 135dp) is used when not positive
     */
    public void show(View parent, int viewHeight, int width) {

        // A width of zero or less falls back to the anchor width, with 135dp as the minimum.
        if (width <= 0) {
            width = parent.getWidth();
            width = (width < Utils.dpToPx(context, 135)) ? Utils.dpToPx(context, 135) : width;
        }
        setWidth(width);
        final int height = viewHeight;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        setBackgroundDrawable(new BitmapDrawable());
        // Here height is the caller's menu height, not the anchor's, so the room below is measured
        // from the anchor top plus that height.
        boolean bottomGravity = (screenHeight - (location[1] + height)) < height + (itemCount * context.getResources().getDimension(R.dimen.menu_popup_rowheight) + Utils.dpToPx(context, 30));
        if (isArrowVisible) {
            // 30dp is added to leave room for the arrow image.
            setHeight(height + Utils.dpToPx(context, 30));
            if (!bottomGravity) {
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - Utils.dpToPx(context, 10), location[1] + parent.getHeight() - Utils.dpToPx(context, 5));
            } else {
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - Utils.dpToPx(context, 10), location[1] - (Utils.dpToPx(context, 10) + parent.getHeight() + height));
            }
            showArrowAtLocation(parent, location, bottomGravity);
        } else {
            setHeight(height);
            if (bottomGravity) {
                // The caller-given height places the menu's bottom edge at the anchor top.
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - height);
            } else {
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] + parent.getHeight());
            }
        }
    }

    /**
     * Shows the top arrow when the menu opens below the anchor and the bottom arrow when it opens
     * above. If more than 80dp lies right of the anchor's left edge, the arrows sit half the
     * anchor width minus 5dp from the left. Otherwise they align right with the same margin. The
     * right-align rule stays on the layout params for later calls.
     */
    public void showArrowAtLocation(View parent, int[] location, boolean isBottomGravity) {
        if (!isBottomGravity) {
            ivArrow.setVisibility(View.VISIBLE);
            ivButtomArrow.setVisibility(View.GONE);
        } else {
            ivButtomArrow.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
        }
        int spaceOnRight = screenWidth - location[0];
        int minSpace = Utils.dpToPx(context, 80);
        int parnetWidth = parent.getWidth();
        if (spaceOnRight > minSpace) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivArrow.getLayoutParams();
            params.leftMargin = parnetWidth / 2 - Utils.dpToPx(context, 5);
            ((RelativeLayout.LayoutParams) ivButtomArrow.getLayoutParams()).leftMargin = parnetWidth / 2 - Utils.dpToPx(context, 5);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivArrow.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = parnetWidth / 2 - Utils.dpToPx(context, 5);
            params = (RelativeLayout.LayoutParams) ivButtomArrow.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = parnetWidth / 2 - Utils.dpToPx(context, 5);
        }
    }

    /**
     * Spans the full width at the bottom of the screen; the anchor only supplies the window to
     * attach to.
     */
    public void showRfiPunchAttachmentPhone(View parent) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Moves an already showing popup to the given offsets from the anchor.
     */
    public void updatePopupLocation(View anchor, int x, int y) {
        update(anchor, x, y);
    }

    /**
     * Callback that receives the clicked row's title.
     */
    public interface OnClickMenuItem {
        public void onMenuClick(String title);
    }
}
