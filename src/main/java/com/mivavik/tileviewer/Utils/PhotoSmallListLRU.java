package com.mivavik.tileviewer.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.mivavik.tileviewer.R;

import java.lang.ref.WeakReference;

/**
 * description: Used Lru cache manager for load bitmap.
 *
 */
public class PhotoSmallListLRU {
    /**
     * This is null until setBitmapFromMemCache has run, so that method must be called before any
     * cache access.
     */
    private LruCache<String, Bitmap> mMemoryCache;

    @SuppressLint("NewApi")
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // The first bitmap stored for a key is kept. Later puts for the same key are ignored, and
        // null bitmaps are never stored.
        if (getBitmapFromMemCache(key) == null && bitmap!=null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * description: This will calculate the sample size for decoding the image.
     *
     * @param options   BitmapFactory.Options
     * @param reqWidth  int
     * @param reqHeight int
     */

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 image with a 200x200 request gives heightRatio 15 and widthRatio
        // 20. Width is greater than height, so the sample size is 15. Images already within the
        // request keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Use the ratio of the shorter side
            inSampleSize = width > height ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * description: This will resize the image.
     *
     * @param path   String
     * @param reqWidth int
     * @param reqHeight int
     */
    public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    public void removeBitmapFromMemCache() {
        mMemoryCache.evictAll();
    }

    /**
     * description: Decodes the image at path in the background and shows it in imageView.
     *
     * @param imageView  ImageView
     * @param path String
     */
    public void runBitmapToMemoryCacheAsync(ImageView imageView, String path ) {
        BitmapWorkerTask task = new BitmapWorkerTask(imageView);
        task.execute(path );

    }


    /**
     * Decodes a 200x200-bounded thumbnail off the UI thread and caches it under its file path.
     */
    public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageView;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);
            this.imageView = imageView;
        }

        private final WeakReference<ImageView> imageViewReference;


        // Decode image in background.
        @Override
        protected Bitmap doInBackground(String... params) {
            final Bitmap bitmapLoadImage = decodeSampledBitmapFromUri(params[0], 200, 200);
            if (bitmapLoadImage != null)
                addBitmapToMemoryCache(String.valueOf(params[0]), bitmapLoadImage); //Cache the decoded bitmap by its path

            return bitmapLoadImage;
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The tag check means a reused ImageView shows only the result of the last task
            // started for it. Results from older tasks are dropped.
            if (imageViewReference != null && imageView.getTag() == this) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.scenery);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Tagging with this task on the UI thread, before decoding, lets onPostExecute
            // recognise stale results.
            imageView.setTag(this);
        }
    }

    public void setBitmapFromMemCache(Activity context) {
        // Get memory class of this device, exceeding this amount will throw
        // an OutOfMemory exception.
        final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        // The cache takes one eighth of the memory class, measured in bytes. For example, a
        // memClass of 64 gives 8 MB.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than number of items.

                return bitmap.getByteCount();
            }
        };

    }
}
