/*
 * Shows a vertical list of menu rows as a popup below or above an anchor view. The constructor
 * inflates the layout, and init finds the arrow and content views and records the display size.
 * addMenuItem should be called itemCount times, because each row's rounded background comes from
 * comparing the running count with itemCount. The show methods put the popup below the anchor when
 * enough display height remains, otherwise above it. showArrowAtLocation points an arrow at the
 * anchor when arrows are on, and a row click passes the row's title text to the OnClickMenuItem
 * listener and dismisses the popup.
 */
package com.mivavik.projectmanagement.album.dialog;

import android.content.Context;
import android.graphics.Color;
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

import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.album.albumhelper.AlbumUtility;
import com.mivavik.skysite.activity.utils.MenuItem;

public class PopupMenu extends PopupWindow {

    /**
     * Receives the title text of the clicked row, not its position.
     */
    public interface OnClickMenuItem {
        void onMenuClick(String menu_name);
    }

    private Context context;
    private View view;
    private LinearLayout lvMenu;
    private OnClickMenuItem onClickMenuItem;
    /**
     * Number of rows added so far; compared with itemCount to tell the first, middle and last rows
     * apart.
     */
    private int count = 0;
    /**
     * Display size in pixels, recorded once in init.
     */
    private int screenWidth, screenHeight;
    private ImageView ivArrow, ivButtomArrow;
    private RelativeLayout rlContent;
    private boolean isArrowVisible;
    /**
     * Expected total number of rows, used both for row backgrounds and to estimate the menu height
     * when placing it.
     */
    private int itemCount;

    public PopupMenu(Context context, int mItemCount, boolean mIsArrowVisible) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.rfi_create_popup_menu, null);
        itemCount = mItemCount;
        isArrowVisible = mIsArrowVisible;
        isArrowVisible = false;
        setContentView(view);
        init();
    }


    private void init() {
        ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
        ivButtomArrow = (ImageView) view.findViewById(R.id.ivArrowBottom);
        lvMenu = (LinearLayout) view.findViewById(R.id.llMenu);
        rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
        // With arrows off, both arrow images are removed and the content's top and bottom margins
        // are zeroed, so no gap is left for them.
        if (!isArrowVisible) {
            ivArrow.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) rlContent
                    .getLayoutParams()).topMargin = 0;
            ivButtomArrow.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) rlContent
                    .getLayoutParams()).bottomMargin = 0;
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    public void addMenuItem(MenuItem item) {
        count++;
        View view = item.getView();

        int setBackgroundResId;
        // A lone row gets the fully rounded background. Otherwise the first row gets a top arc,
        // the last a bottom arc and the rest plain white; with itemCount 3 the rows get top arc,
        // white, bottom arc. The divider line is hidden on the last row.
        if (itemCount == 1) {
            item.getFlLine().setVisibility(View.GONE);
            setBackgroundResId = R.drawable.bg_list_row_background;
        } else if (count == itemCount) {
            item.getFlLine().setVisibility(View.GONE);
            setBackgroundResId = R.drawable.bg_white_buttom_arc;
        } else if (count == 1) {
            setBackgroundResId = R.drawable.bg_white_top_arc;
        } else {
            setBackgroundResId = R.color.white;
        }
        view.setBackgroundResource(setBackgroundResId);
        lvMenu.addView(view);
        // The item is stored as the view's tag so the click listener can read its title back.
        view.setTag(item);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickMenuItem != null) {
                    MenuItem menuItem = (MenuItem) v.getTag();
                    onClickMenuItem.onMenuClick(menuItem.getTvTitle().getText()
                            .toString());
                }
                // The popup is dismissed on every row click, even with no listener set.
                dismiss();
            }
        });
    }

    public void setOnMenuItemClickListener(OnClickMenuItem onClickMenuItem) {
        this.onClickMenuItem = onClickMenuItem;
    }

    public void show(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // The width follows the anchor but is never below 135dp.
        if (w < AlbumUtility.dpToPx(context, 135)) {
            w = AlbumUtility.dpToPx(context, 135);
        }

        setWidth(w);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int location[] = new int[2];
        view.getLocationInWindow(location);

        // This BitmapDrawable replaces the transparent background set just above.
        setBackgroundDrawable(new BitmapDrawable());
        // Opens the menu above the anchor when the space below it is less than the anchor height
        // plus all rows plus 30dp. With display height 1920, anchor top 1600 and height 100, 220
        // pixels remain; three 144-pixel rows and 90 pixels for 30dp need 622, so the menu opens
        // above, at y 1600 - 432 = 1168.
        boolean isShowButtomArrow = ((screenHeight - (location[1] + h)) < (h + (itemCount * context.getResources().getDimension(R.dimen.menu_popup_rowheight)) + AlbumUtility.dpToPx(context, 30)));
        if (isArrowVisible) {
            int padding;
            int statusBarHeight;
            if (!isShowButtomArrow) {
                // statusBarHeight holds the x offset, 10dp left of the anchor. padding holds the y
                // offset: just under the anchor, or above it by the anchor height, all rows and
                // 10dp.
                statusBarHeight = location[0] - AlbumUtility.dpToPx(context, 10);
                padding = location[1] + view.getHeight() - AlbumUtility.dpToPx(context, 5);

            } else {
                statusBarHeight = location[0] - AlbumUtility.dpToPx(context, 10);
                padding = location[1] - (view.getHeight() + (int) (itemCount * context.getResources().getDimension(R.dimen.menu_popup_rowheight)) + AlbumUtility.dpToPx(context, 10));
            }
            showAtLocation(view, Gravity.NO_GRAVITY, statusBarHeight, padding);
            showArrowAtLocation(view, location, isShowButtomArrow);

        } else {
            if (isShowButtomArrow) {
                showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - (int) (itemCount * context.getResources().getDimension(R.dimen.menu_popup_rowheight)));
            } else {
                showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight());
            }
        }
    }


    /**
     * Variant where the caller supplies the menu's total height and, optionally, its width; a
     * width of 0 or less falls back to the anchor width with the same 135dp minimum.
     */
    public void show(View view, int itemHeight, int itemWidth) {

        int w;
        if (itemWidth <= 0) {
            w = view.getWidth();
            if (w < AlbumUtility.dpToPx(context, 135)) {
                w = AlbumUtility.dpToPx(context, 135);
            }

        } else {
            w = itemWidth;
        }
        setWidth(w);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int location[] = new int[2];
        view.getLocationInWindow(location);

        setBackgroundDrawable(new BitmapDrawable());
        boolean isShowButtomArrow = ((screenHeight - (location[1] + itemHeight)) < (itemHeight + (itemCount * context.getResources().getDimension(R.dimen.menu_popup_rowheight)) + AlbumUtility.dpToPx(context, 30)));
        if (isArrowVisible) {

            // With arrows on, 30dp is added to the height to make room for the arrow images.
            setHeight(itemHeight + (AlbumUtility.dpToPx(context, 30)));
            if (!isShowButtomArrow) {
                showAtLocation(view, Gravity.NO_GRAVITY, location[0] - AlbumUtility.dpToPx(context, 10), location[1] + view.getHeight() - AlbumUtility.dpToPx(context, 5));

            } else {
                showAtLocation(view, Gravity.NO_GRAVITY, location[0] - AlbumUtility.dpToPx(context, 10), location[1] - (AlbumUtility.dpToPx(context, 10) + view.getHeight() + itemHeight));
            }

            showArrowAtLocation(view, location, isShowButtomArrow);

        } else {
            setHeight(itemHeight);
            // Without arrows the menu sits directly above the anchor when space below is short,
            // otherwise directly below it.
            if (isShowButtomArrow) {
                showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - itemHeight);
            } else {
                showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight());
            }

        }
    }


    /**
     * Shows the top arrow when the menu is below the anchor and the bottom arrow when it is above.
     * If more than 80dp remains from the anchor's left edge to the display's right edge, both
     * arrows are placed half the anchor width minus 5dp from the left; otherwise they align to the
     * right with that margin.
     */
    public void showArrowAtLocation(View view, int[] location, boolean isShowButtomArrow) {

        RelativeLayout.LayoutParams lp;

        if (!isShowButtomArrow) {
            ivArrow.setVisibility(View.VISIBLE);
            ivButtomArrow.setVisibility(View.GONE);

        } else {
            ivButtomArrow.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);

        }
        int percentageFullScreenW;
        int x = location[0];
        int w = screenWidth - x;

        percentageFullScreenW = AlbumUtility
                .dpToPx(context, 80);


        if (w > percentageFullScreenW) {
            lp = (RelativeLayout.LayoutParams) ivArrow.getLayoutParams();
            lp.leftMargin = view.getWidth() / 2
                    - AlbumUtility.dpToPx(context, 5);
            RelativeLayout.LayoutParams lpButtom = (RelativeLayout.LayoutParams) ivButtomArrow.getLayoutParams();
            lpButtom.leftMargin = view.getWidth() / 2
                    - AlbumUtility.dpToPx(context, 5);
        } else {
            lp = (RelativeLayout.LayoutParams) ivArrow.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.rightMargin = view.getWidth() / 2
                    - AlbumUtility.dpToPx(context, 5);
            RelativeLayout.LayoutParams lpButtom = (RelativeLayout.LayoutParams) ivButtomArrow.getLayoutParams();
            lpButtom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lpButtom.rightMargin = view.getWidth() / 2
                    - AlbumUtility.dpToPx(context, 5);
        }
    }


    public void showRfiPunchAttachmentPhone(View view) {
        // Full-width popup at the bottom of the anchor's window, with its height following its
        // content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void updatePopupLocation(View anchor, int menuWidth, int menuHeight) {
        // Delegates to PopupWindow.update, which repositions the showing popup against the given
        // anchor with the given size.
        update(anchor, menuWidth, menuHeight);

    }


}
