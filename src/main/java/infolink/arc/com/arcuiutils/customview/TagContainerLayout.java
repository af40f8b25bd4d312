/*
 * Lays out its children left to right and starts a new row when the next child would cross the
 * right padding. Rows are separated by the same density-scaled spacing used between tags.
 * onMeasure and onLayout repeat the same wrapping walk, so a change to one must be made to the
 * other. The tag colours are copied into each TagView when it is added.
 */
package infolink.arc.com.arcuiutils.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays its tags out in rows, wrapping to a new row when one is full, inside a thin border. The
 * tag colours apply to the tags shown after they are set.
 */
public class TagContainerLayout extends ViewGroup {

    private final Paint borderPaint = new Paint();
    private int theme = -1;
    private int tagBackgroundColor = Color.parseColor("#E0E0E0");
    private int tagBorderColor = Color.parseColor("#9E9E9E");
    private int tagTextColor = Color.BLACK;
    private int spacing;
    TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, and the border is drawn there.
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.LTGRAY);
        // Four density-independent pixels, so 8 px at density 2.0.
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> tags) {
        removeAllTags();
        for (String tag : tags) {
            addTag(tag);
        }
    }

    public void setTags(String... tags) {
        // Arrays.asList wraps the array, and setTags only iterates over it.
        setTags(Arrays.asList(tags));
    }

    public void addTag(String text) {
        TagView tagView = new TagView(getContext(), text);
        // Colours are copied at add time, so the colour setters below affect only tags added after
        // they are called.
        tagView.setColors(tagBackgroundColor, tagBorderColor, tagTextColor);
        addView(tagView);
    }

    public void removeTag(int position) {
        removeViewAt(position);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    /** The texts of the tags, in the order shown. */
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            tags.add(getTagText(i));
        }
        return tags;
    }

    public String getTagText(int position) {
        // Every child is assumed to be a TagView; any other child view would throw
        // ClassCastException.
        return ((TagView) getChildAt(position)).getText();
    }

    /** The colour theme; -1 means none, the colours set one by one are used. */
    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setTagBackgroundColor(int color) {
        tagBackgroundColor = color;
    }

    public void setTagBorderColor(int color) {
        tagBorderColor = color;
    }

    public void setTagTextColor(int color) {
        tagTextColor = color;
    }

    /** The colour of the container's own border. */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width means no limit, so all tags go on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > left padding keeps a tag wider than the row on its own row instead of wrapping
            // before it. With width 100, no padding, spacing 8 and tags of 40, 40 and 30, x goes
            // 0, 48 and 96; 96 + 30 > 100, so the third tag wraps.
            if (x + child.getMeasuredWidth() > maxWidth - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x already includes the spacing after the tag, so the measured width keeps one
            // trailing gap.
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // resolveSize clamps the wanted size to an AT_MOST limit and is overridden by an EXACTLY
        // spec.
        setMeasuredDimension(resolveSize(width + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The layout uses the view's actual width r - l where onMeasure used the spec width,
            // so the rows match only when those two widths agree.
            if (x + child.getMeasuredWidth() > r - l - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by 1 px so that the 2 px stroke, centred on the edge, lies fully
        // inside the view and is not clipped.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
    }
}
