/*
 * Wraps the static TvRemoconApi remote-control library behind IAppCoreManager. It creates the
 * library, forwards the library's discovery and command-result callbacks to the
 * IAppCoreEventProvider on the Handler's thread, and relays connection, key, touch, mouse and
 * interactive calls. Keys passed to sendRemocon go into a throttled queue that is capped at five
 * entries, except for type-3 follow-ups, and a single background worker drains it, pausing 125 or
 * 250 ms after each send. The queue and the last-accepted command state are shared under
 * _syncObject, and the worker waits on _sleepObject and is woken there. initializeAppCore must run
 * before sendRemocon because it creates the library and starts the worker, and deInitializeAppCore
 * stops the worker, disconnects and then destroys the library.
 */
package com.samsung.application.providers;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.samsung.smartview.MetadataLoader;
import com.samsung.smartview.util.Logger;
import com.sec.android.app.qwertyremocon.rccore.MOUSECODE;
import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconApi;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppCoreManager implements TvRemoconEventListener, IAppCoreManager,
        Events {

    private static final String LOG_TAG = AppCoreManager.class.getSimpleName();

    private static final int DEFAULT_PORT = 55000;
    /**
     * Port passed to the library for every connection made through connectDevice.
     */
    private static final int AV_14_PORT = 8080;
    /**
     * Length in ms of the one-off pause the worker takes after sendDirectRemocon sets sleepFlag.
     */
    private static final int INTERVAL = 250;
    /**
     * Cap checked in sendRemocon; a type-3 command is still added when the queue already holds
     * this many.
     */
    private static final int MAX_COMMAND_QUEUE_SIZE = 5;
    /**
     * Minimum gap in ms between accepted commands while the queue is non-empty; thresholdExceeded
     * needs strictly more than this, so calls exactly 30 ms apart count as too soon.
     */
    private static final int MINIMAL_THRESHOLD = 30;


    /**
     * Overwritten by connectToDefaultTV, setDefaultTVTemporaryForBTPowerON and connectDevice; a
     * null TV MAC passed to connectToDefaultTV turns both into empty strings.
     */
    private String _defaultTVMac = "";
    private String _defaultBTMAC = "";
    private SettingsProvider _settingsProvider;
    private boolean mIsInitialized;
    private Context mContext;
    private IAppCoreEventProvider mEventProvider;
    /**
     * Created in the constructor, so posts go to the Looper of the thread that built this object;
     * Android's no-argument Handler constructor requires that thread to have a Looper.
     */
    private Handler mHandler;

    /**
     * Static, so it is shared by every instance; finalize decrements it and logs the new value.
     */
    private static int countObjects = 0;

    /**
     * Guards the queue's add and remove and the _previous* fields, so sendRemocon's check-then-add
     * and the worker's remove(0) cannot interleave.
     */
    private final Object _syncObject = new Object();
    /**
     * Monitor the worker waits on; sendRemocon and notifyAllThreadsToStop call notifyAll on it to
     * wake the worker.
     */
    private final Object _sleepObject = new Object();
    /**
     * FIFO of pending commands: sendRemocon appends at the end and the worker removes from index
     * 0.
     */
    private Vector<CommandContainer> _remoteCommandQueue = null;

    /**
     * Wall-clock ms of the last sendRemocon call that passed the filters, even when the full queue
     * then kept the command out; zero after prepareSendingThread, so the first call always clears
     * the threshold.
     */
    private long _previousCommandSendTime;
    /**
     * Code and type of the last command actually added to the queue; a type-3 command is accepted
     * only when these show a type-2 command with the same code.
     */
    private REMOCONCODE _previousRCCode;
    private int _previousType;

    private Thread _commandSendingThread;
    /**
     * Volatile, so the worker loop sees a stop request made on another thread without taking a
     * lock.
     */
    private volatile boolean _isRunAllThreads;
    /**
     * Set by sendDirectRemocon; the worker checks it at the top of each pass, waits up to INTERVAL
     * ms and then clears it.
     */
    private boolean sleepFlag;

    /**
     * Builds the settings store and copies its saved TV and BT MACs into the fields. It neither
     * connects nor starts the worker; both wait for later calls.
     */
    public AppCoreManager(Context context, IAppCoreEventProvider eventProvider) {
        mHandler = new Handler();
        _remoteCommandQueue = new Vector<CommandContainer>();

        mContext = context;
        mEventProvider = eventProvider;
        _settingsProvider = new SettingsProvider(mContext);
        connectToDefaultTV(_settingsProvider.getDefaultTVMAC(),
                _settingsProvider.getDefaultBTMAC());


    }

    /**
     * Resets the throttling state and the queue, then starts a new worker. The run flag is set
     * before start so the loop's first check passes; initializeAppCore calls this once per
     * initialize cycle.
     */
    private void prepareSendingThread() {
        Logger.v(LOG_TAG, "prepareSendingThread");
        synchronized (_syncObject) {
            _previousCommandSendTime = 0;
            _previousType = -1;
            _previousRCCode = REMOCONCODE.REMOCON_INVALID;
        }
        _remoteCommandQueue.clear();
        _isRunAllThreads = true;
        sleepFlag = false;
        _commandSendingThread = new Thread(getSendingRunnable());
        _commandSendingThread.setName("background");
        _commandSendingThread.start();
    }

    /**
     * Example: previous 1000 and now 1020 gives 20, so false; now 1031 gives 31, so true.
     * sendRemocon calls this while already holding _syncObject, and Java monitors are reentrant,
     * so the nested lock does not block.
     */
    private boolean thresholdExceeded(long commandSendTime) {
        boolean result = false;
        synchronized (_syncObject) {
            if (commandSendTime - _previousCommandSendTime > MINIMAL_THRESHOLD)
                result = true;
        }
        Logger.v(LOG_TAG, "thresholdExceeded", "result = " + result);
        return result;
    }

    /**
     * AppCore Callback
     */
    @Override
    public void onDeviceDiscoveryCallback(final RCEventID nEvtID,
                                          final TVINFO tvinfo) {
        // The library calls this on its own thread, and the work is reposted through mHandler to
        // run on the Handler's thread. A null tvinfo makes the log line throw. That exception is
        // printed and swallowed, so the event is not posted and nothing reaches the library.
        try {
            Logger.i(LOG_TAG, "onDeviceDiscoveryCallback : RCEventID [" + nEvtID
                    + "]" + "TVINFO : [" + tvinfo.m_szIP + "]");

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDeviceDiscoveryReceiver(nEvtID, tvinfo);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCommandResultCallback(final RCEventID nEvtID,
                                        final int param1, final int param2, final String param3,
                                        final byte[] param4) {
        // This is the same hand-off as onDeviceDiscoveryCallback: the arguments are captured as
        // finals and handled by onCommandResultReceiver on the Handler's thread. param4 is logged
        // as an array reference, not as its contents.
        try {
            Logger.i(LOG_TAG, "onCommandResultCallback : RCEventID [" + nEvtID
                    + "]" + "param1 : [" + param1 + "]" + "param2 : [" + param2
                    + "]" + "param3 : [" + param3 + "]" + "param4 : ["
                    + param4 + "]");

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onCommandResultReceiver(nEvtID, param1, param2, param3,
                            param4);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDeviceDiscoveryReceiver(RCEventID nEvtID, TVINFO tvinfo) {
        mEventProvider.sendEvent(nEvtID.getInt(), tvinfo);
    }

    /**
     * Runs on the Handler's thread. Metadata results are also passed to a new MetadataLoader. A
     * successful connection first pushes the saved area string to the library, using the TV area
     * when the device type is 0 and the BD area otherwise, and then commits settings. In every
     * case the event is then forwarded with the four parameters wrapped in CallBackArgs.
     */
    private void onCommandResultReceiver(RCEventID nEvtID, int param1,
                                         int param2, String param3, byte[] param4) {

        if (nEvtID == RCEventID.MSG_METADATA_RECEIVE) {
            new MetadataLoader().setMetadataCallArgs(param1, param2, param3, param4);
        }
        if (nEvtID == RCEventID.MSG_TV_CONNECT_SUCCESS) {
            if (getServerInfo().m_nDeviceType == 0) {
                setAreaInfo(_settingsProvider.getDefaultTVArea());
            } else {
                setAreaInfo(_settingsProvider.getDefaultBDArea());
            }

            _settingsProvider.commit();
        }

        mEventProvider.sendEvent(nEvtID.getInt(), new CallBackArgs(param1, param2, param3, param4));

    }

    /**
     * Called by the garbage collector; it only decrements the static counter and logs it before
     * the superclass finalizer runs.
     */
    protected void finalize() throws Throwable {
        countObjects--;
        Logger.d(LOG_TAG, " FINALIZED; countObjects = " + countObjects);
        super.finalize();
    }

    @Override
    public void updateSettings() {
        // Only re-reads stored settings into the provider; the MAC fields copied in the
        // constructor are not touched here.
        _settingsProvider.readSettings(mContext);
    }

    /**
     * Here is mechanism for command sending with specified TIME INTERVAL
     */

    private Runnable getSendingRunnable() {
        // Worker loop and the only consumer of the queue. It runs until _isRunAllThreads is
        // cleared; interrupts are logged and the loop carries on.
        return new Runnable() {
            @Override
            public void run() {
                // Each pass first takes any pending direct-send pause, then either sends one
                // queued command or waits for work.
                while (_isRunAllThreads) {
                    // A notifyAll on _sleepObject during this timed wait ends it early. The flag
                    // is cleared either way, so several sendDirectRemocon calls before this check
                    // still give a single pause.
                    if (sleepFlag) {
                        try {

                            synchronized (_sleepObject) {
                                Logger.v(LOG_TAG, "SendingRunnable", "sleep");
                                _sleepObject.wait(INTERVAL);
                                Logger.v(LOG_TAG, "SendingRunnable", " woke up");
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        sleepFlag = false;
                    }

                    if (!_remoteCommandQueue.isEmpty()) {


                        CommandContainer currentCommand;
                        synchronized (_syncObject) {
                            // The head is taken under _syncObject so the removal cannot interleave
                            // with sendRemocon's size check and add.
                            currentCommand = _remoteCommandQueue.remove(0);
                        }
                        // The library call runs outside _syncObject, so sendRemocon can keep
                        // queueing while a send is in progress.
                        TvRemoconApi.SendRemocon(currentCommand._rccode,
                                currentCommand._type);
                        Logger.d(LOG_TAG, "SendRemocon :  <<<"
                                + currentCommand._rccode + ">>>  type: "
                                + currentCommand._type);
                        try {
                            // Paces the sends: per getDelay, the worker sleeps 125 ms after a
                            // type-2 command and 250 ms after any other.
                            Thread.sleep(currentCommand.getDelay());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            synchronized (_sleepObject) {
                                Logger.v(LOG_TAG, "SendingRunnable", "sleep");
                                // Untimed wait, entered only while the loop should run and the queue
                                // is still empty. sendRemocon wakes it after queueing a command, and
                                // notifyAllThreadsToStop wakes it on shutdown.
                                if (_isRunAllThreads && _remoteCommandQueue.isEmpty()) {
                                    _sleepObject.wait();
                                }
                                Logger.v(LOG_TAG, "SendingRunnable", "woke up");
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    /**
     * Compares by reference with the code of the last queued command; after prepareSendingThread
     * that code is REMOCON_INVALID.
     */
    private boolean sameCommand(REMOCONCODE rccode) {
        return _previousRCCode == rccode;
    }

    /**
     * Pairs a key code with its type for the queue; the type also picks the pause the worker takes
     * after sending it.
     */
    private class CommandContainer {

        private static final int DELAY_FOR_SENDING_AUTO_COMMANDS = 125;
        private static final int DELAY_FOR_SENDING_NORMAL_COMMANDS = 250;
        REMOCONCODE _rccode;
        int _type;

        public CommandContainer(REMOCONCODE rccode, int type) {
            _rccode = rccode;
            _type = type;
        }

        /**
         * Two containers are equal when they hold the same code reference and the same type; null
         * or any other class is unequal.
         */
        public boolean equals(Object object) {
            boolean result = true;
            if (this == object) {
                // all is fine, do nothing
            } else if (!(object instanceof CommandContainer)) {
                result = false;
            } else {
                CommandContainer c = (CommandContainer) object;
                if ((c._rccode != _rccode) || (c._type != _type)) {
                    result = false;
                }
            }
            return result;
        }

        /**
         * Uses the same two fields as equals, so equal containers hash alike; a null code adds 0.
         * Example: type 1 with a null code gives (1 + 527) * 31 = 16368.
         */
        public int hashCode() {
            return (_type + 527) * 31 + (_rccode == null ? 0 : _rccode.hashCode());
        }

        /**
         * Type 2 gets 125 ms; every other type, type 3 included, gets 250 ms.
         */
        public int getDelay() {
            switch (_type) {
                case 2:
                    return DELAY_FOR_SENDING_AUTO_COMMANDS;
            }
            return DELAY_FOR_SENDING_NORMAL_COMMANDS;
        }
    }

    /**
     * The flag is cleared before the lock is taken, and the worker checks it under that same lock
     * before an untimed wait. So the worker cannot begin waiting after this notify. A worker in
     * the middle of a send finishes it and its delay before it sees the flag.
     */
    private void notifyAllThreadsToStop() {
        _isRunAllThreads = false;
        synchronized (_sleepObject) {
            _sleepObject.notifyAll();
        }

    }

    /**
     * System methods
     */

    @Override
    public int connectDevice(TVINFO tvinfo) {

        // Returns -3 for a null tvinfo without calling the library. Otherwise it returns the
        // library's result and saves the device as the auto-connect default, whatever that result
        // is.
        int result = -1;

        if (tvinfo == null) {
            Logger.w(LOG_TAG, "current TvInfo is empty");
            Logger.w(LOG_TAG, "Connect failed");
            result = -3;
        } else {
            Logger.d(LOG_TAG, "connectDevice() : " + tvinfo.m_szName);
            result = TvRemoconApi.ConnectDevice(tvinfo.m_szName,
                    tvinfo.m_szModelName, tvinfo.m_szIP, tvinfo.m_szMAC,
                    AV_14_PORT);
            if (_settingsProvider == null) {
                Logger.d(LOG_TAG, "Settings provider null");
            } else {
                _settingsProvider.setAutoConnect(true);
                _settingsProvider.setDefaultTVMAC(tvinfo.m_szMAC);
                _settingsProvider.setDefaultDeviceName(tvinfo.m_szName);
                _settingsProvider.commit();
            }
            _defaultTVMac = tvinfo.m_szMAC;
        }

        return result;
    }

    @Override
    public int connectInteractiveDevice() {
        Logger.v(LOG_TAG, "connectInteractiveDevice");
        int iReturn = -1;
        // Connects only when the server reports m_nSupportFunction of at least 2 and no
        // interactive session is open; otherwise returns -1 without calling the library.
        if (getServerInfo().m_nSupportFunction >= 2 && !isInteractiveConnect()) {
            Logger.i(LOG_TAG, "ConnectInteractiveDevice");

            iReturn = TvRemoconApi.ConnectInteractiveDevice();

        }
        return iReturn;
    }

    @Override
    public int closeInteractiveConnection() {
        Logger.v(LOG_TAG, "closeInteractiveConnection");
        int result = -1;

        // Works like connectInteractiveDevice in reverse: it closes only when support is at least
        // 2 and a session is open, and returns -1 otherwise.
        if (getServerInfo().m_nSupportFunction >= 2 && isInteractiveConnect()) {
            Logger.i(LOG_TAG, "CloseInteractiveConnection");
            result = TvRemoconApi.CloseInteractiveConnection();
        }

        return result;
    }

    @Override
    public boolean isInteractiveConnect() {
        boolean result = TvRemoconApi.IsInteractiveConnect();

        Logger.v(LOG_TAG, "isInteractiveConnect", "result = " + result);
        return result;
    }

    @Override
    public void refreshDiscovery() {
        Logger.i(LOG_TAG, "refreshDiscovery...");

        TvRemoconApi.RefreshDiscovery();
    }

    @Override
    public TVINFO getSavedServerInfo() {
        Logger.i(LOG_TAG, "getSavedServerInfo");

        return TvRemoconApi.GetSavedServerInfo();
    }

    @Override
    public void initializeAppCore() {

        // The mIsInitialized guard means repeated calls neither recreate the library nor start a
        // second worker. This object is registered for callbacks before the worker starts.
        if (!mIsInitialized) {

            TvRemoconApi.Create(Build.MODEL, mContext.getApplicationInfo().dataDir, _settingsProvider.getDefaultTVArea());
            TvRemoconApi.getinstance().setcallbackHdr(this);
            TvRemoconApi.setDataContext(mContext.getApplicationContext());
            mIsInitialized = true;
            Logger.i(LOG_TAG, "initializeAppCore: created. Initialized = " + mIsInitialized);
            prepareSendingThread();
        }
    }

    @Override
    public void deInitializeAppCore() {

        // Order matters here. The worker is told to stop first, the connections are closed while
        // the library still exists, and only then is the library destroyed. Resetting
        // mIsInitialized lets a later initializeAppCore start fresh.
        if (mIsInitialized) {
            notifyAllThreadsToStop();
            appCoreDisconnectTV();
            TvRemoconApi.Destroy();
            mIsInitialized = false;
            Logger.i(LOG_TAG, "appCoreDestroy: destroyed. Initialized = " + mIsInitialized);
        }
    }

    @Override
    public void appCoreDisconnectTV() {
        Logger.v(LOG_TAG, "appCoreDisconnectTV");
        // Closes the interactive session first, which closeInteractiveConnection skips when none
        // is open, then the main connection.
        closeInteractiveConnection();
        appCoreCloseConnection();
    }

    @Override
    public void sendAction(String action) {
        Integer result = TvRemoconApi.SendInteractiveAction(action);
        Logger.d(LOG_TAG, "Sending Action " + action + " result " + result.toString());
    }

    @Override
    public boolean sendRemocon(REMOCONCODE rccode, int type) {

        // Queues the key for the worker instead of sending it, and returns true on every path,
        // including when the command is dropped. Type 3 skips the rate and size limits but is
        // accepted only right after a type-2 command with the same code.
        long commandSendTime = System.currentTimeMillis();

        synchronized (_syncObject) {

            Logger.v(LOG_TAG, "sendRemocon", "remoteCommandQueue size = "
                    + _remoteCommandQueue.size());
            // Example: the previous accepted call was at 5000 and one command is still queued. A
            // call at 5025 gives 25, not above 30, so it returns here; a call at 5040 goes on.
            // With an empty queue, any command passes this check.
            if ((_remoteCommandQueue.size() > 0)
                    && !thresholdExceeded(commandSendTime) && type != 3) {
                return true;
            }

            // Example: a type 2 for code A is queued. A following type 3 for A is accepted, while
            // a type 3 for B is dropped in the else branch. A second type 3 for A is also dropped,
            // since _previousType is then 3.
            if (type != 3 || (_previousType == 2 && sameCommand(rccode))) {

                // The timestamp advances even if the size check below keeps the command out, so a
                // call dropped by a full queue still restarts the 30 ms window.
                _previousCommandSendTime = commandSendTime;

                // Once five commands are waiting, any command that is not type 3 is dropped
                // without notice. The previous code and type change only for commands actually
                // added.
                if ((_remoteCommandQueue.size() < MAX_COMMAND_QUEUE_SIZE)
                        || (type == 3)) {

                    _previousRCCode = rccode;
                    _previousType = type;
                    _remoteCommandQueue
                            .add(new CommandContainer(rccode, type));
                }
            } else {
                return true;
            }

        }

        Logger.v(LOG_TAG, "sendRemocon", "commandSendingThread state = " + _commandSendingThread.getState());
        // During the 250 ms pause or the per-command sleep the worker is TIMED_WAITING and is not
        // notified; it picks up the new entry when that ends. In any other state it is notified.
        if (_commandSendingThread.getState() != Thread.State.TIMED_WAITING) {
            synchronized (_sleepObject) {
                _sleepObject.notifyAll();
            }
        }

        return true;
    }


    @Override
    public boolean sendDirectRemocon(REMOCONCODE rccode, int type) {
        // Bypasses the queue and sends on the caller's thread. Setting sleepFlag makes the worker
        // pause INTERVAL ms at the top of its next pass, which holds back queued commands after
        // this send. Returns false on every call.
        sleepFlag = true;
        TvRemoconApi.SendRemocon(rccode, type);
        Logger.d(LOG_TAG + "sendDirectRemocon", "     >>> " + rccode + " <<<  type: " + type);

        return false;
    }

    @Override
    public int sendKeyInputEnd() {
        Logger.d("sendKeyInputEnd()", "Call");
        return TvRemoconApi.SendKeyInputEnd();
    }


    /**
     * AppCore Methods
     */

    @Override
    public int getDeviceStatus() {
        Logger.d(LOG_TAG, "getDeviceStatus() called");
        return TvRemoconApi.GetDeviceStatus();
    }

    @Override
    public boolean isAppCoreConnect() {
        boolean result = TvRemoconApi.IsConnect();
        Logger.d(LOG_TAG, "isAppCoreConnect", String.valueOf(result));
        return result;
    }

    @Override
    public int appCoreCloseConnection() {
        int result = TvRemoconApi.CloseConnection();
        Logger.d(LOG_TAG, "appCoreCloseConnection", "result = " + result);
        return result;
    }

    @Override
    public int sendData(String data) {
        Logger.d(LOG_TAG, "sendData() called : " + data);
        return TvRemoconApi.SendData(data);
    }

    @Override
    public int sendData(int data) {
        Logger.d(LOG_TAG, "sendData(int ) called");
        return TvRemoconApi.SendData(data);
    }

    @Override
    public int onPowerSuspendModeChange(boolean bEnterSuspendMode) {
        Logger.d(LOG_TAG, "onPowerSuspendModeChange(boolean ) called");
        return TvRemoconApi.OnPowerSuspendModeChange(bEnterSuspendMode);
    }

    @Override
    public int requestDeviceStatus() {
        return TvRemoconApi.RequestDeviceStatus();
    }


    @Override
    public float getCoreLibVersion() {
        Logger.d(LOG_TAG, "getCoreLibVersion() called");
        return TvRemoconApi.GetCoreLibVersion();
    }

    @Override
    public void requestNativeImageDownload(String url) {
        // Routes to requestInteractiveImage, which passes the string to the library unchanged.
        requestInteractiveImage(url);
    }

    /**
     * Interactive Methods
     */
    @Override
    public void sendTouchEventPress(final int x, final int y, final int dx, final int dy,
                                    final int fingerID, final int accelLevel) {
        Logger.d(LOG_TAG + " TvRemoconApi.SendTouch", "sendTouchEventPress("
                + x + ", " + y + ", " + dx + ", " + dy + ", " + fingerID
                + ", " + accelLevel + ")");

        // Each call builds a one-thread executor, submits the library call and shuts the executor
        // down. Shutdown still lets the submitted task finish, so the caller returns at once.
        // Every call gets its own thread, so this code puts no order on calls made in quick
        // succession.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TvRemoconApi.SendTouchEventPress(x, y, dx, dy, fingerID,
                        accelLevel);
            }
        });
        executor.shutdown();
    }

    @Override
    public void sendTouchEventRelease(final int x, final int y, final int dx,
                                      final int dy, final int fingerID, final int accelLevel) {
        Logger.d(LOG_TAG + " TvRemoconApi.SendTouch", "sendTouchEventRelease("
                + x + ", " + y + ", " + dx + ", " + dy + ", " + fingerID
                + ", " + accelLevel + ")");

        // Uses the same one-shot executor pattern as sendTouchEventPress.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TvRemoconApi.SendTouchEventRelease(x, y, dx, dy, fingerID,
                        accelLevel);
            }
        });
        executor.shutdown();
    }

    @Override
    public void sendTouchEventMove(int x, int y, int dx, int dy, int fingerID,
                                   int accelLevel) {
        Logger.d(LOG_TAG + " TvRemoconApi.SendTouch", "sendTouchEventMove("
                + x + ", " + y + ", " + dx + ", " + dy + ", " + fingerID
                + ", " + accelLevel + ")");

        // Unlike touch press and release, a touch move calls the library directly on the caller's
        // thread.
        TvRemoconApi.SendTouchEventMove(x, y, dx, dy, fingerID, accelLevel);
    }

    @Override
    public void sendTouchEventKeyPress(final int x, final int y, final int dx,
                                       final int dy, final int fingerID, final int accelLevel) {
        Logger.d(LOG_TAG + " TvRemoconApi.SendTouch",
                "sendTouchEventKeyPress(" + x + ", " + y + ", " + dx + ", "
                        + dy + ", " + fingerID + ", " + accelLevel + ")");

        // Uses the same one-shot executor pattern, with its own thread for each call.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TvRemoconApi.SendTouchEventKeyPress(x, y, dx, dy, fingerID,
                        accelLevel);
            }
        });
        executor.shutdown();

    }

    @Override
    public void sendTouchEventKeyRelease(final int x, final int y,
                                         final int dx, final int dy, final int fingerID, final int accelLevel) {
        Logger.d(LOG_TAG + " TvRemoconApi.SendTouch",
                "sendTouchEventKeyRelease(" + x + ", " + y + ", " + dx + ", "
                        + dy + ", " + fingerID + ", " + accelLevel + ")");

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TvRemoconApi.SendTouchEventKeyRelease(x, y, dx, dy, fingerID,
                        accelLevel);
            }
        });
        executor.shutdown();

    }

    @Override
    public void sendMouseEventPress(final int x, final int y, final int dx, final int dy,
                                    final MOUSECODE mCode) {
        Logger.d(LOG_TAG, "sendMouseEventPress(" + x + ", " + y + ", " + dx
                + ", " + dy + ", " + mCode + ")");
        // Mouse press, release and move all use the one-shot executor pattern, so each library
        // call runs on a new thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TvRemoconApi.SendMouseEventPress(x, y, dx, dy, mCode);
            }
        });
        executor.shutdown();
    }

    @Override
    public void sendMouseEventRelease(final int x, final int y, final int dx,
                                      final int dy, final MOUSECODE mCode) {
        Logger.d(LOG_TAG, "sendMouseEventRelease(" + x + ", " + y + ", " + dx
                + ", " + dy + ", " + mCode + ")");

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TvRemoconApi.SendMouseEventRelease(x, y, dx, dy, mCode);

            }
        });
        executor.shutdown();
    }

    @Override
    public void sendMouseEventMove(final int x, final int y, final int dx,
                                   final int dy, final MOUSECODE mCode) {
        Logger.d(LOG_TAG, "sendMouseEventMove(" + x + ", " + y + ", " + dx
                + ", " + dy + ", " + mCode + ")");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TvRemoconApi.SendMouseEventMove(x, y, dx, dy, mCode);

            }
        });
        executor.shutdown();
    }

    @Override
    public void sendMouseEventWheel(int x, int y, int dx, int dy, MOUSECODE mCode) {
        Logger.d(LOG_TAG, "sendMouseEventWheel(" + x + ", " + y + ", " + dx
                + ", " + dy + ", " + mCode + ")");
        // Wheel events are sent on the caller's thread, unlike the other mouse events.
        TvRemoconApi.SendMouseEventWheel(x, y, dx, dy, mCode);

    }

    @Override
    public void sendMultiTouchBegin(int nDistance, int nDegreeAngle,
                                    int nCenterPointX, int nCenterPointY) {
        Logger.d(LOG_TAG, "sendMultiTouchBegin() called");
        TvRemoconApi.SendMultiTouchBegin(nDistance, nDegreeAngle, nCenterPointX,
                nCenterPointY);
    }

    @Override
    public void sendMultiTouchMove(int nDistance, int nDegreeAngle,
                                   int nCenterPointX, int nCenterPointY) {
        Logger.d(LOG_TAG, "sendMultiTouchMove() called");
        TvRemoconApi.SendMultiTouchMove(nDistance, nDegreeAngle, nCenterPointX,
                nCenterPointY);
    }

    @Override
    public void sendMultiTouchEnd(int nDistance, int nDegreeAngle,
                                  int nCenterPointX, int nCenterPointY) {
        Logger.d(LOG_TAG, "sendMultiTouchEnd() called");
        TvRemoconApi.SendMultiTouchEnd(nDistance, nDegreeAngle, nCenterPointX,
                nCenterPointY);
    }

    @Override
    public void sendRemoconString(String key) {
        Logger.d(LOG_TAG, "sendRemoconString() called");
        TvRemoconApi.SendRemoconString(key);
    }

    @Override
    public void sendMultiControlCommand(String Command) {
        Logger.d(LOG_TAG, "sendMultiControlCommand() called : " + Command);
        TvRemoconApi.SendMultiControlCommand(Command);
    }


    @Override
    public String getUUID() {
        Logger.d(LOG_TAG, "getUUID() called");
        return TvRemoconApi.GetUUID();
    }

    @Override
    public void leaveInteractiveMode() {
        Logger.d(LOG_TAG, "leaveInteractiveMode() called");
        // Closes only the interactive session and leaves the main connection open, unlike
        // appCoreDisconnectTV.
        closeInteractiveConnection();
    }


    @Override
    public boolean connectToDefaultTV(String defaultTvMac, String defaultBTMac) {
        // Only records the MACs; no connection is attempted. A null TV MAC clears both fields to
        // empty strings and returns false. A null BT MAC with a non-null TV MAC is stored as null.
        _defaultTVMac = defaultTvMac;
        _defaultBTMAC = defaultBTMac;
        boolean result = true;
        if (_defaultTVMac == null) {
            _defaultTVMac = "";
            _defaultBTMAC = "";
            result = false;
        }
        return result;
    }

    @Override
    public boolean setDefaultTVTemporaryForBTPowerON(String wifi_mac,
                                                     String bt_mac) {
        // Overwrites both MACs without the null check that connectToDefaultTV does, and returns
        // true on every call.
        _defaultTVMac = wifi_mac;
        _defaultBTMAC = bt_mac;
        return true;
    }

    @Override
    public TVINFO[] getServerInfoArray() {
        Logger.d(LOG_TAG, "getServerInfoArray");
        return TvRemoconApi.GetServerInfoArray();
    }

    @Override
    public TVINFO getServerInfo() {
        Logger.d(LOG_TAG, "getServerInfo");
        return TvRemoconApi.GetServerInfo();
    }

    @Override
    public void setAreaInfo(String data) {
        TvRemoconApi.SetAreaInfo(data);
    }

    @Override
    public void sendTouchPress(short nX, short nY) {
        Logger.d(LOG_TAG, "sendTouchPress() called");
        TvRemoconApi.SendTouchPress(nX, nY);
    }

    @Override
    public void sendTouchRelease(short nX, short nY) {
        Logger.d(LOG_TAG, "sendTouchRelease() called");
        TvRemoconApi.SendTouchRelease(nX, nY);
    }

    @Override
    public void sendTouchMove(short nStartX, short nStartY, short nLastX,
                              short nLastY) {
        Logger.d(LOG_TAG, "sendTouchMove() called");
        TvRemoconApi.SendTouchMove(nStartX, nStartY, nLastX, nLastY);
    }

    @Override
    public void sendStretch(short nStartX, short nStartY, short nEndX,
                            short nEndY) {

        Logger.d(LOG_TAG, "sendStretch() called");
        TvRemoconApi.SendStretch(nStartX, nStartY, nEndX, nEndY);
    }

    @Override
    public void sendAccelerometer(float fAccelerationX, float fAccelerationY,
                                  float fAccelerationZ) {
        Logger.d(LOG_TAG, "sendAccelerometer() called");
        TvRemoconApi.SendAccelerometer(fAccelerationX, fAccelerationY,
                fAccelerationZ);
    }

    @Override
    public void sendTouchFlick(short nStartX, short nStartY, short nDirection,
                               short nDelta, short nScrollSpeed, short nInteractionMode) {
        Logger.d(LOG_TAG, "sendTouchFlick() called");
        TvRemoconApi.SendTouchFlick(nStartX, nStartY, nDirection, nDelta,
                nScrollSpeed, nInteractionMode);
    }

    @Override
    public void sendPinch(short nStartX, short nStartY, short nEndX, short nEndY) {
        Logger.d(LOG_TAG, "sendPinch() called");
        TvRemoconApi.SendPinch(nStartX, nStartY, nEndX, nEndY);
    }

    @Override
    public void requestInteractiveImage(String SenId) {
        TvRemoconApi.RequestInteractiveImage(SenId);
    }

}
