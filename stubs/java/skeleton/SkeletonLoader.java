/*
 * Stand-in for the skeleton loading-screen library (skeleton.*), which no registry here serves:
 * while a list loads, it shows rows of the given placeholder layout in the given colour. The
 * library's shimmer animation is not drawn; its settings are taken and left unused.
 */
package skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class SkeletonLoader {

    private SkeletonLoader() {
    }

    public static Builder bind(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public static Builder with(RecyclerView recyclerView) {
        return bind(recyclerView);
    }

    public static Builder create(RecyclerView recyclerView) {
        return bind(recyclerView);
    }

    public static final class Builder {

        private final RecyclerView recyclerView;
        private int layoutRes;
        private int count = 10;
        private int colorRes;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /* The list's own adapter, which the caller sets back when its data is in. */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter<?> adapter) {
            return adapter(adapter);
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder layout(int layoutRes) {
            return load(layoutRes);
        }

        public Builder setLayoutRes(int layoutRes) {
            return load(layoutRes);
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder setItemCount(int count) {
            return count(count);
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder setColor(int colorRes) {
            return color(colorRes);
        }

        /* Settings of the shimmer, which the stand-in does not draw. */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public Builder setShimmer(boolean shimmer) {
            return this;
        }

        public Builder angle(int angle) {
            return this;
        }

        public Builder setRadius(int radius) {
            return this;
        }

        public Builder duration(int duration) {
            return this;
        }

        public Builder setDuration(int duration) {
            return this;
        }

        public Builder frozen(boolean frozen) {
            return this;
        }

        public Builder gradient(boolean gradient) {
            return this;
        }

        public Builder setLoop(boolean loop) {
            return this;
        }

        /** Puts the placeholder rows in the list; the list's own adapter, set back later, replaces them. */
        public SkeletonScreen show() {
            recyclerView.setAdapter(new PlaceholderAdapter(layoutRes, count, colorRes));
            return new SkeletonScreen();
        }
    }

    private static final class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int layoutRes;
        private final int count;
        private final int colorRes;

        PlaceholderAdapter(int layoutRes, int count, int colorRes) {
            this.layoutRes = layoutRes;
            this.count = count;
            this.colorRes = colorRes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            if (colorRes != 0) {
                row.setBackgroundColor(ContextCompat.getColor(parent.getContext(), colorRes));
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
