/*
 * Stand-in for the showcase tutorial library (com.sbw.showcase), which no registry here serves:
 * one tutorial step. It is a plain dimmed layer over the activity with the step's text, a button
 * that dismisses the step and, when the step has a skip text, a button that skips the tutorial.
 * The library's spotlight on the target view is not drawn.
 */
package com.sbw.showcase;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import target.ViewTarget;

public class ShowcaseView extends FrameLayout {

    /** Told when the user dismisses a step. */
    public interface ShowcaseListener extends ShowcaseSequence.OnSequenceItemDismissedListener {
    }

    private final Activity activity;
    private ViewTarget target;
    private CharSequence title;
    private CharSequence contentText;
    private CharSequence dismissText;
    private CharSequence skipText;
    private Runnable onDismiss;
    private Runnable onSkip;

    ShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public ViewTarget getTarget() {
        return target;
    }

    /** Puts the step over the activity; the buttons call back the sequence that showed it. */
    void show(Runnable onDismiss, Runnable onSkip) {
        this.onDismiss = onDismiss;
        this.onSkip = onSkip;
        removeAllViews();
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        setClickable(true);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(contentText)) {
            TextView text = new TextView(activity);
            text.setTextColor(Color.WHITE);
            text.setText(contentText);
            box.addView(text);
        }
        CharSequence dismissLabel = !TextUtils.isEmpty(dismissText) ? dismissText : title;
        Button dismiss = new Button(activity);
        dismiss.setText(TextUtils.isEmpty(dismissLabel) ? "OK" : dismissLabel);
        dismiss.setOnClickListener(v -> close(this.onDismiss));
        box.addView(dismiss);
        if (!TextUtils.isEmpty(skipText)) {
            Button skip = new Button(activity);
            skip.setText(skipText);
            skip.setOnClickListener(v -> close(this.onSkip));
            box.addView(skip);
        }
        addView(box, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the step off the screen without telling anyone. */
    void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void close(Runnable then) {
        hide();
        if (then != null) {
            then.run();
        }
    }

    public static class Builder {

        private final ShowcaseView view;

        public Builder(Activity activity) {
            view = new ShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = new ViewTarget(target);
            return this;
        }

        public Builder setView(View target) {
            return setTarget(target);
        }

        public Builder setTitle(CharSequence title) {
            view.title = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentText = text;
            return this;
        }

        public Builder setContent(CharSequence text) {
            return setContentText(text);
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissText = text;
            return this;
        }

        public Builder setNextLabel(CharSequence text) {
            return setDismissText(text);
        }

        public Builder setSkipText(CharSequence text) {
            view.skipText = text;
            return this;
        }

        public Builder setSkipLabel(CharSequence text) {
            return setSkipText(text);
        }

        /* The shape and focus of the spotlight: the stand-in draws none. */
        public Builder withRectangleShape() {
            return this;
        }

        public Builder setRect() {
            return this;
        }

        public Builder setCircle() {
            return this;
        }

        public Builder setFocusType() {
            return this;
        }

        public Builder applyStyle() {
            return this;
        }

        public Builder prepare() {
            return this;
        }

        public ShowcaseView build() {
            return view;
        }
    }

    public static class ShowcaseBuilder extends Builder {

        public ShowcaseBuilder(Activity activity) {
            super(activity);
        }
    }
}
