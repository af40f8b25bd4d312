/*
 * Builds the rows of a navigation menu from an array of title strings, and the title alone decides
 * each row's icon, its badge and the module code passed to the listener on a tap. Rows are bound
 * in onBindViewHolder, and the Punch and RFI rows read their live counts from
 * PunchRfiSubmittalUtils on every bind. One shared appear animation is played on each visible
 * badge. setNewItems swaps the title array and redraws every row.
 */
package com.mivavik.skysite.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.listeners.OnLeftMenuItemClickListener;
import com.mivavik.skysite.activity.utils.ProjectModuleType;
import com.mivavik.skysite.activity.utils.UpdateProfilePictureHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.util.Log;

public class LeftMenuAdapter extends RecyclerView.Adapter<LeftMenuAdapter.ViewHolder> {
    private OnLeftMenuItemClickListener onLeftMenuItemClickListener;
    private String[] mNavTitles;
    private Activity mActivity;
    /**
     * A single instance shared by every badge, so every row that shows a badge runs this same
     * object.
     */
    private final Animation appearAnimation;

    public LeftMenuAdapter(Activity activity, OnLeftMenuItemClickListener onLeftMenuItemClickListener, String[] mNavTitles) {
        this.onLeftMenuItemClickListener = onLeftMenuItemClickListener;
        this.mNavTitles = mNavTitles;
        this.mActivity = activity;
        // Loaded once per adapter instead of once per bind. A repeat count of 1 makes the
        // animation run twice in total.
        appearAnimation = AnimationUtils.loadAnimation(activity, R.anim.fab_open);
        appearAnimation.setRepeatCount(1);
    }

    /**
     * A count above 99 shows "99+", so 150 shows "99+" and 42 shows "42". Zero or less hides the
     * badge with INVISIBLE, which keeps its layout space. Any exception from the count lookup is
     * printed and the badge is left as it was.
     */
    private void showPunchBadgeCount(TextView tvBadgeCount) {
        try{
            int assignedPunchCount= PunchRfiSubmittalUtils.getAssignedPunchCount();
            if (assignedPunchCount>0) {
                tvBadgeCount.setVisibility(View.VISIBLE);

                if(assignedPunchCount> 99){
                    tvBadgeCount.setText("99+");
                }else {
                    tvBadgeCount.setText(String.valueOf(assignedPunchCount));
                }

                tvBadgeCount.setAnimation(appearAnimation);
                tvBadgeCount.startAnimation(appearAnimation);
            } else {
                tvBadgeCount.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Works like the punch badge, but uses the assigned RFI count, with the same 99+ cap and the
     * same INVISIBLE case for zero.
     */
    private void showRFIBadgeCount(TextView tvBadgeCount) {
        try{
            int assignedRFICount= PunchRfiSubmittalUtils.getAssignedRFICount();
            if (assignedRFICount>0) {
                tvBadgeCount.setVisibility(View.VISIBLE);

                if(assignedRFICount> 99){
                    tvBadgeCount.setText("99+");
                }else {
                    tvBadgeCount.setText(String.valueOf(assignedRFICount));
                }

                tvBadgeCount.setAnimation(appearAnimation);
                tvBadgeCount.startAnimation(appearAnimation);
            } else {
                tvBadgeCount.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Works like the other badges, but the count comes back as a long. The same 99+ cap applies.
     */
    private void showSubmittalBadgeCount(TextView tvBadgeCount) {
        try{
            long pendingSubmittalCount = PunchRfiSubmittalUtils.getSubmittalCount();

            if (pendingSubmittalCount>0) {
                tvBadgeCount.setVisibility(View.VISIBLE);

                if(pendingSubmittalCount> 99){
                    tvBadgeCount.setText("99+");
                } else {
                    tvBadgeCount.setText(String.valueOf(pendingSubmittalCount));
                }

                tvBadgeCount.setAnimation(appearAnimation);
                tvBadgeCount.startAnimation(appearAnimation);
            } else {
                tvBadgeCount.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Holds the title, icon and badge views of one row and turns a tap into a module code for the
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        ImageView imageView;
        ImageView profile;
        int Holderid;
        TextView tvBadgeCount;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);
            // The whole row is the tap target, not just the text or the icon.
            itemView.setOnClickListener(this);

            textView = (TextView) itemView.findViewById(R.id.rowText);
            imageView = (ImageView) itemView.findViewById(R.id.rowIcon);

            tvBadgeCount=(TextView)itemView.findViewById(R.id.tvBadgeCount);
        }

        @Override
        public void onClick(View v) {

            try {
                // If the holder is no longer bound, the position is -1 and indexing the array
                // throws. The catch below logs that and the listener is not called.
                int pos = getAdapterPosition();
                // Map the menu title to the index the listener expects
                switch (mNavTitles[pos]) {
                    case "My Profile":
                        pos = ProjectModuleType.PROFILE;
                        break;
                    case "Project List":
                        pos = ProjectModuleType.PROJECT_LIST;
                        break;
                    case "Punch":
                        pos = ProjectModuleType.PUNCH;
                        break;
                    case "RFI":
                        pos = ProjectModuleType.RFI;
                        break;
                    case "Submittal":
                        pos = ProjectModuleType.SUBMITTAL;
                        break;
                    case "Documents":
                        pos = ProjectModuleType.FOLDER;
                        break;
                    // Any title not listed here, including a changed spelling of a listed one,
                    // also opens the folder module.
                    default:
                        pos = ProjectModuleType.FOLDER;
                        break;
                }
                onLeftMenuItemClickListener.onLeftMenuItemClick(pos);
            }catch (Exception e){
                Log.e("LeftMenuAdapter",e.getMessage());
            }
        }
    }
    /**
     * Gives out the same instance the badges use, so any change a caller makes to it also changes
     * the badge animation.
     */
    public Animation getAppearAnimation(){
        return appearAnimation;

    }

    @Override
    public int getItemCount() {
        // The row count follows whatever array setNewItems last set.
        return mNavTitles.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.textView.setText(mNavTitles[i]);

        // The matches are exact and case sensitive, so a title must be spelled exactly as one of
        // these cases to get its icon.
        switch (mNavTitles[i]) {
            case "Submittal":
                viewHolder.imageView.setImageResource(R.drawable.sbmittal_nav);
                viewHolder.tvBadgeCount.setVisibility(View.GONE);
                break;
            case "Documents":
                viewHolder.imageView.setImageResource(R.drawable.menu_documents);
                viewHolder.tvBadgeCount.setVisibility(View.GONE);
                break;
            case "My Profile":
                // Loads the profile picture as a circle and shows the placeholder until it
                // arrives. The memory cache is skipped and disk caching stays on, so each bind
                // reads again from the disk cache or the source.
                GlideApp.with(viewHolder.imageView.getContext())
                        .load(UpdateProfilePictureHelper.getProfilePic())
                        .circleCrop()
                        .placeholder(R.drawable.ic_profile_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(viewHolder.imageView);
                viewHolder.tvBadgeCount.setVisibility(View.GONE);
                break;
            case "Project List":
                viewHolder.imageView.setImageResource(R.drawable.menu_project_list);
                viewHolder.tvBadgeCount.setVisibility(View.GONE);
                break;
            case "Punch":
                viewHolder.imageView.setImageResource(R.drawable.menu_punch);
                // Punch and RFI rows read the counts again on every bind, so notifyDataSetChanged
                // refreshes their badges.
                showPunchBadgeCount(viewHolder.tvBadgeCount);
                break;
            case "RFI":
                viewHolder.imageView.setImageResource(R.drawable.menu_rfi);
                showRFIBadgeCount(viewHolder.tvBadgeCount);
                break;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout whatever the view type, and the type is passed through to
        // the holder unused.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.left_menu_row, viewGroup, false);
        return new ViewHolder(v, i);
    }


    /**
     * Both the row icons and the tap mapping come from this array, so replacing it changes both at
     * once.
     */
    public void setNewItems(String[] list1) {

        this.mNavTitles = list1;
        this.notifyDataSetChanged();


    }
}
