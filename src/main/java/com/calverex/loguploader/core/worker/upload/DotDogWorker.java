/*
 * Runs a background service that receives numbered commands from bound clients through a Messenger
 * and hands them to the upload machinery. Every incoming message is handled in order on one
 * dedicated HandlerThread by WorkerHandlerCallBack, which dispatches to login, logout, upload,
 * command, log removal, client registration or extra-data handlers. Upload progress from
 * FileManager comes back through uploadCallback and is sent as numbered messages to the Messenger
 * that registered itself with code 6. Two file observers on the upload and remove directories are
 * created with the same handler in onCreate and stopped in onDestroy.
 */
package com.calverex.loguploader.core.worker.upload;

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
import androidx.annotation.Nullable;

import com.calverex.loguploader.api.LogUploadCallback2;
import com.calverex.loguploader.core.log.FileManager;
import com.calverex.loguploader.core.util.FileUtils;
import com.calverex.loguploader.core.util.LogcatUtils;
import com.tuya.loguploader.upload.StorageService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class DotDogWorker extends Service {

    /**
     * Process-wide guard so that start() starts and binds the service only once; it is shared by
     * all callers in the process.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);

    private static final String WORKER_HANDLER_THREAD = "thing_worker_handler_thread";

    /**
     * Set on login and cleared on logout; written only on the handler thread.
     */
    private volatile String mUid;

    /**
     * Reply Messenger taken from a code 6 message; until one arrives, progress messages are
     * dropped.
     */
    private Messenger client;
    private Messenger messenger;
    private FileObserver uploadFO;
    private FileObserver removeFO;
    private HandlerThread handlerThread;

    /**
     * Extra data forwarded with every upload; it stays null until a code 9 message arrives.
     */
    private volatile HashMap<String, Serializable> extra;

    /**
     * Runs on the worker HandlerThread, so codes 1 to 6 and 9 are handled one at a time in arrival
     * order; unknown codes, including 7, 8, 10 and 11, are ignored.
     */
    class WorkerHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 1:

                    login(msg.obj);

                    break;

                case 2:

                    logout();

                    break;

                case 3:

                    uploadFiles();

                    break;

                case 4:

                    cmd(msg.obj);

                    break;

                case 5:

                    removeLogs();

                    break;

                case 6:

                    registerFromLocal(msg);

                    break;

                case 9:

                    extra(msg.obj);

                    break;

                default:

                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    }

    /**
     * @param msg msg.what == 6
     */
    private void registerFromLocal(Message msg) {
        // A later registration replaces the earlier client, so only the most recent registrant
        // gets progress messages.
        client = msg.replyTo;
    }

    /* 处理cmd消息 */
    private void cmd(Object obj) {
        if (obj == null || !(obj instanceof Bundle)) {
            return;
        }
        String cmd = ((Bundle) obj).getString("CMD_TYPE", null);

        // Only the command value "l" does anything: it dumps the logcat buffers; other values, a
        // missing key or a non-Bundle object are ignored.
        if (!TextUtils.isEmpty(cmd) && cmd.equals("l")) {
            logcat();
        }
    }

    private void extra(Object obj) {
        if (obj == null || !(obj instanceof Bundle)) {
            // A missing or non-Bundle payload resets the extra data to an empty map rather than
            // leaving the previous value.
            extra = new HashMap<>();
        } else {
            // If the Bundle has no "extra" entry, getSerializable returns null and the upload then
            // receives null.
            extra = (HashMap<String, Serializable>) ((Bundle) obj).getSerializable("extra");
        }
    }

    private void logcat() {
        String mainLog = LogcatUtils.getMainLog();
        String eventsLog = LogcatUtils.getEventsLog();
        String radioLog = LogcatUtils.getRadioLog();
        // Joins the main, events and radio logs into one text, each section headed by its name,
        // and hands it to FileManager.
        FileManager.instance.logcat(
                "=== main log ===\n" + mainLog
                        + "\n" + "=== events log ===\n" + eventsLog
                        + "\n" + "=== radio log ===\n" + radioLog);
    }

    private void send2Client(Message msg) {
        // Copies the field to a local once, so the null check and the send use the same Messenger;
        // a RemoteException is only printed.
        Messenger client = this.client;
        if (client != null) {
            try {
                client.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void login(Object obj) {
        if (obj != null && obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            // Reads "uid" and "user" from the Bundle; a missing key gives null, which is passed on
            // unchanged.
            mUid = bundle.getString("uid", null);
            FileManager.instance.setUid(mUid);

            StorageService.instance.syncUser(bundle.getString("user", null));
        }
    }

    private void logout() {
        mUid = null;
        // Clears the uid, closes FileManager, then clears the storage user.
        FileManager.instance.close();

        StorageService.instance.syncUser(null);
    }

    private void uploadFiles() {
        // Passes the service as the context together with the current extra map.
        FileManager.instance.doUpload(DotDogWorker.this, extra);
    }

    private void removeLogs() {
        FileManager.instance.delete();
    }

    /**
     * Maps upload events to outgoing codes: file name as 10, total file count as 11, success as 7
     * and failure as 8; onStart sends nothing.
     */
    private LogUploadCallback2 uploadCallback = new LogUploadCallback2() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProcess(String file) {
            Message msg = Message.obtain();
            msg.what = 10;

            Bundle bundle = new Bundle();

            bundle.putString("extra", file);// filename

            msg.obj = bundle;

            send2Client(msg);
        }

        @Override
        public void onReadyToUpload(int totalFileCount) {
            Message msg = Message.obtain();
            msg.what = 11;

            Bundle bundle = new Bundle();

            bundle.putInt("extra", totalFileCount);

            msg.obj = bundle;

            send2Client(msg);
        }

        @Override
        public void onSuccess() {
            Message msg = Message.obtain();
            msg.what = 7;
            send2Client(msg);
        }

        @Override
        public void onFailed(@Nullable String errorCode, @Nullable String errorMsg) {

            Message msg = Message.obtain();
            msg.what = 8;
            Bundle bundle = new Bundle();
            // Null error values are sent as empty strings so the client always finds both keys.
            bundle.putString("errorCode", errorCode == null ? "" : errorCode);
            bundle.putString("errorMsg", errorMsg == null ? "" : errorMsg);
            msg.obj = bundle;
            send2Client(msg);
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        // Clients talk to the service only through this Messenger, which onCreate sets up.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The callback is registered before the handler exists, so uploads started by the first
        // messages already report progress.
        FileManager.instance.setUploadCallback(uploadCallback);

        handlerThread = new HandlerThread(WORKER_HANDLER_THREAD);
        handlerThread.start();

        Handler handler = new Handler(handlerThread.getLooper(), new WorkerHandlerCallBack());

        messenger = new Messenger(handler);

        // Both observers get the same handler as the messenger, so their work shares the single
        // worker thread.
        uploadFO = new UploadFileObserver(FileUtils.getUploadLogDir(DotDogWorker.this), handler);

        removeFO = new RemoveFileObserver(FileUtils.getRemoveLogDir(DotDogWorker.this), handler);


        uploadFO.startWatching();
        removeFO.startWatching();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        uploadFO.stopWatching();
        removeFO.stopWatching();
        // Quitting the looper drops any messages still queued.
        handlerThread.quit();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public static void start(Context context, ServiceConnection co) {
        // After a successful bind, later calls return at once, even with a different connection.
        if (started.get()) {
            return;
        }
        try {
            Intent intent = new Intent(context, DotDogWorker.class);
            context.startService(intent);
            // The flag is set only when the bind succeeds, so a failed bind or a caught
            // SecurityException or IllegalStateException lets a later call try again.
            if (context.bindService(intent, co, Context.BIND_AUTO_CREATE)) {
                started.set(true);
            }
        } catch (SecurityException | IllegalStateException ignored) {
        }
    }
}
