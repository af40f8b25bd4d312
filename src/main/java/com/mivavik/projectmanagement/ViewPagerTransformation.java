package com.mivavik.projectmanagement;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Page transformers for a ViewPager. Position is the page offset from the current page: 0 is
 * centred, -1 is one full page to the left, 1 is one full page to the right.
 */
public class ViewPagerTransformation {

    public static class GateTransformation implements ViewPager.PageTransformer {
        private String TAG = "GateAnimationn";

        @Override
        public void transformPage(@NonNull View view, float position) {
            // Cancels the pager's own scroll offset so every page stays stacked in place and only
            // the rotation below shows the page change. At position 0.5 on a 1080 px page the
            // shift is -540 px.
            view.setTranslationX(-position * view.getWidth());

            if (position < -1) { // [-infinity, -1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1, 0]
                view.setAlpha(1);
                // rotate main page or current page
                float rotate = 90*Math.abs(position);
                // Pivoting on the left edge swings the outgoing page like a gate hinged at that
                // side. At position -0.5 it is turned 45 degrees.
                view.setPivotX(0);
                view.setRotationY(rotate);

            } else if (position <= 1) { // (0, 1]
                view.setAlpha(1);

                // rotate next page
                float rotate = -90*Math.abs(position);
                // The incoming page hinges on its right edge, so the two pages open from opposite
                // sides.
                view.setPivotX(view.getWidth());
                view.setRotationY(rotate);

            } else { // (1, +infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    public static class FadeOutTransformation implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            // Pages are held in place and cross-fade: alpha is 1 at position 0 and 0 at plus or
            // minus 1. Beyond that range 1-|position| goes negative, and the view clamps alpha to
            // 0.
            view.setTranslationX(-position * view.getWidth());
            view.setAlpha(1-Math.abs(position));
        }
    }

    public static class CubeInRotationTransformation implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            // A large camera distance softens the perspective of the Y rotation. Without it, pages
            // near 90 degrees are drawn stretched toward the viewer.
            view.setCameraDistance(20000);

            if (position < -1) { // [-infinity, -1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1, 0]
                view.setAlpha(1);
                // rotate main page or current page
                float rotate = 90*Math.abs(position);
                // The outgoing page turns about its right edge and the incoming one about its left
                // edge, so they meet at the shared edge like faces of a cube. There is no
                // translation here, so the pager still slides the pages.
                view.setPivotX(view.getWidth());
                view.setRotationY(rotate);

            } else if (position <= 1) { // (0, 1]
                view.setAlpha(1);

                // rotate next page
                float rotate = -90*Math.abs(position);
                view.setPivotX(0);
                view.setRotationY(rotate);

            } else { // (1, +infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    public static class CubeInScalingTransformation implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            view.setCameraDistance(20000);

            if (position < -1) { // [-infinity, -1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1, 0]
                view.setAlpha(1);
                // rotate main page or current page
                float rotate = 90*Math.abs(position);
                view.setPivotX(view.getWidth());
                view.setRotationY(rotate);

            } else if (position <= 1) { // (0, 1]
                view.setAlpha(1);

                // rotate next page
                float rotate = -90*Math.abs(position);
                view.setPivotX(0);
                view.setRotationY(rotate);

            } else { // (1, +infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }

            // The height shrinks toward the middle of the swipe and grows back. At |position| 0.3
            // the scale is 0.7, at 0.5 it is 0.5, and at 0.8 it is 0.8. The 0.4 floor is never
            // reached inside [-1, 1]. Pages beyond 1 keep the last scale they were given.
            if(Math.abs(position) <= 0.5)
                view.setScaleY(Math.max(0.4f, 1-Math.abs(position)));
            else if (Math.abs(position) <= 1)
                view.setScaleY(Math.max(0.4f, Math.abs(position)));
        }
    }

    public static class PopTransformation implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            view.setTranslationX(-position * view.getWidth());

            // Only the page within half a page of centre is shown, scaled down as it leaves: at
            // 0.25 it is drawn at 75%. At exactly 0.5 neither branch runs, so the visibility from
            // the previous frame stays.
            if(Math.abs(position)< 0.5) {
                view.setVisibility(View.VISIBLE);
                view.setScaleX(1 - Math.abs(position));
                view.setScaleY(1 - Math.abs(position));
            } else if(Math.abs(position) > 0.5) {
                // GONE rather than INVISIBLE. A page hidden here only comes back when it next
                // passes under 0.5.
                view.setVisibility(View.GONE);
            }
        }
    }

    public static class FanTransformation implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            view.setTranslationX(-position * view.getWidth());
            // All pages pivot on their left edge at mid-height, so they fan out from one spine. At
            // position 0.5 the angle is 60 degrees, and at a full page it is 120.
            view.setPivotX(0);
            view.setPivotY(view.getHeight()/2);
            view.setCameraDistance(20000);

            if (position < -1) { // [-infinity, -1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1, 0]
                view.setAlpha(1);
                // rotate main page or current page
                float rotate = -120 * Math.abs(position);
                view.setRotationY(rotate);

            } else if (position <= 1) { // (0, 1]
                view.setAlpha(1);

                // rotate next page
                float rotate = 120*Math.abs(position);
                view.setRotationY(rotate);

            } else { // (1, +infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
