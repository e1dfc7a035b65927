/*
 * Runs the log-upload worker as a bound service, taking commands from a client over a Messenger
 * whose handler lives on a dedicated HandlerThread. Incoming message codes are routed by
 * MessageHandler to login, logout, command, extra-data, upload, remove and client-registration
 * steps, most of which delegate to LogUploadManager or StorageService. Upload results come back
 * through uploadCallback and are forwarded as messages 7 and 8 to the client Messenger stored by
 * message 6, so nothing is reported until that registration arrives. The map set by message 9 is
 * what a later upload (message 3) passes along, and two FileObservers on the upload and remove
 * directories are given the same worker handler.
 */
package com.tuya.loguploader.core.worker.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.UploadCallback;
import com.calverex.loguploader.core.util.FileUtils;
import com.tuya.loguploader.upload.StorageService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LogUploadManager;
import unnamed.LogcatReader;
import unnamed.RemoveLogObserver;
import unnamed.UploadLogObserver;

/**
 * 日志上报工作进程
 */
@Keep
public final class DotDogWorker extends Service {

    /**
     * Name of the thread whose looper runs every message delivered through the messenger, and
     * whose handler is also given to both file observers.
     */
    private static final String WORKER_HANDLER_THREAD = "ty_worker_handler_thread";

    private Messenger messenger;
    /**
     * Reply channel set by message 6; while it is null, upload results are silently dropped, and a
     * later message 6 replaces the previous client.
     */
    private Messenger client;

    private FileObserver removeFO;
    private FileObserver uploadFO;
    private HandlerThread mHandlerThread;

    /**
     * Static, so it is shared by every caller in the process; it is set only when bindService
     * returns true, which lets a failed bind be retried by a later start call, and nothing ever
     * resets it.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Turns upload results into messages for the client: success becomes code 7, failure becomes
     * code 8 with a Bundle in obj; null error values become empty strings so both keys are always
     * present.
     */
    private UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public void onStart() {
            // 暂时不需要处理
        }

        @Override
        public void onSuccess() {
            Message message = Message.obtain();
            message.what = 7;
            send2Client(message);
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            Message message = Message.obtain();
            message.what = 8;
            Bundle data = new Bundle();
            data.putString("errorCode", errorCode == null ? "" : errorCode);
            data.putString("errorMsg", errorMsg == null ? "" : errorMsg);
            message.obj = data;
            send2Client(message);
        }
    };

    /**
     * Replaced as a whole by message 9 and read by uploadFiles; it stays null until the first
     * message 9, and becomes null again if a Bundle without an "extra" key arrives.
     */
    private volatile HashMap<String, Serializable> extra;
    private volatile String mUid;

    /**
     * The service is started before it is bound, so it keeps running after the connection is
     * unbound. SecurityException and IllegalStateException, such as background start limits, are
     * swallowed and leave started false, so the next call tries again.
     */
    public static void start(Context context, ServiceConnection conn) {
        if (started.get()) {
            return;
        }
        try {
            Intent intent = new Intent(context, DotDogWorker.class);
            context.startService(intent);
            if (context.bindService(intent, conn, BIND_AUTO_CREATE)) {
                started.set(true);
            }
        } catch (SecurityException e) {
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate runs before onBind, so the messenger already exists here.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 绑定上传结果回调
        LogUploadManager.instance.setUploadCallback(uploadCallback);

        // The thread must be started before getLooper is called; getLooper returns null for a
        // thread that is not alive.
        mHandlerThread = new HandlerThread(WORKER_HANDLER_THREAD);
        mHandlerThread.start();

        Handler workerHandler = new Handler(mHandlerThread.getLooper(), new MessageHandler());

        messenger = new Messenger(workerHandler);

        uploadFO = new UploadLogObserver(FileUtils.getUploadLogDir(this), workerHandler);
        removeFO = new RemoveLogObserver(FileUtils.getRemoveLogDir(this), workerHandler);

        uploadFO.startWatching();
        removeFO.startWatching();
    }

    /**
     * Returning false lets the Handler also run its own handleMessage, which does nothing by
     * default; codes not listed here, including 7 and 8, are ignored.
     */
    @SuppressWarnings("unchecked")
    public class MessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    login(msg.obj);

                    break;
                case 2:

                    logout();

                    break;
                case 4:

                    cmd(msg.obj);

                    break;
                case 9:

                    extra(msg.obj);

                    break;
                case 3:

                    uploadFiles();

                    break;
                case 5:

                    removeLogs();

                    break;
                case 6:

                    registerFromLocal(msg);

                    break;
                default:
                    break;
            }
            return false;
        }
    }

    private void cmd(Object obj) {

        // The instanceof test already rejects null; only a Bundle carrying the command-type string
        // is acted on.
        if (obj == null || !(obj instanceof Bundle)) {
            return;
        }

        String cmdType = ((Bundle) obj).getString("CMD_TYPE", null);

        if (TextUtils.isEmpty(cmdType)) {
            return;
        }

        // Only the command "l" does anything (it triggers a logcat dump); any other non-empty
        // value is ignored.
        if (cmdType.equals("l")) {
            logcat();
        }
    }

    private void extra(Object obj) {
        if (obj == null || !(obj instanceof Bundle)) {
            // A missing or non-Bundle payload resets the extra data to an empty map rather than
            // keeping the old one.
            extra = new HashMap<>();
        } else {
            extra = (HashMap<String, Serializable>) ((Bundle) obj).getSerializable("extra");
        }
    }

    private void logcat() {

        // The three buffers are read one after another on the worker thread and joined under
        // headers, for example "=== main log ===\n<main>\n=== events log ===\n<events>\n=== radio
        // log ===\n<radio>", and the whole string is handed to the manager.
        String mainCat = LogcatReader.readMainLog();
        String eventsCat = LogcatReader.readEventsLog();
        String radioCat = LogcatReader.readRadioLog();

        StringBuilder sb = new StringBuilder();
        sb.append("=== main log ===\n")
                .append(mainCat)
                .append("\n=== events log ===\n")
                .append(eventsCat)
                .append("\n=== radio log ===\n")
                .append(radioCat);

        LogUploadManager.instance.logcat(sb.toString());
    }

    private void login(Object obj) {

        if (obj == null || !(obj instanceof Bundle)) {
            return;
        }

        Bundle data = (Bundle) obj;

        // A Bundle without "uid" yields null, which is stored and passed on unchanged; the same
        // holds for "user".
        mUid = data.getString("uid", null);
        LogUploadManager.instance.setUid(mUid);

        String user = data.getString("user", null);
        StorageService.instance.syncUser(user);
    }

    private void logout() {

        // Mirrors login: clears the stored uid, closes the manager and syncs a null user.
        mUid = null;

        LogUploadManager.instance.close();

        StorageService.instance.syncUser(null);
    }

    private void registerFromLocal(Message msg) {

        // replyTo is the Messenger the client attached to message 6; its value is kept even if it
        // is null.
        client = msg.replyTo;
    }

    private void removeLogs() {
        LogUploadManager.instance.delete();
    }

    private void uploadFiles() {
        LogUploadManager.instance.doUpload(DotDogWorker.this, extra);
    }


    private void send2Client(Message message) {
        // Reading the field once means a concurrent re-registration cannot swap the target between
        // the null check and the send. A RemoteException, for example after the client process has
        // died, is logged and the message is lost.
        Messenger client = this.client;
        if (client != null) {
            try {
                client.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The observers are stopped before the looper quits; quit discards any messages still
        // queued on the worker thread.
        uploadFO.stopWatching();
        removeFO.stopWatching();
        mHandlerThread.quit();
    }
}
