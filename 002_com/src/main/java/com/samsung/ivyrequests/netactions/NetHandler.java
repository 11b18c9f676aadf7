/*
 * Runs each request's blocking work on a shared thread pool and delivers the outcome on the Looper
 * of the thread that first loads NetHandler, retrying when the result is UPNP_CP_ERROR. netRequest
 * copies the arguments, may show a progress dialog, registers a NetExecutor with AsyncTaskMonitor
 * and submits it. The executor calls the subclass's buildRequest and posts a NetHandlerResult
 * tagged with its random id. InternalHandler unregisters the executor and routes the result to
 * onInnerCancelled or onPostResult. onPostResult turns element 0 into an ICIvyError, retries or
 * finishes, and passes a response type and params map to the NetResponseHandler. An atomic claim
 * flag makes run and shutDown post at most one message per executor.
 */
package com.samsung.ivyrequests.netactions;

import android.os.Handler;
import android.os.Message;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.dialogs.IvyActionSvDialogProxy;
import com.samsung.dialogs.SVDialog;
import com.samsung.ivyrequests.asynctaskmanagement.AsyncTaskMonitor;
import com.samsung.ivyrequests.asynctaskmanagement.IAsyncIvyTask;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * This class manages all net operations by submitting them to a background
 * thread pool.<br>
 * This class execute the buildRequest method running this <br>
 * method in a new working background thread and then execute parseRequest on
 * the main thread
 * </p>
 *
 */
public abstract class NetHandler {

    /**
     * The pool has 3 core threads and a queue of 256. Extra threads, up to 10, start only when the
     * queue is full, and they exit after 60 idle seconds. When all 10 threads are busy and the
     * queue is full, DiscardPolicy drops the task without an exception, so it never posts a
     * result.
     */
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAXIMUM_POOL_SIZE = 10;
    private static final long KEEP_ALIVE = 60;
    private static final int MAXIMUM_QUEUE_SIZE = 256;
    private static final ExecutorService DEFAULT_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(MAXIMUM_QUEUE_SIZE),
            new ThreadPoolExecutor.DiscardPolicy());
    /**
     * The no-arg Handler binds to the Looper of the thread that initialises this class. Results
     * from every subclass arrive there one at a time, so onPostResult and parseRequest never
     * overlap with each other.
     */
    private static final InternalHandler INTERNAL_HANDLER = new InternalHandler();

    private static final Random RANDOM = new Random();
    /**
     * Ids of executors still in flight, so that message what values stay distinct. It is a
     * concurrent set because the requesting thread, the handler thread and shutDown all touch it.
     */
    private static final Set<Integer> USED_ID = new ConcurrentSkipListSet<Integer>();

    /**
     * A value holder for a handler class, its progress flag, its response handler and its
     * parameters. Each setter returns this, so the setters can be chained.
     */
    public static class MetaInfo {
        private Class<?> mClass;
        private boolean mShowProgress;
        private NetResponseHandler mNetResponseHandler;
        private SVBundle mParamsMap;

        public MetaInfo(Class<?> clazz) {
            mClass = clazz;
        }

        public MetaInfo setShowProgress(boolean mShowProgress) {
            this.mShowProgress = mShowProgress;
            return this;
        }

        public MetaInfo setNetResponseHandler(NetResponseHandler mNetResponseHandler) {
            this.mNetResponseHandler = mNetResponseHandler;
            return this;
        }

        public MetaInfo setParamsMap(SVBundle mParamsMap) {
            this.mParamsMap = mParamsMap;
            return this;
        }

        public Class<?> getClazz() {
            return mClass;
        }

        public boolean getShowProgress() {
            return mShowProgress;
        }

        public NetResponseHandler getNetResponseHandler() {
            return mNetResponseHandler;
        }

        public SVBundle getParamsMap() {
            return mParamsMap;
        }
    }

    /**
     * tryCount starts at 1 and is pre-incremented on each UPNP_CP_ERROR. Errors 1 and 2 are
     * retried, and the third is reported, so that is 3 calls in all. tryCount is reset to 1 when
     * a request ends.
     */
    protected static final short MAX_TRY = 3;

    protected IIvyCoreManager mIvyCoreManager;
    protected ICIvyObjectFactoryInterface mIvyObjectFactory;
    /**
     * Arguments of the latest netRequest. The worker reads this field when run calls buildRequest.
     */
    protected ArrayList<Object> obj;
    protected final String CLASS_NAME;
    protected boolean showProgress = false;
    protected NetResponseHandler mNetResponseHandler;
    protected int tryCount = 1;
    /**
     * When true, the toast on the final network error is skipped, but the NETWORK_ERROR response
     * is still sent.
     */
    protected boolean ignoreNetworkErrorDialog;

    /**
     * Scratch buffer for log text, shared with NetExecutor.shutDown and emptied after each use.
     */
    private StringBuilder mStringBuilder = new StringBuilder();
    private volatile NetExecutor mExecutor;

    public NetHandler(IIvyCoreManager mIvyCoreManager, ICIvyObjectFactoryInterface mIvyObjectFactory) {
        this.mIvyCoreManager = mIvyCoreManager;
        this.mIvyObjectFactory = mIvyObjectFactory;
        CLASS_NAME = this.getClass().getSimpleName();
    }

    /**
     * Arguments of the first attempt, kept across retries and cleared when the request ends or is
     * cancelled.
     */
    private List<Object> inputParams = new ArrayList<Object>();
    /**
     * Copied into each executor, but only UI tasks keep it. Non-UI tasks replace it with
     * NONE_UI_ASYNC_TASK_DEFAULT_TIMEOUT.
     */
    protected long mTaskTimeOut = IAsyncIvyTask.UI_ASYNC_TASK_DEFAULT_TIMEOUT;

    public final boolean isShowProgress() {
        return showProgress;
    }

    public final void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Assign the response handler that the NetHandler will use to deliver the
     * response
     *
     * @param mNetResponseHandler
     *            as a reference
     */
    public final void setNetResponseHandler(NetResponseHandler mNetResponseHandler) {
        this.mNetResponseHandler = mNetResponseHandler;
    }

    protected void onCancelled() {}

    /**
     * The subclass hook runs first. The retry state is then reset so the next netRequest starts
     * clean, and listeners receive INTERRUPTED with an empty list.
     */
    private void onInnerCancelled() {
        onCancelled();
        inputParams.clear();
        tryCount = 1;
        sendResponse(NetResponseHandler.ResponseType.INTERRUPTED, new ArrayList<Object>());
        dismissDialog(true);
    }

    /**
     * Start the request operation.
     *
     * @param Params
     *            these params will be used in the buildRequest method
     */
    public void netRequest(Object... Params) {
        Logger.d(CLASS_NAME, "netRequest");
        obj = new ArrayList<Object>();
        // With null Params, obj stays empty and buildRequest receives an empty list.
        if (Params != null) {
            for (Object param : Params) {
                obj.add(param);
            }

            // Filled only on the first attempt. A retry calls netRequest(inputParams.toArray()),
            // for example [a, b], and because the list is not empty nothing is appended, so the
            // arguments are not doubled.
            if (inputParams.isEmpty()) {
                for (Object param : Params) {
                    inputParams.add(param);
                }
            }
        }

        // The same condition as in dismissDialog(true), so the dialog is shown and dismissed in
        // pairs.
        if (showProgress && AppInfo.mMainContentMode != AppInfo.MainContentMode.DUAL_VIEW_MODE) {
            IvyActionSvDialogProxy.getProgressInstance().showProgressDialog();
        }

        mExecutor = new NetExecutor();
        // The executor is registered with the monitor and its id is reserved before submission, so
        // the handler's removal always finds an entry.
        AsyncTaskMonitor.getInstance().addAsyncIvyTask(mExecutor);
        USED_ID.add(mExecutor.mId);
        mExecutor.mFuture = DEFAULT_THREAD_POOL_EXECUTOR.submit(mExecutor);

        mStringBuilder.append("\n=============================\n");
        mStringBuilder.append("\nMain Thread = ").append(Thread.currentThread());
        mStringBuilder.append("\nNetExecutor = ").append(mExecutor);
        mStringBuilder.append("\nNetExecutor instance= ").append(mExecutor.mFuture);
        mStringBuilder.append("\n=============================\n");
        Logger.v(CLASS_NAME, "netRequest", mStringBuilder.toString());
        mStringBuilder.delete(0, mStringBuilder.length());
    }

    protected abstract ArrayList<Object> buildRequest(ArrayList<Object> params) throws InterruptedException;

    protected abstract void parseRequest(ArrayList<Object> params);

    private void sendMessage(ArrayList<Object> objectList, NetExecutor executor) {
        Logger.v(CLASS_NAME, "sendMessage", "sending message...");
        Message msg = INTERNAL_HANDLER.obtainMessage();
        // The what value is the executor's id, so shutDown can drop a queued result with
        // removeMessages(mId).
        msg.what = executor.mId;
        NetHandlerResult result = new NetHandlerResult(this, objectList);
        result.mExecutor = executor;
        msg.obj = result;
        msg.sendToTarget();
    }

    private static class InternalHandler extends Handler {
        private static final String CLASS_NAME = NetHandler.class.getSimpleName() + "$"
                + InternalHandler.class.getSimpleName();

        @SuppressWarnings("static-access")
        @Override
        public void handleMessage(Message msg) {
            Logger.d(CLASS_NAME, "handleMessage");

            NetHandlerResult handlerResult = (NetHandlerResult) msg.obj;
            // Reads the executor that posted this result.
            // A future cancelled by shutDown takes the INTERRUPTED path even if buildRequest
            // finished.
            NetExecutor executor = handlerResult.mExecutor;
            AsyncTaskMonitor.getInstance().removeAsyncIvyTask(executor);
            USED_ID.remove(executor.mId);
            if (executor.mFuture.isCancelled()) {
                handlerResult.mNetHandler.onInnerCancelled();
            } else {
                handlerResult.mNetHandler.onPostResult(handlerResult.mData);
            }
        }
    }

    /**
     * Normalises the result so element 0 always exists: a null or empty list becomes
     * [UNKNOWN_ERROR], and a null first element is replaced by UNKNOWN_ERROR. Only UPNP_CP_ERROR
     * is treated specially. Any other code, UNKNOWN_ERROR included, goes out as SUCCESS, so
     * listeners must check element 0.
     */
    private void onPostResult(List<Object> objectList) {
        Logger.d(CLASS_NAME, "onPostResult");
        // The result is copied into a fresh list so that element 0 can be replaced or added.
        ArrayList<Object> objects = new ArrayList<Object>();
        if (objectList != null) {
            for (Object param : objectList) {
                objects.add(param);
            }
        }
        if (!objects.isEmpty() && objects.get(0) == null) {
            ICIvyError ivyError = new ICIvyError();
            ivyError.SetErrorCode(ICIvyError.IvyErrorCodes.UNKNOWN_ERROR);
            objects.set(0, ivyError);
        } else if (objects.isEmpty()) {
            ICIvyError ivyError = new ICIvyError();
            ivyError.SetErrorCode(ICIvyError.IvyErrorCodes.UNKNOWN_ERROR);
            objects.add(ivyError);
        }

        if (objects.get(0) instanceof ICIvyError) {
            ICIvyError mError = ((ICIvyError) objects.get(0));
            ICIvyError.IvyErrorCodes errorCodes = mError.GetErrorCode();

            Logger.d(CLASS_NAME, "onPostResult", "ICIvyError is " + errorCodes.name());
            if (errorCodes == ICIvyError.IvyErrorCodes.UPNP_CP_ERROR) {
                // On the final error the retry state is reset before the response is sent, so a
                // netRequest issued by the listener starts again at one try.
                if (++tryCount > MAX_TRY) {
                    inputParams.clear();
                    tryCount = 1;
                    if (!ignoreNetworkErrorDialog) {
                        SVDialog.showToast(ResUtil.getString(R.string.COM_NETWORK_ERROR_OCCURRED));
                    }
                    sendResponse(NetResponseHandler.ResponseType.NETWORK_ERROR, objects);
                } else {
                    Logger.d(CLASS_NAME, "onPostResult", NetResponseHandler.ResponseType.NETWORK_ERROR + " is received, trying execute again. Try: " + tryCount);
                    // The retry submits a new executor with the first attempt's arguments. This
                    // message's executor is already unregistered.
                    netRequest(inputParams.toArray());
                }
                dismissDialog(true);
                return;
            }
        } else {
            Logger.d(CLASS_NAME, "onPostResult", "Object is " + objects.get(0));
        }


        // The state is reset before parseRequest and the listener, so either of them may start a
        // new request safely.
        inputParams.clear();
        tryCount = 1;
        // parseRequest runs before the listener, so subclass state is ready when handleNetResponse
        // reads it.
        parseRequest(objects);
        sendResponse(NetResponseHandler.ResponseType.SUCCESS, objects);

        dismissDialog(true);
    }

    private static class NetHandlerResult {
        final NetHandler mNetHandler;
        final List<Object> mData;
        NetExecutor mExecutor;

        private NetHandlerResult(NetHandler mNetHandler, List<Object> mData) {
            this.mNetHandler = mNetHandler;
            this.mData = mData;
        }
    }

    /**
     * Listeners read the type and the result list through the two fully qualified keys. With no
     * response handler set, the outcome is only logged.
     */
    private void sendResponse(NetResponseHandler.ResponseType responseType, Object params) {
        Logger.d(CLASS_NAME, "sendResponse start");
        mStringBuilder.append("\nmNetResponseHandler = ").append(mNetResponseHandler).append("\n");
        mStringBuilder.append("responseType = ").append(responseType).append("\n");
        mStringBuilder.append("params = ").append(params).append("\n");
        Logger.v(CLASS_NAME, "sendResponse", mStringBuilder.toString());
        mStringBuilder.delete(0, mStringBuilder.length());

        if (mNetResponseHandler != null) {
            Logger.d(CLASS_NAME, "mNetResponseHandler is not Null");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("com.samsung.ivyrequests.netactions.NetResponseHandler.RESPONSE_TYPE", responseType);
            map.put("com.samsung.ivyrequests.netactions.NetResponseHandler.RESPONSE_PARAMS", params);
            mNetResponseHandler.handleNetResponse(this, map);
        }

        Logger.d(CLASS_NAME, "sendResponse end");
    }

    /**
     * true closes the progress dialog under the same condition netRequest used to show it. false
     * closes the NET_DIALOG user dialog instead.
     */
    protected final void dismissDialog(boolean progress) {
        Logger.d(CLASS_NAME, "dismissDialog");
        if (progress && showProgress && (AppInfo.mMainContentMode != AppInfo.MainContentMode.DUAL_VIEW_MODE)) {
            IvyActionSvDialogProxy.getProgressInstance().dismissDialog();
        }

        if (!progress) {
            IvyActionSvDialogProxy.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG).dismissDialog();
        }
    }

    /**
     * Shows the string resource in the NET_DIALOG user dialog, which dismissDialog(false) closes.
     */
    protected final void showDefaultPopup(int resource_id) {
        IvyActionSvDialogProxy.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG).showTextDialog(null,
                ResUtil.getString(resource_id), 1);
    }

    /**
     * One run of buildRequest. As an inner class, it reads the outer instance's obj in run, and
     * its showProgress and mTaskTimeOut when it is constructed.
     */
    private class NetExecutor implements Runnable, IAsyncIvyTask {

        private final Integer mId;
        private long mCreationTime, mTimeOut;

        private int mTypeTask;
        private volatile Future<?> mFuture;
        private final AtomicBoolean mClaimed = new AtomicBoolean();

        /**
         * Draws random ints until one is not in USED_ID. netRequest then adds the chosen id.
         */
        private NetExecutor() {
            Integer tempInt;
            do {
                tempInt = RANDOM.nextInt();
            } while (USED_ID.contains(tempInt));
            mId = tempInt;
            mCreationTime = System.currentTimeMillis();
            mTimeOut = mTaskTimeOut;
            // task type 0 when a progress dialog is shown, 1 for background tasks with a longer timeout
            if (showProgress) {
                mTypeTask = UI_ASYNC_TASK;
            } else {
                mTypeTask = NONE_UI_ASYNC_TASK;
                mTimeOut = NONE_UI_ASYNC_TASK_DEFAULT_TIMEOUT;
            }
        }

        @Override
        public String getTaskName() {
            return CLASS_NAME;
        }

        @Override
        public int getTaskType() {
            return mTypeTask;
        }

        @Override
        public long getStartExecutionTime() {
            return mCreationTime;
        }

        @Override
        public long getTimeOut() {
            return mTimeOut;
        }

        /**
         * cancel(true) returns false when the task has already finished or was cancelled. Then any
         * queued result is removed and the id freed, so no response is sent for this request.
         */
        @Override
        public void shutDown() {
            Logger.d(CLASS_NAME, "shutDown", "shutDown task");

            mStringBuilder.append("\n=============================\n");
            mStringBuilder.append("Creation time  = ").append(new Date(mCreationTime)).append("\n");
            mStringBuilder.append("TimeOut = ").append(mTimeOut).append("\n");
            mStringBuilder.append("Type Task = ").append(mTypeTask).append("\n");
            mStringBuilder.append("Instance = ").append(this).append("\n");
            mStringBuilder.append("\n=============================\n");
            Logger.v(CLASS_NAME, "shutDown", mStringBuilder.toString());
            mStringBuilder.delete(0, mStringBuilder.length());

            if (!mFuture.cancel(true)) {
                INTERNAL_HANDLER.removeMessages(mId);
                USED_ID.remove(mId);
            } else if (mClaimed.compareAndSet(false, true)) {
                sendMessage(new ArrayList<Object>(), this);
            }
        }

        @Override
        public void run() {
            // If shutDown claimed first, run exits without posting, so only one message goes out.
            if (!mClaimed.compareAndSet(false, true)) {
                return;
            }
            try {
                Logger.v(CLASS_NAME, "run", "building request...");
                ArrayList<Object> object = buildRequest(obj);
                Logger.v(CLASS_NAME, "run", "building request finished.");
                sendMessage(object, this);
            } catch (InterruptedException e) {
                Logger.e(CLASS_NAME, "run: Thread " + Thread.currentThread() + " was interrupted", e);
                // Restores the pool thread's interrupt status that catching the exception cleared.
                Thread.currentThread().interrupt();
                sendMessage(new ArrayList<Object>(), this);
            } catch (Exception e) {
                Logger.e(CLASS_NAME, "Exception", e);
                // An empty list becomes UNKNOWN_ERROR in onPostResult, unless the future was
                // cancelled.
                sendMessage(new ArrayList<Object>(), this);
            }

        }

        @Override
        public String toString() {
            // Name and id, used in the netRequest and shutDown logs.
            return getClass().getSimpleName() + "|" + mId;
        }
    }

    /**
     * Stops all operations
     */
    public static void shutdown() {
        Logger.i(NetHandler.class.getSimpleName(), "shutdown");
        // This stops the static pool for every subclass. The pool cannot restart, and later
        // submissions are rejected into DiscardPolicy and silently dropped.
        DEFAULT_THREAD_POOL_EXECUTOR.shutdownNow();
    }
}
