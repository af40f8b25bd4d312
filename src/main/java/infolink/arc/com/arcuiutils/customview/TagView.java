/*
 * Builds a rounded tag from a text label and a cross label, and passes taps on either one to the
 * listener of the TagContainerLayout that holds the tag at that moment. The tag stores neither the
 * listener nor its own position. Both are looked up from the parent when a tap happens, so a tag
 * that has been reordered reports its current index. The tag has no background until package code
 * calls setColors.
 */
package infolink.arc.com.arcuiutils.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout: its text and a cross that asks to remove it.
 */
public class TagView extends LinearLayout {

    /** Told of taps on a tag and on its cross, with the tag's position in its container. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private final TextView textView;
    private final TextView crossView;

    public TagView(Context context, String text) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // 6 dp converted to pixels, with half of that used vertically: at density 3 this gives 18
        // px at the sides and 9 px at the top and bottom.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        textView = new TextView(context);
        textView.setText(text);
        crossView = new TextView(context);
        // The cross is its own view so that it gets its own click listener, and the leading spaces
        // keep it apart from the text.
        crossView.setText("  \u2715");
        addView(textView);
        addView(crossView);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener() != null) listener().onTagClick(position(), getText());
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener() != null) listener().onTagLongClick(position(), getText());
                // Returning true consumes the long press, so a plain click is not delivered after
                // it as well.
                return true;
            }
        });
        crossView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener() != null) listener().onTagCrossClick(position());
            }
        });
    }

    public String getText() {
        return textView.getText().toString();
    }

    void setColors(int backgroundColor, int borderColor, int textColor) {
        GradientDrawable shape = new GradientDrawable();
        // The corner radius is 12 dp, scaled by density, while the stroke width on the next line
        // is 2 raw pixels that are not scaled.
        shape.setCornerRadius(getResources().getDisplayMetrics().density * 12);
        shape.setColor(backgroundColor);
        shape.setStroke(2, borderColor);
        setBackground(shape);
        textView.setTextColor(textColor);
        crossView.setTextColor(textColor);
    }

    /** The listener of the container that shows this tag, at the time of the tap. */
    private OnTagClickListener listener() {
        // Null while the tag is detached or held by another kind of parent, so taps then do
        // nothing.
        return getParent() instanceof TagContainerLayout ? ((TagContainerLayout) getParent()).onTagClickListener : null;
    }

    private int position() {
        return ((TagContainerLayout) getParent()).indexOfChild(this);
    }
}
