/*
 * Turns image URLs into Drawables for the UI, returning a placeholder at once while the real image
 * downloads in the background. Decoded bitmaps go into a static cache, and registered adapters are
 * notified so they can ask again. Ordinary URLs run through DownloadScheduler, which has one
 * background AsyncTask plus up to five high-priority ones, all sharing one thread-safe HttpClient.
 * On devices with deviceYear below 2, relative URLs are instead requested through the app core.
 * Their bytes come back later through onImageDownloadComplete and are matched to the oldest
 * pending URL in imageURLQueue.
 */
package com.samsung.tigger.providers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;

import com.samsung.application.providers.AppCoreActions;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.providers.IImageFromWeb;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class ImageFromWeb implements IImageFromWeb
{
    private static final String                     LOG_TAG             = ImageFromWeb.class.getSimpleName();
    /**
     * Static, so every caller of getInstance, and the static downloadResizedBitmap, read and fill
     * the same cache keyed by URL string.
     */
    private static CachefromWeb                     _imageCache         = new CachefromWeb();
    /**
     * Delay in milliseconds before the scheduler starts the next download after one finishes; it
     * is only ever 300 or 100.
     */
    private static int                              _downloadInterval   = 300;
    private static volatile ImageFromWeb            mImageFromWeb       = null;
    private static Object                           mMutex              = new Object();
    private IAppCoreManager                         mAppCoreManager;
    /**
     * Static, but assigned in the constructor, so downloadResizedBitmap needs getInstance to have
     * run once before it is called.
     */
    private static HttpClient                       httpClient;

    private DownloadScheduler                       _scheduler;
    private IDataChangeNotifier                     _adapterNotifierSource;
    private IDataChangeNotifier                     _adapterNotifierMenu;
    private IDataChangeNotifier                     _adapterNotifierCB;

    /**
     * Guards the removal from imageURLQueue and the cache insert in onImageDownloadComplete.
     */
    private Object                                  _syncObject         = new Object();

    /**
     * URLs sent to the native path whose bytes have not come back yet, oldest first; only
     * downloadNative adds and only onImageDownloadComplete removes.
     */
    private ArrayList<String>                       imageURLQueue       = new ArrayList<String>();
    /**
     * Placeholder returned while an image is pending, loaded lazily on the first downloadBitmap
     * call.
     */
    public static Drawable                          drawableNoImage;
    /**
     * Port appended to the saved server IP when a relative image path is turned into a full URL.
     */
    protected static final int _port                = 55001;

    /**
     * Double-checked locking on the volatile field creates one instance; appCoreManager is used
     * only by the first call and ignored afterwards.
     */
    public static ImageFromWeb getInstance(IAppCoreManager appCoreManager)
    {
        if(mImageFromWeb == null)
        {
            synchronized (mMutex)
            {
                if(mImageFromWeb == null)
                    mImageFromWeb = new ImageFromWeb(appCoreManager);
            }
        }

        return mImageFromWeb;
    }

    private ImageFromWeb(IAppCoreManager appCoreManager)
    {
        mAppCoreManager = appCoreManager;
        _scheduler = new DownloadScheduler();
        DefaultHttpClient defaultClient = new DefaultHttpClient();
        ClientConnectionManager defaultManager = defaultClient.getConnectionManager();
        HttpParams clientParams = defaultClient.getParams();
        // Rebuilds the shared client on a ThreadSafeClientConnManager, reusing the default
        // client's params and scheme registry, so up to six concurrent download tasks can execute
        // requests on it.
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(clientParams, defaultManager.getSchemeRegistry()), clientParams);
    }

    public void clearDownloadQueue()
    {
        // Clears only the scheduler's ordinary task list, not the high-priority or native queues,
        // nor the bitmap cache.
        _scheduler.clearcache();
    }

    public void clearCache()
    {
        _scheduler.clearcache();
        _imageCache.purge();
    }

    public void increaseDownloadInterval()
    {
        if (_downloadInterval != 300)
            _downloadInterval = 300;
    }

    public void decreaseDownloadInterval()
    {
        if (_downloadInterval != 100)
            _downloadInterval = 100;
    }

    /**
     * Always returns a Drawable at once: the cached image if present, otherwise the placeholder. A
     * miss also starts a download, and the adapters are notified when it finishes.
     */
    public Drawable downloadBitmap(String url)
    {

        if (!url.startsWith("http")  && AppInfo.deviceYear >=2)
        {
            String ip = mAppCoreManager.getSavedServerInfo().m_szIP;
            String fullUrl = "http://" + ip+":"+_port;
            if (url.startsWith("/"))
                fullUrl = fullUrl + url;
            else
                fullUrl = fullUrl + "/" + url;
            url = fullUrl;
        }

        if(ImageFromWeb.drawableNoImage == null)
            ImageFromWeb.drawableNoImage = ResUtil.getDrawable(R.drawable.old_no_image);

        Drawable drawable = null;
        // Only native requests are tracked here, so an HTTP URL falls through to the cache check
        // and relies on the scheduler's own duplicate check.
        if(downloadInProgress(url))
        {
            drawable = ImageFromWeb.drawableNoImage;
            Logger.d(LOG_TAG, "downloadBitmap","image is already downloading: " + url);
        }
        else if (_imageCache.contains(url))
        {
            Logger.d(LOG_TAG, "downloadBitmap","Image taken from cache.. " + url);
            Bitmap image = _imageCache.getImageFromCache(url);
            drawable = new BitmapDrawable(ResUtil.getResources(), image);
        }
        else
        {
            // Relative URLs on newer devices were already rewritten to start with "http" above, so
            // in practice only older devices reach the native branch.
            if (url.startsWith("http"))
                download(url);
            else if (AppInfo.deviceYear < 2)
                downloadNative(url, mAppCoreManager);
            else
                download(url);

            drawable = ImageFromWeb.drawableNoImage;
        }

        return drawable;
    }

    /**
     * Exact, case-sensitive match, while downloadNative compares case-insensitively.
     */
    private boolean downloadInProgress(String url)
    {
        if(imageURLQueue.contains(url))
        {
            Logger.d(LOG_TAG, "downloadInProgress", "still download, url is already in queue: " + url);
        }

        return imageURLQueue.contains(url);
    }

    private void download(String url)
    {
        // addNewTask may already promote the URL or hand it to the idle background task; either
        // marks it isDownloading, and the second call skips any task so marked.
        _scheduler.addNewTask(url);
        _scheduler.addNewHighPriorityTask(url);
    }

    /**
     * Returns the cached bitmap if present. Otherwise it fetches the whole body into memory and
     * decodes it so its width lands near 120 pixels; it returns null on any exception or
     * undecodable data.
     */
    static Bitmap downloadResizedBitmap(String imageURL)
    {
        Bitmap bitmap = null;
        if (_imageCache.contains(imageURL))
        {
            Logger.d(LOG_TAG, "Image taken from cache..");
            bitmap = _imageCache.getImageFromCache(imageURL);
        }
        else
        {
            try
            {
                HttpGet httpRequest = null;

                httpRequest = new HttpGet(imageURL);

                //put the InputStream in HttpEntity
                HttpResponse response = httpClient.execute(httpRequest);
                HttpEntity entity = response.getEntity();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                entity.writeTo(baos);
                byte[] byteArray = baos.toByteArray();
                baos.close();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A first decode at 1/16 scale is a cheap way to learn the approximate width
                // before choosing the real sample size.
                options.inSampleSize = 16;
                Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

                int tem_width = 0;
                if (bmp != null)
                    tem_width = bmp.getWidth();

                Logger.d(LOG_TAG, "tem_width :" + tem_width);
                // The multiplication comes before the division so small preview widths keep
                // precision. A 1920-wide image previews at 120, giving 16*120/120 = 16 and a final
                // width of 120. A 480-wide one previews at 30, giving 4. A 100-wide one previews
                // at 6, giving 0, which is clamped to 1 for full size.
                options.inSampleSize = options.inSampleSize * tem_width / 120;
                if(options.inSampleSize < 1)
                    options.inSampleSize = 1;

                // BitmapFactory treats inSampleSize as a power of two, so a computed 10 behaves
                // like 8 and the result can be somewhat wider than 120.
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

                if(imageURL != null && bitmap != null)
                    _imageCache.addImageToCache(imageURL, bitmap);
                else
                    Logger.d(LOG_TAG, "Couldn`t download bitmap");
            }
            catch (Exception e)
            {
                Logger.e(LOG_TAG, "Error while retrieving bitmap from " + imageURL +" : ", e);
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Skips placeholder strings ("Tag is empty", "example" paths, empty, "NULL") and URLs already
     * pending. For the rest it queues a native request and records the URL so the later callback
     * can be matched to it.
     */
    private void downloadNative(String URL, AppCoreActions remoteController)
    {
        if(URL.equalsIgnoreCase("Tag is empty"))
            return;

        else if(URL.startsWith("example") || URL.contains(":55001/example") || URL.length() == 0)
        {
            Logger.d(LOG_TAG, "downloadNative", "Native download function called (example or nothing):" + URL);
            return;
        }
        else
            Logger.d(LOG_TAG, "downloadNative", "Native download function called:" + URL);

        if(!URL.equalsIgnoreCase("NULL")) {
            // A case-insensitive duplicate means the same image is already pending, so no second
            // request is made.
            for (String temp : imageURLQueue) {

                if (temp.equalsIgnoreCase(URL)) {
                    return;
                }
            }

            Logger.e(LOG_TAG, "downloadNative", "still download, add to queue : " + URL);
            _scheduler.addNativeTask(URL, remoteController);
            // The URL is appended after the task is queued; the order of imageURLQueue must follow
            // the order of requests, because replies are matched by position.
            imageURLQueue.add(URL);
        }
        else {
            Logger.e(LOG_TAG, "downloadNative", "URL is NULL return!!!");
        }
    }

    /**
     * Native reply for the oldest pending request. Even when decoding fails or runs out of memory,
     * the head URL is still popped so later replies stay aligned with their URLs. buffer must be
     * non-null, since only OutOfMemoryError is caught.
     */
    public void onImageDownloadComplete(byte[] buffer)
    {
        Logger.d(LOG_TAG,"Native download callback came");
        try
        {
            Bitmap bd = null;
            try
            {
                bd = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            // A reply with nothing pending has no URL to key it by, so the decoded bitmap is
            // dropped.
            if(imageURLQueue.size() == 0)
            {
                Logger.d(LOG_TAG + "still download", "Image holder not found in queue");
            }
            else
            {
                Logger.e(LOG_TAG, "Native download image queue size : " + imageURLQueue.size());
                synchronized (_syncObject)
                {
                    String url = imageURLQueue.remove(0);
                    Logger.d(LOG_TAG + "still download", "popped from queue: " + url);
                    if(url != null && bd != null)
                    {
                        Logger.d(LOG_TAG, "setImageBitmap");
                        _imageCache.addImageToCache(url, bd);
                        dataChanged();
                    }
                }
            }
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Tells each registered adapter, skipping unset ones, that new images are in the cache. It
     * runs on the main thread after HTTP downloads and on the callback's thread after native ones.
     */
    private void dataChanged()
    {
        if(_adapterNotifierSource != null)
            _adapterNotifierSource.onDataChanged();
        if(_adapterNotifierMenu != null)
            _adapterNotifierMenu.onDataChanged();
         if(_adapterNotifierCB != null)
             _adapterNotifierCB.onDataChanged();
    }

    public boolean contains(String image)
    {
        return _imageCache.contains(image);
    }

    public Bitmap getFromCache(String image)
    {
        return _imageCache.getImageFromCache(image);
    }

    public void setAdapterNotifierSource(IDataChangeNotifier adapterNotifier)
    {
        _adapterNotifierSource = adapterNotifier;
    }

    public void setAdapterNotifierMenu(IDataChangeNotifier adapterNotifier)
    {
        _adapterNotifierMenu = adapterNotifier;
    }

    public void setAdapterNotifierCombobox(IDataChangeNotifier adapterNotifier)
    {
        _adapterNotifierCB = adapterNotifier;
    }

    /**
     * A task is idle when both flags are false, claimed while isDownloading is true, and finished
     * once isDownloaded is true; a failed download returns it to idle so getNextTask can retry it
     * later.
     */
    public class DownloadTask {
        DownloadTask(String imageUrl, AppCoreActions remoteController)
        {
            url = imageUrl;
            isDownloading = false;
            isDownloaded = false;
            _remoteController = remoteController;
        }
        DownloadTask()
        {
            url = "";
            isDownloading = false;
            isDownloaded = false;
        }
        String url;
        boolean isDownloading;
        boolean isDownloaded;
        /**
         * Set only for native tasks; HTTP tasks pass null.
         */
        AppCoreActions _remoteController;

        /**
         * Filled only on a successful HTTP download.
         */
        Bitmap _bitmap;
    }
    // Download scheduler

    class DownloadScheduler implements IImageDownloadedAsync, INativeDownloadedAsync
    {
        /**
         * Caps the number of high-priority slots; the background task runs in addition to these.
         */
        private final int THREAD_MAX_NUMBER = 5;
        private BitmapDownloaderTask[] _HPthreads = new BitmapDownloaderTask[THREAD_MAX_NUMBER];
        private BitmapDownloaderTask _bgThread;

        private NativeBitmapDownloaderTask _nativeThread;

        /**
         * Counts tasks added minus HTTP downloads finished; it is only logged and is reset to zero
         * by clearcache.
         */
        private int _numberofRunningThreads;
        private ArrayList<DownloadTask> _tasks;
        private ArrayList<DownloadTask> _HPtasks;
        private ArrayList<DownloadTask> _nativeTasks;

        private static final String LOG_TAG = "ImageFromWeb";

        public DownloadScheduler()
        {
            _tasks = new ArrayList<DownloadTask>();
            _HPtasks = new ArrayList<DownloadTask>();
            _nativeTasks = new ArrayList<DownloadTask>();
        }

        /**
         * New URLs go to the front, so the background task, which scans from index 0, prefers the
         * newest request. A URL already listed returns early even if it finished or failed. While
         * the list holds fewer than five tasks, the new one is also promoted to high priority.
         */
        private void addNewTask(String url)
        {
            for (DownloadTask temp: _tasks) {
                if (temp.url.equalsIgnoreCase(url))
                    return;
            }

            _tasks.add(0, new DownloadTask(url, null));

            if(_tasks.size() < THREAD_MAX_NUMBER)
                addNewHighPriorityTask(url);

            _numberofRunningThreads ++;
            Logger.d(LOG_TAG, "Adding new download.. Number of downloads are " + _numberofRunningThreads);

            checkBgThreadRunning();
        }
        /**
         * Native requests are run one at a time, in the order added.
         */
        private void addNativeTask(String url, AppCoreActions remoteController)
        {
            Logger.d(LOG_TAG, "Adding native download..");
            _nativeTasks.add(new DownloadTask(url, remoteController));

            checkBgNativeThreadRunning();
        }

        private void checkBgNativeThreadRunning()
        {
            Logger.d(LOG_TAG, "Trying to launch BitmapDownloader. ");

            // isCompleted is set in onPostExecute just before the callback, so the callback can
            // start the next native request straight away.
            if(_nativeThread == null || _nativeThread.isCompleted())
            {
                DownloadTask temp = getNativeTask();
                if (temp != null)
                {
                    Logger.d(LOG_TAG, "Launch succeed. ");
                    _nativeThread = new NativeBitmapDownloaderTask(this, false);
                    _nativeThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, temp);
                }
                else
                {
                    Logger.d(LOG_TAG, "Temp is null");
                }
            }
        }

        /**
         * Runs on the main thread from onPostExecute. It restarts the pool the finished task came
         * from after _downloadInterval ms, decrements the counter and notifies adapters.
         */
        @Override
        public void imageDownloadCallback(boolean isHPTask, DownloadTask task)
        {
            if(!isHPTask)
            {
                // scheduling the next task with delay

                (new Handler()).postDelayed(new Runnable()
                {
                    public void run()
                    {
                        checkBgThreadRunning();
                    }
                }, _downloadInterval);
            }
            else
            {
                // scheduling the next task with delay

                (new Handler()).postDelayed(new Runnable()
                {
                    public void run()
                    {
                        checkHPThreadRunning();
                    }
                }, _downloadInterval);
            }

            _numberofRunningThreads --;
            Logger.d(LOG_TAG, "One download completed.. Number of downloads are " + _numberofRunningThreads);

            dataChanged();
        }

        private void checkBgThreadRunning()
        {
            Logger.d(LOG_TAG, "Trying to launch BitmapDownloader in background. ");

            // Only one background download runs at a time; a pending or finished task lets a new
            // one start.
            if(_bgThread == null || _bgThread.getStatus() != AsyncTask.Status.RUNNING)
            {
                DownloadTask temp = getNextTask();
                if(temp != null)
                {
                    Logger.d(LOG_TAG, "Launch succeed. " );
                    _bgThread = new BitmapDownloaderTask(this, false);
                    _bgThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, temp);
                }
            }
        }

        /**
         * Checks the slots in order and starts at most one download per call; the loop ends at the
         * first slot that is not running, whether or not a task was waiting.
         */
        private void checkHPThreadRunning()
        {
            for(int i = 0; i < THREAD_MAX_NUMBER; i++)
            {
                Logger.d(LOG_TAG, "Trying to launch BitmapDownloader by HP thread. " + i);

                if(_HPthreads[i] == null || _HPthreads[i].getStatus() != AsyncTask.Status.RUNNING)
                {
                    DownloadTask temp = getHPNextTask();
                    if(temp != null)
                    {
                        Logger.d(LOG_TAG, "Launch succeed. " + i);
                        _HPthreads[i] = new BitmapDownloaderTask(this, true);
                        _HPthreads[i].executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, temp);
                    }
                    break;
                }
                else
                {
                    Logger.d(LOG_TAG, "Launch failed. " + i);
                }
            }
        }

        /**
         * Claims the first idle task by setting isDownloading. The task stays in _tasks, which
         * keeps addNewTask from queuing the same URL again.
         */
        synchronized DownloadTask getNextTask()
        {
            for (int i = 0; i < _tasks.size(); i++) {
                if (!_tasks.get(i).isDownloading && !_tasks.get(i).isDownloaded) {
                    _tasks.get(i).isDownloading = true;

                    return _tasks.get(i);
                }
            }

            return null;
        }

        /**
         * Unlike _tasks, native tasks are removed when taken.
         */
        synchronized DownloadTask getNativeTask()
        {
            if(_nativeTasks.size() != 0)
            {
                DownloadTask task = _nativeTasks.remove(0);
                return task;
            }
            return null;
        }

        synchronized DownloadTask getHPNextTask()
        {
            DownloadTask task = null;
            if(_HPtasks.size() != 0)
            {
                task = _HPtasks.get(0);
                _HPtasks.remove(0);
            }
            return task;
        }

        public void clearcache()
        {
            _numberofRunningThreads = 0;
            _tasks.clear();
        }

        /**
         * Moves each idle task with this URL, case-insensitively, onto the high-priority queue. It
         * marks the task claimed so the background task won't take it too, then tries to start a
         * slot.
         */
        public void addNewHighPriorityTask(String url)
        {
            for (int i = 0; i <  _tasks.size(); i++) {
                if (_tasks.get(i).url.equalsIgnoreCase(url) && !_tasks.get(i).isDownloading && !_tasks.get(i).isDownloaded) {
                    _tasks.get(i).isDownloading = true;
                    _HPtasks.add(_tasks.get(i));

                    checkHPThreadRunning();
                }
            }
        }

        /**
         * Fires when a native request has been sent, not when its image arrives, so the next
         * request starts without waiting for the reply.
         */
        public void nativeDownloadCallback(boolean isHPTask)
        {
            checkBgNativeThreadRunning();
        }

        /**
         * Sends one native image request off the main thread and reports back through
         * nativeDownloadCallback when the request call returns.
         */
        class NativeBitmapDownloaderTask extends AsyncTask<DownloadTask, Void, Void>
        {
            private final INativeDownloadedAsync asyncCallback;

            private static final String LOG_TAG = "ImageFromWeb";
            private boolean isHPTask;

            private boolean isCompleted;

            public boolean isCompleted()
            {
                return isCompleted;
            }


            public NativeBitmapDownloaderTask()
            {
                asyncCallback = null;
            }

            public NativeBitmapDownloaderTask(INativeDownloadedAsync asyncCallback, boolean isHP)
            {
                this.asyncCallback = asyncCallback;
                isHPTask = isHP;
            }

            @Override
            protected Void doInBackground(DownloadTask... params)
            {
                isCompleted = false;

                Logger.d(LOG_TAG, "Trying to download " + params[0].url);

                try {
                    // A fixed 100 ms pause precedes each native request, spacing consecutive
                    // requests by at least that much.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                params[0]._remoteController.requestNativeImageDownload(params[0].url);

                return null;
            }

            @Override
            protected void onPostExecute(Void param)
            {
                isCompleted = true;

                if (asyncCallback != null)
                {
                    asyncCallback.nativeDownloadCallback(isHPTask);
                }
            }

        }

        /**
         * Fetches one HTTP image off the main thread with up to three attempts, records the
         * outcome on the DownloadTask, and hands it back to the scheduler.
         */
        class BitmapDownloaderTask extends AsyncTask<DownloadTask, Void, DownloadTask>
        {
            private final IImageDownloadedAsync asyncCallback;
            /**
             * Set only by the Hashtable constructor; the scheduler uses the callback constructor,
             * so for its tasks this stays null and the put below is skipped.
             */
            private final WeakReference<Hashtable<String, Bitmap>> cachedBitmapsReference;
            private final String url;

            private static final String LOG_TAG = "ImageFromWeb";
            private boolean isHPTask;

            public BitmapDownloaderTask()
            {
                cachedBitmapsReference = null;
                url = null;
                asyncCallback = null;
            }

            public BitmapDownloaderTask(IImageDownloadedAsync asyncCallback, boolean isHP)
            {
                cachedBitmapsReference = null;
                url = null;
                this.asyncCallback = asyncCallback;
                isHPTask = isHP;
            }

            public BitmapDownloaderTask(Hashtable<String, Bitmap> cachedBitmaps, String param)
            {
                cachedBitmapsReference = new WeakReference<Hashtable<String, Bitmap>>(cachedBitmaps);
                url = param;
                asyncCallback = null;
            }

            /**
             * Actual download method.
             */
            @Override
            protected DownloadTask doInBackground(DownloadTask... params)
            {
                int retry = 0;
                Bitmap image = null;

                Logger.d(LOG_TAG, "Trying to download " + params[0].url);

                // retry runs 0, 1, 2, so at most three attempts; each one checks the cache first,
                // and a null result triggers the next.
                while(image == null && retry <= 2)
                {
                    Logger.d(LOG_TAG, "Trying to download image. " + retry);
                    image = ImageFromWeb.downloadResizedBitmap(params[0].url);
                    retry++;
                }

                if (image != null)
                {
                    params[0].isDownloading = false;
                    params[0].isDownloaded = true;
                    params[0]._bitmap = image;
                }
                else
                {
                    params[0].isDownloading = false;
                    params[0].isDownloaded = false;
                }

                return params[0];
            }

            /**
             * Once the image is downloaded, stores it in the cached bitmaps if any and notifies the callback.
             */
            @Override
            protected void onPostExecute(DownloadTask result)
            {
                Bitmap image = result._bitmap;

                // A cancelled task still notifies the callback, so the scheduler keeps
                // relaunching, but a null image is what any supplied Hashtable would store.
                if (isCancelled())
                    image = null;

                if (cachedBitmapsReference != null)
                {
                    final Hashtable<String, Bitmap> cachedBitmaps = cachedBitmapsReference.get();
                    cachedBitmaps.put(url, image);
                }

                if (asyncCallback != null)
                {
                    asyncCallback.imageDownloadCallback(isHPTask ,result);
                }
            }
        }
    }

    /**
     * Lets the scheduler learn when an HTTP download ends and whether it came from the
     * high-priority pool.
     */
    interface IImageDownloadedAsync
    {
        void imageDownloadCallback(boolean isHPTask, DownloadTask result);
    }


}
