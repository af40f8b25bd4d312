/*
 * Adds swipe-left action buttons to RecyclerView rows. While a row is dragged left, onChildDraw
 * builds its UnderlayButtons once per position and paints them in the uncovered space, and the row
 * slides by a scaled amount. When a swipe completes, onSwiped stores the open position in
 * swipedPos and takes its buttons from buttonsBuffer. The touch listener then passes taps within
 * that row's band to the buttons and closes the row on any other touch. Closing works by queuing
 * positions in recoverQueue; recoverSwipedItem calls notifyItemChanged on each, so the row is
 * rebound and drawn unswiped. Subclasses supply the buttons through instantiateUnderlayButton.
 */
package com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback implements View.OnTouchListener {
    /**
     * Pixel width of each revealed button after Utils.convertForDisplay; onChildDraw scales the
     * swipe so that a full-width drag uncovers button count times this width.
     */
    public static final int BUTTON_WIDTH = (int) Utils.convertForDisplay(90);
    ItemTouchHelper  itemTouchHelper;
    private RecyclerView recyclerView;
    private List<UnderlayButton> buttons;
    private GestureDetector gestureDetector;
    /**
     * Adapter position of the row left open; -1 means none, and onTouch ignores every touch while
     * it is negative.
     */
    private int swipedPos = -1;
    private float swipeThreshold = 0.5f;
    private TileViewerActivity activity;
    /**
     * Button lists built per adapter position by onChildDraw during a swipe; emptied on each
     * completed swipe, so the next swipe builds fresh lists.
     */
    private Map<Integer, List<UnderlayButton>> buttonsBuffer;
    /**
     * Positions waiting to be redrawn closed; the overridden add ignores a position already
     * queued, so each is notified at most once per drain.
     */
    private Queue<Integer> recoverQueue;
    /**
     * Row view from the latest onChildDraw call; handleOrientationChange reads its width.
     */
    private View itemView ;
    /**
     * Row width saved before a rotation; 0 means no width has been saved.
     */
    private int previousOrientationWidth = 0;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Offers the tap to each button in list order and stops at the first whose last drawn
            // region contains it; the tap is reported as consumed even when no button takes it.
            for (UnderlayButton button : buttons) {
                if (button.onClick(e.getX(), e.getY()))
                    break;
            }

            return true;
        }
    };


    /**
     * Passes 0 as the drag directions, so rows cannot be dragged, and onMove also refuses moves.
     */
    public SwipeHelper(TileViewerActivity activity, RecyclerView recyclerView) {
        // swipe direction 4: left
        super(0, 4);
        this.recyclerView = recyclerView;
        this.buttons = new ArrayList<>();
        this.gestureDetector = new GestureDetector(activity, gestureListener);
        this.activity = activity;
        this.recyclerView.setOnTouchListener(this);
        buttonsBuffer = new HashMap<>();
        recoverQueue = new LinkedList<Integer>() {
            @Override
            public boolean add(Integer o) {
                if (contains(o))
                    return false;
                else
                    return super.add(o);
            }
        };
        attachSwipe();
    }


    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX){
        float right = itemView.getRight();
        // Splits the uncovered width evenly, so dX of -180 with two buttons gives each 90 pixels;
        // buttons are laid from the row's right edge leftwards, so the first in the list sits
        // rightmost.
        float dButtonWidth = (-1 * dX) / buffer.size();
        for (UnderlayButton button : buffer) {
            float left = right - dButtonWidth;
            button.onDraw(
                    c,
                    new RectF(
                            left,
                            itemView.getTop(),
                            right,
                            itemView.getBottom()
                    ),
                    pos
            );
            right = left;
        }
    }

    //***********************ATTACH***********************//

    public void attachSwipe(){
        itemTouchHelper = new ItemTouchHelper(this);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setOnTouchListener(this);

    }

    /**
     * Queued rows are redrawn closed first, then the helper is detached and the touch listener
     * removed; clearOnChildAttachStateChangeListeners drops every such listener on the recycler,
     * not just ones added here.
     */
    public void dettachSwipe(){
        recoverSwipedItem();
        itemTouchHelper.attachToRecyclerView(null);
        recyclerView.clearOnChildAttachStateChangeListeners();
        recyclerView.setOnTouchListener(null);
    }


    //***********************SOME UNCHANGING METHODS***********************//
    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // A fling must be five times the default speed to finish a swipe, so slower flings snap
        // back unless the row was dragged past the threshold.
        return 5.0f * defaultValue;
    }

    public int getSwipedPos(){
        return swipedPos;
    }
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> buffer);
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Call before the row width changes, such as on rotation, so onChildDraw can recognise a row
     * still drawn fully swiped at the old width.
     */
    public void handleOrientationChange(){
        if(null!=itemView)
        previousOrientationWidth=itemView.getWidth();
    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();

        // Completing a swipe on a different row queues the previously open one, or -1, which
        // recoverSwipedItem skips, for closing.
        if(swipedPos!=pos)
            recoverQueue.add(swipedPos);

        swipedPos = pos;

        // The open row keeps the buttons built for it during its swipe; if none were built, the
        // current list is emptied, so taps hit nothing.
        if(buttonsBuffer.containsKey(swipedPos))
            buttons = buttonsBuffer.get(swipedPos);
        else
            buttons.clear();

        // Emptying the map makes onChildDraw call instantiateUnderlayButton again on the next
        // swipe of any row.
        buttonsBuffer.clear();
        // Derived from the button count: two buttons give 0.5 * 2 * BUTTON_WIDTH, which is
        // BUTTON_WIDTH, as the value getSwipeThreshold returns.
        swipeThreshold = 0.5f * buttons.size() * BUTTON_WIDTH;
        recoverSwipedItem();
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if(swipedPos < 0) return false;
        // Raw screen coordinates are used because the row bounds come from getGlobalVisibleRect,
        // which is also in screen coordinates.
        Point point = new Point((int) e.getRawX(), (int) e.getRawY());

        // If the open row has scrolled off, findViewHolderForAdapterPosition returns null; the
        // rect then stays empty and the touch counts as outside the row, which closes it.
        RecyclerView.ViewHolder swipedHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
        Rect rect = new Rect();
        if (swipedHolder != null)
            swipedHolder.itemView.getGlobalVisibleRect(rect);

        if (e.getAction() == MotionEvent.ACTION_DOWN ||
                e.getAction() == MotionEvent.ACTION_UP ||
                e.getAction() == MotionEvent.ACTION_MOVE) {

            // Only the vertical band is tested, so a touch anywhere across the open row's height,
            // including over its buttons, reaches the gesture detector; any other touch closes the
            // row.
            if (rect.top < point.y && rect.bottom > point.y)
                gestureDetector.onTouchEvent(e);
            else {
                recoverQueue.add(swipedPos);
                swipedPos = -1;
                recoverSwipedItem();
            }
        }
        // Returning false lets the RecyclerView keep scrolling and the ItemTouchHelper keep
        // tracking the same events.
        return false;
    }

    /**
     * Drains the whole queue and notifies the adapter for each non-negative position, whose rebind
     * draws the row unswiped; negative entries are dropped.
     */
    public synchronized void recoverSwipedItem(){
        while (!recoverQueue.isEmpty()){
            int pos = recoverQueue.poll();
            if(pos > -1) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                adapter. notifyItemChanged(pos );
            }
        }
    }

    /**
     * Clears the open position without queuing a redraw, so a row drawn open stays that way until
     * something else rebinds it.
     */
    public void resetSwipePos() {
        swipedPos=-1;
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive){
        int pos = viewHolder.getAdapterPosition();
        // After a rotation, a row swiped by exactly the saved old width is treated as fully swiped
        // at the new width: with a saved width of 1080 and dX of -1080, dX becomes minus the width
        // of the row drawn on the previous call.
        if(0!=previousOrientationWidth && previousOrientationWidth==Math.abs(dX)){
            dX = -itemView.getWidth();
        }
        itemView = viewHolder.itemView;
        // Markup rows the user may not delete return before super.onChildDraw, so the row does not
        // move and no buttons appear.
        if(recyclerView.getAdapter() instanceof MarkUpAdapter &&  pos >= 0)
        {
            MarkUpAdapter adapter=(MarkUpAdapter)recyclerView.getAdapter();
            if(!PermissionManager.getInstance().canDeleteMarkup(adapter.getItemAt(pos)))
                return;
        }
        float translationX = dX;
        // A negative position means the holder is no longer bound to an item; it is stored as the
        // open position, which makes onTouch ignore touches, and nothing is drawn.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }

        // action state 1: swipe
        if (actionState == 1) {
            if (dX < 0) {
                List<UnderlayButton> buffer = new ArrayList<>();

                // Buttons for a position are built only on the first frame of its swipe and reused
                // from the map on later frames.
                if (!buttonsBuffer.containsKey(pos)) {
                    instantiateUnderlayButton(viewHolder, buffer);
                    buttonsBuffer.put(pos, buffer);
                } else {
                    buffer = buttonsBuffer.get(pos);
                }

                // Maps the finger's travel across the row onto the button strip: with a row width
                // of 1080, two buttons of 180 and dX of -540, the row moves -180, and a full -1080
                // drag uncovers exactly 360.
                translationX = dX * buffer.size() * BUTTON_WIDTH / itemView.getWidth() ;
                drawButtons(c, itemView, buffer, pos, translationX);
            }
        }
        // Only left movement in the swipe state is rescaled; other states and rightward movement
        // pass dX through unchanged.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }




    //************AttachView objects***********//
    public static class UnderlayButton{
        private String text;
        private int imageResId;
        private int color;
        private UnderlayButtonClickListener clickListener;
        /**
         * The tap target and its position are set only by onDraw, so onClick ignores taps before
         * the button has been drawn once.
         */
        private RectF clickRegion;
        private int pos;
        private final float PADDING =  Utils.convertForDisplay(5) ;
        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
        }

        /**
         * Centres the text horizontally and sets its baseline so that text plus image form one
         * vertically centred block: in a rect 100 high, with text bounds 20 high ending at 0 and a
         * 30-high image, the baseline lands at 75.
         */
        private PointF getTextDisp(RectF rectF, Rect textBounds,float heightOfImage) {
            float textWidth=textBounds.width();
            float textHeight=textBounds.height()+heightOfImage;

            PointF textDisp = new PointF();
            textDisp.x = ((rectF.width() - textWidth) / 2f) - textBounds.left;
            textDisp.y = ((rectF.height() + textHeight) / 2f) - textBounds.bottom;
            return  textDisp;
        }

        /**
         * Renders the drawable into a new bitmap Utils.convertForDisplay(20) pixels wide, with the
         * height taken from its aspect ratio; returns null when imageResId is not positive, and
         * runs on every draw.
         */
        private Bitmap getDrawableBitmap(){
            Bitmap returnedBitmap=null;
            if(imageResId >0) {
                Drawable imageDrawable = DrawView.getActivityContext().getResources().getDrawable(imageResId);
                int intrinsicWidth = imageDrawable.getIntrinsicWidth();
                int intrinsicHeight = imageDrawable.getIntrinsicHeight();
                float ratio = (float) intrinsicHeight /(float) intrinsicWidth;
                int width=(int)Utils.convertForDisplay(20f);
                int height =(int)(width*ratio);
                Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_4444;

                Bitmap img = Bitmap.createBitmap( width,height,bitmapConfig);
                Canvas imageCanvas = new Canvas(img);
                imageDrawable.setBounds(0, 0,  width,height);
                imageDrawable.draw(imageCanvas);

                returnedBitmap=img;
            }
           return  returnedBitmap;
        }

        /**
         * Puts the image's top where the image-plus-text block starts: with the same 100-high
         * rect, 30-high image and 20-high text, the image spans 25 to 55 and the text sits below
         * it.
         */
        private PointF getBitmapDisp(RectF rectF ,float heightOfText, Bitmap imageDrawable){
            float bitmapWidth=imageDrawable.getWidth();
            float bitmapHeight=imageDrawable.getHeight()+heightOfText;

            PointF bitmapDisp = new PointF();
            bitmapDisp.x = ((rectF.width() - bitmapWidth) / 2f) ;
            bitmapDisp.y = ((rectF.height() - bitmapHeight) / 2f) ;
            return  bitmapDisp;
        }

        /**
         * Coordinates come from the gesture event and are compared with the rect last passed to
         * onDraw.
         */
        public boolean onClick(float x, float y){
            if(clickRegion != null && clickRegion.contains(x, y)){
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        /**
         * Recomputes the layout and rebuilds the icon bitmap on every frame; the rect drawn into
         * becomes the tap target for the given position.
         */
        public void onDraw(Canvas c, RectF rectF, int pos){
            Paint p = new Paint();

            // Draw background
            p.setColor(color);
            c.drawRect(rectF, p);

            // Draw Text
            p.setColor(Color.WHITE);
            p.setTextSize( Utils.convertForDisplay(12));
            Rect r = new Rect();
            p.setTextAlign(Paint.Align.LEFT);
            p.getTextBounds(text, 0, text.length(), r);
            Bitmap imageBitmap=getDrawableBitmap();

            float heightOfImage=0;
            if(null!= imageBitmap)
                heightOfImage=imageBitmap.getHeight();
            PointF txtDisp=getTextDisp(rectF,r,heightOfImage);
            PointF bitmapDisp=new PointF();
            if(null!=imageBitmap)
                bitmapDisp=getBitmapDisp(rectF,r.height(),imageBitmap);


            // The text moves down and the image up by half of PADDING each, which opens a gap of
            // PADDING between them.
            c.drawText(text,rectF.left+txtDisp.x, rectF.top+txtDisp.y+PADDING/2,p);
            if(null!=imageBitmap)
                c.drawBitmap(imageBitmap,rectF.left+bitmapDisp.x,rectF.top+bitmapDisp.y-PADDING/2,new Paint());
            clickRegion = rectF;
            this.pos = pos;
        }
    }

    public interface UnderlayButtonClickListener{
        void onClick(int pos);
    }


}
