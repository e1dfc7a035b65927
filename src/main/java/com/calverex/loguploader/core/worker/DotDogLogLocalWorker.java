/*
 * Connects local logging with a worker on the other side of a Messenger. Calls made through the
 * IDotDogLog from getDotDogFeature do one of two things. Some post numbered messages to a handler
 * on LogWorkerThread's looper, which writes events through FileManager, closes it, starts uploads
 * and relays upload results. Others send numbered messages straight to talkWorkerProcessor.
 * talkWorkerProcessor is assigned from outside; until it is set, remote sends return false and
 * login details are held back, and registerLocalMessenger should run once it is set.
 */
package com.calverex.loguploader.core.worker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.UploadCallback;
import com.calverex.loguploader.core.Event;
import com.calverex.loguploader.core.log.FileManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.LogWorkerThread;

@SuppressLint("TuyaThreadUsage")
@Keep
public final class DotDogLogLocalWorker {

    /**
     * Appended after each stored event, so entries in the file are split by a newline and a rule.
     */
    private static final String SEPARATOR = "\n==========================";
    private static volatile DotDogLogLocalWorker sInstance = null;

    /**
     * Built lazily by getDotDogFeature with double-checked locking; volatile so other threads see
     * the fully built object.
     */
    private volatile IDotDogLog outer;

    /**
     * Login details held while no remote Messenger exists; registerLocalMessenger clears them and
     * replays the login.
     */
    private String mUser = null;
    private String mUid = null;

    private Messenger mLocalMessenger;
    /**
     * Assigned from outside; every reader copies it into a local first, so a change between the
     * null check and send cannot cause a null dereference.
     */
    public volatile Messenger talkWorkerProcessor;

    /**
     * Only one pending upload callback is kept: a new upload replaces it, and success or failure
     * clears it so it fires once.
     */
    private UploadCallback callback;

    /**
     * Maps local codes to actions: 1 stores or forwards an event, 2 starts an upload, 3 registers
     * with the remote side, 4 closes the file, 7 and 8 report upload success or failure; other
     * codes go to the base Handler.
     */
    public class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Object obj = msg.obj;
                    // A code-1 message without an Event payload is dropped.
                    if (null != obj && obj instanceof Event) {
                        log((Event) obj);
                    }
                }
                break;
                case 2: {
                    upload(msg);
                }
                break;
                case 3: {
                    registerInner();
                }
                break;
                case 4: {
                    logout();
                }
                break;
                case 7: {
                    uploadSuccess();
                }
                break;
                case 8: {
                    uploadFailure(msg);
                }
                break;
                default: {
                    super.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Every handler case runs on this looper, so callback, mLocalMessenger and the FileManager calls see a
     * single thread.
     */
    private final Handler mH = new WorkerHandler(LogWorkerThread.getLooper());

    private DotDogLogLocalWorker(Context ctx) {
    }

    /**
     * The first call creates the instance under the class lock; later calls return it whatever
     * context they pass.
     */
    public static DotDogLogLocalWorker get(Context ctx) {
        if (null == sInstance) {
            synchronized (DotDogLogLocalWorker.class) {
                if (null == sInstance) {
                    sInstance = new DotDogLogLocalWorker(ctx);
                }
            }
        }
        return sInstance;
    }

    private void log(Event event) {
        if (event.getChannelType() == Event.CHANNEL_TYPE_STORE) {
            FileManager.instance.log(event.toString() + SEPARATOR);
        } else if (event.getChannelType() == Event.CHANNEL_TYPE_MERGED_STORE) {
            // A batch flushed by the event cache: each event is stored, then the cache is told.
            List<Event> events = event.toListEvent();
            if (null != events) {
                for (Event e : events) {
                    FileManager.instance.log(e.toString() + SEPARATOR);
                }
            }
            // Runs even when the batch list was null, and otherwise only after all its events are
            // written.
            Event.CleanEvent cleanEvent = event.getCleanEvent();
            if (null != cleanEvent) {
                cleanEvent.onClean();
            }
        } else if (event.getChannelType() == Event.CHANNEL_TYPE_FORWARD) {
            // Read once so the null check and send use the same Messenger; with no processor the
            // event is dropped.
            Messenger processor = talkWorkerProcessor;
            if (null != processor) {
                Bundle b = new Bundle();
                b.putString("CMD_TYPE", event.getType());
                Message message = Message.obtain();
                // Remote code 4 carries only the event's type under CMD_TYPE, not its payload or
                // time.
                message.what = 4;
                message.obj = b;
                try {
                    processor.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void logout() {
        FileManager.instance.close();
    }

    /**
     * Registers at most once. The local Messenger wraps mH, so messages sent back to it, such as
     * codes 7 and 8, land in this handler. If the send fails the field is reset, letting a later
     * code 3 try again.
     */
    private void registerInner() {
        if (null == mLocalMessenger) {
            mLocalMessenger = new Messenger(mH);
            Message message = Message.obtain();
            message.what = 6;
            message.replyTo = mLocalMessenger;
            if (!sendToRemote(message)) {
                mLocalMessenger = null;
            }

        }
    }

    /**
     * Returns true only when a processor exists and send did not throw; a RemoteException is
     * printed and reported as false.
     */
    private boolean sendToRemote(Message message) {
        Messenger processor = talkWorkerProcessor;
        if (null != processor) {
            try {
                processor.send(message);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void upload(Message msg) {
        Object obj = msg.obj;
        HashMap<String, Serializable> map = null;
        if (null != obj && obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            // Unchecked casts: a bundle missing either key leaves that value null, and a missing
            // callback clears any pending one.
            map = (HashMap<String, Serializable>) bundle.getSerializable("extra");
            callback = (UploadCallback) bundle.getSerializable("callback");
        }
        // An empty map is sent when none came in, so the remote code 9 always carries an extra
        // entry.
        if (null == map)
            map = new HashMap<>();
        Message msg1 = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra", map);
        msg1.what = 9;
        msg1.obj = bundle;
        // The extras go out before the local upload starts; if FileManager reports it did not upload, code
        // 3 is sent to the remote side.
        sendToRemote(msg1);
        // Runs on the looper thread, so messages queued behind it wait until FileManager.upload
        // returns.
        boolean pulled = FileManager.instance.upload();
        if (!pulled) {
            Message msg2 = Message.obtain();
            msg2.what = 3;
            sendToRemote(msg2);
        }
    }

    private void uploadFailure(Message msg) {
        // Empty strings are reported when the failure message has no bundle or lacks either key.
        String errCode = "";
        String errMsg = "";
        Bundle bundle = (Bundle) msg.obj;
        if (bundle != null) {
            errCode = bundle.getString("errorCode", "");
            errMsg = bundle.getString("errorMsg", "");
        }
        if (null != callback) {
            callback.onFailed(errCode, errMsg);
            callback = null;
        }
    }

    private void uploadSuccess() {
        if (null != callback) {
            callback.onSuccess();
            callback = null;
        }
    }

    /**
     * Double-checked, so concurrent callers share one DotDogFeature.
     */
    public IDotDogLog getDotDogFeature() {
        if (null == outer) {
            synchronized (this) {
                if (null == outer) {
                    outer = new DotDogFeature();
                }
            }
        }
        return outer;
    }

    /**
     * Registration is queued as code 3 so mLocalMessenger is touched only on the looper thread.
     * The held-back login is cleared and sent directly, so it may reach the remote side before the
     * code 6 registration; if talkWorkerProcessor is still null, login stores it again.
     */
    public void registerLocalMessenger() {
        getDotDogFeature();
        mH.sendMessage(Message.obtain(mH, 3));
        if (null != mUid && null != mUser) {
            String user = mUser;
            String uid = mUid;
            mUser = null;
            mUid = null;
            getDotDogFeature().login(user, uid);
        }
    }

    /**
     * Hands over the events that are cached and not yet flushed to a channel.
     */
    @Keep
    public interface ForcePushLog {
        List<Event> a();
    }

    /**
     * Implemented here by DotDogFeature, which getDotDogFeature returns.
     */
    @Keep
    public interface IDotDogLog {

        void login(String user, String uid);

        void logout();

        void send(Event event);

        void upload(HashMap<String, Serializable> extra, UploadCallback callback);
    }

    public class DotDogFeature implements IDotDogLog {

        @Override
        public void login(String user, String uid) {
            // Without a remote Messenger the details are stored rather than sent, and a later
            // login overwrites earlier stored values.
            if (null == talkWorkerProcessor) {
                mUser = user;
                mUid = uid;
                return;
            }
            Message message = Message.obtain();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("user", user);
            bundle.putString("uid", uid);
            message.obj = bundle;
            sendToRemote(message);
        }

        @Override
        public void logout() {
            // The file close is queued for the looper while remote code 2 goes out at once on the
            // caller's thread, so the two are not ordered against each other.
            mH.sendMessage(Message.obtain(mH, 4));
            Message message = Message.obtain();
            message.what = 2;
            sendToRemote(message);
        }

        @Override
        public void send(Event event) {
            // Events queue in send order and are written one at a time on the looper thread.
            mH.sendMessage(Message.obtain(mH, 1, event));
        }

        @Override
        public void upload(HashMap<String, Serializable> extra, UploadCallback callback) {
            // onStart fires on the caller's thread before the upload is queued; the outcome
            // arrives later on the looper thread through code 7 or 8.
            if (callback != null)
                callback.onStart();
            Message message = Message.obtain(mH);
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra", extra);
            bundle.putSerializable("callback", callback);
            message.obj = bundle;
            mH.sendMessage(message);
        }
    }
}
