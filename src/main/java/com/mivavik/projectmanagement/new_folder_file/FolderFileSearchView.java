/*
 * A SearchView that reports expanding and collapsing to a registered callback. It works this out
 * from its iconified state on every layout pass, before the normal layout runs, so a callback can
 * fire again on each relayout while the state holds, not just when it changes.
 */
package com.mivavik.projectmanagement.new_folder_file;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

public class FolderFileSearchView extends SearchView {
    /**
     * Null until setOnExpandCollapseAction is called; until then both callbacks are skipped.
     */
    private onExpandCollapseAction  onExpandCollapseAction;

    public FolderFileSearchView(Context context) {
        super(context);
    }

    public FolderFileSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderFileSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected  void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Expand is reported only for a view that is iconified by default and currently open, so a
        // view not iconified by default reports nothing while open.
        if(isIconfiedByDefault() && !isIconified()) {
            if (onExpandCollapseAction != null) {
                onExpandCollapseAction.onExpand();
            }
        }
        else if(isIconified() && isIconified()) {
            if (onExpandCollapseAction != null) {
                onExpandCollapseAction.onCollapse();
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setOnExpandCollapseAction(onExpandCollapseAction onExpandCollapseAction) {
        this.onExpandCollapseAction = onExpandCollapseAction;
    }

    public interface onExpandCollapseAction {

        void onExpand();

        void onCollapse();
    }
}
