/*
 * Loads a bitmap from a URL into an ImageView off the UI thread, using a two-level memory cache
 * and falling back to a default frame when there is no URL or the load fails. download first
 * checks the caches. On a miss it puts a black placeholder drawable on the view that points to a
 * new AsyncTask. When that task finishes, it caches the bitmap and sets it only if the view's
 * placeholder still points to that task. Each download call restarts a ten-second timer that
 * empties both caches when it fires.
 */
package com.samsung.movienote.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.sec.smartview.tz.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadImage {

    /**
     * When the hard cache grows past this count, its least recently used entry moves to the soft
     * cache.
     */
    private static final int HARD_CACHE_CAPACITY = 10;
    /**
     * Milliseconds without a download call after which both caches are cleared.
     */
    private static final int DELAY_BEFORE_PURGE = 10 * 1000;
    /**
     * Static, so each constructor call sets the fallback kind for every instance; values other
     * than the four constants below give the generic default frame.
     */
    private static int errorImage = 0;

    public static final int BIG_MOVIE_IMAGE = 0;
    public static final int SMALL_MOVIE_IMAGE = 1;
    public static final int BIG_PERSON_IMAGE = 2;
    public static final int SMALL_PERSON_IMAGE = 3;

    /*
     * Handler notified with an empty message whenever an image (or its
     * fallback) has been set on the view
     */
    private Handler mProgressHandler = null;

    public DownloadImage(int errState) {
        errorImage = errState;
    }

    /**
     * The view stays transparent until an image is set. Each path that sets one restores alpha 255
     * and notifies the handler, except when a task for the same URL is already pending, where the
     * view is left for that task.
     */
    public void download(String url, ImageView imageView, Handler progressHandler) {
        // Read again when a task finishes, so a later call with another handler changes which
        // handler an earlier task notifies.
        mProgressHandler = progressHandler;
        imageView.setAlpha(0);
        resetPurgeTimer();

        Bitmap bitmap = getBitmapFromCache(url);

        if (bitmap == null) {
            if (url == null || url.isEmpty()) {
                // For example, errorImage set to SMALL_MOVIE_IMAGE (1) shows the 84 movie frame;
                // both person sizes share the 120 default frame.
                switch (errorImage) {
                    case BIG_MOVIE_IMAGE:
                        imageView.setImageResource(R.drawable.image_frame_120_moviedefault);
                        break;
                    case SMALL_MOVIE_IMAGE:
                        imageView.setImageResource(R.drawable.image_frame_84_moviedefault);
                        break;
                    case BIG_PERSON_IMAGE:
                        imageView.setImageResource(R.drawable.image_frame_120_default);
                        break;
                    case SMALL_PERSON_IMAGE:
                        imageView.setImageResource(R.drawable.image_frame_120_default);
                        break;
                    default:
                        imageView.setImageResource(R.drawable.image_frame_default);
                        break;
                }
                imageView.setAlpha(255);
                if (mProgressHandler != null) {
                    mProgressHandler.sendEmptyMessage(0);
                }
            } else {
                if (cancelPotentialDownload(url, imageView)) {
                    BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
                    DownloaderDrawable downloadedDrawable = new DownloaderDrawable(task);
                    imageView.setImageDrawable(downloadedDrawable);
                    task.execute(url);
                }
            }
        } else {
            // The result is ignored here: a pending task for another URL is cancelled, while one
            // for this URL keeps running and, with its placeholder replaced, only fills the cache.
            cancelPotentialDownload(url, imageView);
            imageView.setImageBitmap(bitmap);
            imageView.setAlpha(255);
            if (mProgressHandler != null) {
                mProgressHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Returns false only when the view's pending task already has this URL. The task's url is
     * assigned in doInBackground, so a task that hasn't started yet has a null url and is
     * cancelled and replaced.
     */
    private boolean cancelPotentialDownload(String url, ImageView imageView) {

        boolean decition = true;
        BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);

        if (bitmapDownloaderTask != null) {

            String bitmapUrl = bitmapDownloaderTask.url;

            if (bitmapUrl != null && bitmapUrl.equals(url)) {
                decition = false;

            } else {
                bitmapDownloaderTask.cancel(true);
            }
        }
        return decition;
    }

    /**
     * The placeholder drawable is the only link from a view to its task; any other drawable, or a
     * null view, yields null.
     */
    private BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {

        if (imageView != null) {

            Drawable drawable = imageView.getDrawable();

            if (drawable instanceof DownloaderDrawable) {
                DownloaderDrawable downloadedDrawable = (DownloaderDrawable) drawable;
                return downloadedDrawable.getBitmapDownloaderTask();
            }
        }

        return null;
    }

    /**
     * Holds the view weakly, so a pending download doesn't keep a discarded view alive.
     */
    class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
        private String url;

        private final WeakReference<ImageView> imageViewReference;

        public BitmapDownloaderTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            int tryCount = 0;
            url = params[0];
            Bitmap bitmap = null;
            tryCount++;
            try {
                // A read that stalls past the timeout throws SocketTimeoutException, an
                // IOException, which leads to the second attempt; if that also fails, the result
                // is null.
                bitmap = downloadBitmap(url);
            } catch (IOException e) {
                // Retry once after the first failure
                if (tryCount == 1) {
                    try {
                        bitmap = downloadBitmap(url);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            super.onPostExecute(bitmap);

            if (isCancelled()) {
                bitmap = null;
            }

            // addBitmapToCache ignores null, so failed or cancelled loads are not cached.
            addBitmapToCache(url, bitmap);

            if (imageViewReference != null) {
                // This is null once the view has been collected; getBitmapDownloaderTask then
                // returns null and the identity check skips the update.
                ImageView imageView = imageViewReference.get();
                BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
                // Change bitmap only if this process is still associated with
                // it
                if (this == bitmapDownloaderTask) {
                    if (bitmap == null) {
                        switch (errorImage) {
                            case BIG_MOVIE_IMAGE:
                                imageView.setImageResource(R.drawable.image_frame_120_moviedefault);
                                break;
                            case SMALL_MOVIE_IMAGE:
                                imageView.setImageResource(R.drawable.image_frame_84_moviedefault);
                                break;
                            case BIG_PERSON_IMAGE:
                                imageView.setImageResource(R.drawable.image_frame_120_default);
                                break;
                            case SMALL_PERSON_IMAGE:
                                imageView.setImageResource(R.drawable.image_frame_120_default);
                                break;
                            default:
                                imageView.setImageResource(R.drawable.image_frame_default);
                                break;
                        }
                        if (mProgressHandler != null) {
                            mProgressHandler.sendEmptyMessage(0);
                        }
                    } else {
                        imageView.setImageBitmap(bitmap);
                        if (mProgressHandler != null) {
                            mProgressHandler.sendEmptyMessage(0);
                        }
                    }
                    imageView.setAlpha(255);
                }
            }
        }
    }

    /**
     * A black placeholder that also serves as the view's pointer to its task; the weak reference
     * returns null once the task is collected.
     */
    class DownloaderDrawable extends ColorDrawable {
        private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

        public DownloaderDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
            super(Color.BLACK);
            bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(
                    bitmapDownloaderTask);
        }

        public BitmapDownloaderTask getBitmapDownloaderTask() {
            return bitmapDownloaderTaskReference.get();
        }

    }

    /**
     * A MalformedURLException is printed and not rethrown; other IOExceptions propagate after the
     * stream is closed. BitmapFactory returns null for data it cannot decode.
     */
    private Bitmap downloadBitmap(String url) throws IOException {

        Bitmap bitmap = null;
        InputStream inputStream = null;

        try {
            URL u = new URL(url);
            URLConnection c = u.openConnection();
            c.setReadTimeout(3000);
            inputStream = c.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return bitmap;
    }

    /**
     * Access-ordered LinkedHashMap (third argument true), so each get or put moves the key to the
     * newest end. When a put brings the size to 11, the least recently used entry moves to the
     * soft cache and leaves this map.
     */
    private final HashMap<String, Bitmap> sHardBitmapCache =
            new LinkedHashMap<String, Bitmap>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {
                private static final long serialVersionUID = 1L;

                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                    if (size() > HARD_CACHE_CAPACITY) {
                        S_SOFT_BITMAP_CACHE.put(eldest.getKey(),
                                new SoftReference<Bitmap>(eldest.getValue()));
                        return true;
                    } else
                        return false;
                }
            };

    /**
     * Static and shared by all instances; soft references let the garbage collector reclaim
     * bitmaps under memory pressure, after which lookups see null.
     */
    private static final ConcurrentHashMap<String, SoftReference<Bitmap>> S_SOFT_BITMAP_CACHE =
            new ConcurrentHashMap<String, SoftReference<Bitmap>>(HARD_CACHE_CAPACITY / 2);

    private void addBitmapToCache(String url, Bitmap bitmap) {
        if (bitmap != null) {
            // Locked because lookups lock this map too, and an access-ordered get also reorders
            // it.
            synchronized (sHardBitmapCache) {
                sHardBitmapCache.put(url, bitmap);
            }
        }
    }

    /**
     * Null or empty URLs always miss; a soft-cache hit is returned without being moved back into
     * the hard cache.
     */
    private Bitmap getBitmapFromCache(String url) {

        // First try the hard reference cache
        if (url == null || url.isEmpty()) {
            return null;
        }
        synchronized (sHardBitmapCache) {
            final Bitmap bitmap = sHardBitmapCache.get(url);
            if (bitmap != null) {
                // Bitmap found in hard cache
                // Move element to the most recently used position, so that it is removed last
                sHardBitmapCache.remove(url);
                sHardBitmapCache.put(url, bitmap);
                return bitmap;
            }
        }

        // Then try the soft reference cache
        SoftReference<Bitmap> bitmapReference = S_SOFT_BITMAP_CACHE.get(url);
        if (bitmapReference != null) {
            final Bitmap bitmap = bitmapReference.get();
            if (bitmap != null) {
                // Bitmap found in soft cache
                return bitmap;
            } else {
                // Soft reference has been Garbage Collected
                S_SOFT_BITMAP_CACHE.remove(url);
            }
        }

        return null;
    }

    /**
     * Clears the static soft cache as well, which affects every instance.
     */
    public void clearCache() {
        sHardBitmapCache.clear();
        S_SOFT_BITMAP_CACHE.clear();
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be built on a thread that has one.
     */
    private final Handler purgeHandler = new Handler();

    private final Runnable purger = new Runnable() {

        @Override
        public void run() {
            clearCache();
        }
    };

    /**
     * Removing first keeps one pending purge at most; the caches are cleared only ten seconds
     * after the last call.
     */
    private void resetPurgeTimer() {
        purgeHandler.removeCallbacks(purger);
        purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
    }

}
