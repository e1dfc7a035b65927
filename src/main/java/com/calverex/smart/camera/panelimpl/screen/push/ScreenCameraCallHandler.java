/*
 * Shows an incoming camera call as a high-priority call notification with answer and reject
 * actions, plays a looping vibration, and removes it all when the call ends. startCallService
 * looks up the device, checks notification permissions and queues ScreenCameraWorker with the call
 * data. The worker calls onStartCommand, which stores the bundle, registers this object with the
 * call SDK, publishes it as sharedInstance and posts notification 203. Call-state callbacks post
 * message 1 to a main-thread handler, which cancels the notification and runs destroy to
 * unregister, stop vibrating and clear sharedInstance. While sharedInstance is set, a new
 * startCallService only shows a toast.
 */
package com.calverex.smart.camera.panelimpl.screen.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingNotificationUtils;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.ui.ICallInterface;
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService;
import com.tuya.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.PlayMediaEnum;

import unnamed.ChannelSetupHelper;
import unnamed.NotificationChannelFactory;

public class ScreenCameraCallHandler implements ICallInterface {
    /**
     * Read once from resources when the class loads, and used as the user-visible name when the
     * notification channel is created.
     */
    private static final String channelName = AppUtils.getContext().getString(R.string.H);

    /**
     * Prefixed with the package name; the reject broadcast carries this action and
     * handleNotificationAction acts only on it.
     */
    private static final String rejectCallAction = AppUtils.getContext().getPackageName() + ".REJECT_CALL";

    /**
     * Kept so stopVibration can cancel the repeating pattern started in startVibration.
     */
    private Vibrator vibrator;

    private ICallInterfaceListener listener;

    /**
     * Set in onStartCommand and registered with the call SDK; removeCallInterface2 unregisters it
     * and sets it back to null.
     */
    private ThingCall thingCall;

    /**
     * Bundle passed to onStartCommand; its extras are copied into the tap, reject and answer
     * intents of the notification.
     */
    private Bundle params;
    private String url;

    private String cameraUuid;

    private String title;
    private String content;

    /**
     * Runs on the main thread via message 1: cancels notification 203, then stopRinging leads
     * through release to destroy.
     */
    private void clearCall() {
        L.e("ScreenCameraCallHandler", "clear");
        stopForeground(true);
        stopRinging();
    }

    private static ScreenCameraCallHandler sharedInstance;

    /**
     * Creates an instance lazily when none exists; ScreenCameraWorker reaches onStartCommand
     * through this method.
     */
    public static ScreenCameraCallHandler getSharedInstance() {
        if (sharedInstance == null) {
            L.warn("ScreenCameraCallHandler", "sharedInstance is null");
            sharedInstance = new ScreenCameraCallHandler();
        }
        return sharedInstance;
    }

    /**
     * Setting thingCall to null after removal makes later calls, such as a second destroy, do
     * nothing.
     */
    private void removeCallInterface2() {
        if (thingCall != null) {
            L.e("ScreenCameraCallHandler", "removeCallInterface");
            if (ThingCallSDK.INSTANCE.getCallModelService() != null) {
                ThingCallSDK.INSTANCE.getCallModelService().removeCallInterface(thingCall, this);
            }
            thingCall = null;
        }
    }

    /**
     * Expects a "params" bundle with the camera uuid, call, title and content, plus an optional
     * "url" extra. All work happens in the device lookup callback.
     */
    public static void startCallService(Intent intent) {
        Bundle bundle = intent.getBundleExtra("params");

        DeviceInfoUtils.getDeviceBean(bundle.getString("extra_camera_uuid"), new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean deviceBean) {
                // A non-null sharedInstance means a call notification is already showing, so the
                // second call is only reported through a toast with the device name.
                if (ScreenCameraCallHandler.sharedInstance != null) {
                    L.warn("ScreenCameraCallHandler", "Tried to start the screen camera call service when it's already started");
                    String content = deviceBean.name + "\n" + AppUtils.getContext().getString(R.string.h);
                    CameraToastUtil.showToast(AppUtils.getContext(), content, Toast.LENGTH_LONG, Gravity.CENTER);
                    return;
                }
                try {
                    // On API 33 and above, notifications must be enabled. On API 34 and above,
                    // when the app also targets 34, permission for a full-screen intent is needed
                    // too; otherwise nothing is queued.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        NotificationManager notificationManager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (!notificationManager.areNotificationsEnabled()) {
                            L.e("ScreenCameraCallHandler", "startCallService areNotificationsEnabled false");
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                                && MicroContext.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                                && !notificationManager.canUseFullScreenIntent()) {
                            L.warn("ScreenCameraCallHandler", "startCallService canUseFullScreenIntent false");
                            return;
                        }
                        // The ThingCall is turned into a JSON string because WorkManager Data
                        // holds only simple values; ScreenCameraWorker parses it back.
                        ThingCall thingCall = bundle.getParcelable("thing_call");
                        String url = intent.getStringExtra("url");

                        L.e("ScreenCameraCallHandler", "Android >= 34   IPC ScreenCameraWorker enqueue");

                        Data.Builder builder = new Data.Builder();
                        builder.putString("url", url).putString("extra_camera_uuid", bundle.getString("extra_camera_uuid"))
                                .putString("thing_call", JSON.toJSONString(thingCall)).putString("title", bundle.getString("title"))
                                .putString("content", bundle.getString("content"));
                        Data data = builder.build();

                        OneTimeWorkRequest pushWork = new OneTimeWorkRequest.Builder(ScreenCameraWorker.class)
                                .setInputData(data)
                                .addTag("IPC-ScreenCameraWorker")
                                .build();
                        // The notification is posted later, by ScreenCameraWorker, not inside this
                        // callback.
                        WorkManager.getInstance(AppUtils.getContext()).enqueue(pushWork);
                    } else {
                        // Below API 33 only the general notification check applies; the call data
                        // reaches the worker the same way.
                        L.e("ScreenCameraCallHandler", "Android >= 23  IPC ScreenCameraWorker enqueue");
                        if (!ThingNotificationUtils.areNotificationsEnabled(AppUtils.getContext())) {
                            L.e("ScreenCameraCallHandler", "startCallService areNotificationsEnabled false");
                            return;
                        }
                        ThingCall thingCall = bundle.getParcelable("thing_call");
                        String url = intent.getStringExtra("url");

                        Data.Builder builder = new Data.Builder();
                        builder.putString("url", url);
                        builder.putString("extra_camera_uuid", bundle.getString("extra_camera_uuid"))
                                .putString("thing_call", JSON.toJSONString(thingCall)).putString("title", bundle.getString("title"))
                                .putString("content", bundle.getString("content"));
                        Data data = builder.build();

                        OneTimeWorkRequest pushWork = new OneTimeWorkRequest.Builder(ScreenCameraWorker.class)
                                .setInputData(data)
                                .addTag("IPC-ScreenCameraWorker")
                                .build();
                        WorkManager.getInstance(AppUtils.getContext()).enqueue(pushWork);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    L.warn("ScreenCameraCallHandler", e.toString());
                    try {
                        // Any failure, even an Error, is logged and the intent is passed to
                        // stopService; a failure there is ignored.
                        AppUtils.getContext().stopService(intent);
                    } catch (Exception ex) {

                    }
                }
            }

            // A failed device lookup ends the flow with no notification and no log.
            @Override
            public void failed(String errorCode, String errorMessage) {

            }
        });
    }

    private void showIncoming() {
        showIncomingNotification();
    }

    /**
     * Pattern {1500, 500} means 1500 ms off, then 500 ms on; repeat index 0 loops this 2-second
     * cycle until cancel is called. Failures to get or start the vibrator are ignored.
     */
    private void startVibration() {
        try {
            vibrator = (Vibrator) AppUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = new long[]{1500, 500};
            vibrator.vibrate(pattern, 0);
        } catch (Exception ignore) {
        }
    }

    /**
     * Just delegates to destroy; stopRinging reaches teardown through here.
     */
    private void release() {
        destroy();
    }

    // Message 1 tears down the incoming-call notification on the main thread
    private Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Returning false also lets the Handler's own handleMessage run, which does nothing for a
        // plain Handler. Other message codes are ignored.
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (1 == msg.what) {
                clearCall();
            }
            return false;
        }
    });

    /**
     * Clearing the field makes repeated stops harmless.
     */
    private void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }


    @Override
    @Nullable
    public ICallInterfaceListener getListener() {
        return listener;
    }

    /**
     * Every state listed below posts the same teardown message; any other target state is ignored
     * and leaves the notification up.
     */
    @Override
    public void onTargetStateChanged(@NonNull ThingCall call) {
        L.e("ScreenCameraCallHandler", "call.targetState --" + call.getTargetState() + ",sessionId=" + call.getSessionId());
        switch (call.getTargetState()) {
            case BUSY:
                uiHandler.sendEmptyMessage(1);
                break;
            case HANG_UP:
            case STOP:
            case ERROR:
            case CANCEL:
                uiHandler.sendEmptyMessage(1);
                break;
            case ALREADY_ANSWERED:
                uiHandler.sendEmptyMessage(1);
                break;
            case ALREADY_REJECTED:
                uiHandler.sendEmptyMessage(1);
                break;
            case ANSWER:
                uiHandler.sendEmptyMessage(1);
                break;
            case OTHER_ANSWERED:
                uiHandler.sendEmptyMessage(1);
                break;
            default:
        }
    }

    /**
     * Tears down through the main-thread handler, like the state callbacks.
     */
    @Override
    public void onCallCancel(@NonNull ThingCall call) {
        L.e("ScreenCameraCallHandler", "callCancel");
        uiHandler.sendEmptyMessage(1);
    }


    /**
     * Called for notification broadcasts. For the reject action it informs the call listener, if
     * one is set, and then removes the notification and destroys the handler directly, without
     * going through the handler. Any other action is ignored.
     */
    public void handleNotificationAction(Intent intent) {
        L.debug("ScreenCameraCallHandler", "handleNotificationAction "+ intent.getAction());
        if (rejectCallAction.equals(intent.getAction())) {
            if (listener!=null) {
                listener.reject();
            }
            stopForeground(true);
            stopRinging();
        }
    }

    @Override
    public void setListener(@Nullable ICallInterfaceListener iCallInterfaceListener) {
        L.e("ScreenCameraCallHandler", "setListener="+iCallInterfaceListener);
        this.listener = iCallInterfaceListener;
    }

    /**
     * Clearing sharedInstance lets the next startCallService go ahead instead of only showing the
     * toast.
     */
    public void destroy() {
        L.e("ScreenCameraCallHandler", "onDestroy, sharedInstance = null");
        removeCallInterface2();
        stopVibration();
        sharedInstance = null;
    }

    /**
     * Both paths return START_NOT_STICKY. A null bundle destroys the handler without showing
     * anything.
     */
    public int onStartCommand(Bundle bundle, String url) {
        L.e("ScreenCameraCallHandler", "onStartCommand");
        if (bundle == null) {
            L.warn("ScreenCameraCallHandler", "bundle is null");
            release();
            return Service.START_NOT_STICKY;
        }
        String cameraUuid = bundle.getString("extra_camera_uuid");
        this.params = bundle;
        thingCall = bundle.getParcelable("thing_call");
        // UI launch success is reported before this object is registered for the call, and only
        // when the call and the SDK service are both present.
        if (null != thingCall && ThingCallSDK.INSTANCE.getCallModelService() != null) {
            ThingCallSDK.INSTANCE.getCallModelService().launchUISuccess(thingCall, null);
            ThingCallSDK.INSTANCE.getCallModelService().addCallInterface(thingCall, this);
        }
        this.cameraUuid = cameraUuid;
        this.title = bundle.getString("title");
        this.content = bundle.getString("content");
        this.url = url;

        L.e("ScreenCameraCallHandler", "onStartCommand, sharedInstance");
        // Published before the notification is built, so startCallService treats the call as
        // active from here on.
        sharedInstance = this;

        showIncoming();

        return Service.START_NOT_STICKY;
    }

    /**
     * Builds notification 203 from the fields onStartCommand set, so it must run after them. It
     * also sets up the channel and starts vibration once the notification is posted.
     */
    public void showIncomingNotification() {
        AbsCameraPushService absCameraPushService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
        // Uses the push service's small icon, falling back to a default drawable when the service
        // is missing or returns 0.
        int redId = 0;
        if (absCameraPushService != null) {
            redId = absCameraPushService.getNotificationSmallIconResId();
        }

        if (redId == 0) {
            L.warn("ScreenCameraCallHandler", "redId == 0");
            redId = com.calverex.smart.base.R.drawable.o;
        }
        AbsCameraPanelUiService uiService = MicroServiceManager
                .getInstance()
                .findServiceByInterface(AbsCameraPanelUiService.class.getName());
        Intent intent;
        // On API 29 and above with no activity in the stack, the tap opens the screen camera
        // activity directly with params as extras; otherwise it goes through the app's router
        // action with url and params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isActivityStackEmpty()) {
            Class<?> cls = uiService.getScreenCameraActivityClass();
            intent = new Intent(AppUtils.getContext(), cls);
            intent.putExtras(params);
            L.e("ScreenCameraCallHandler", "showIncoming App OnBackground");
        } else {
            intent = new Intent();
            intent.setAction("com.calverex.smart.action.router");
            intent.setPackage(AppUtils.getContext().getPackageName());
            intent.putExtra("url", url);
            intent.putExtra("params", params);

            L.e("ScreenCameraCallHandler", "showIncoming App not Background");
        }
        // 设置点击通知的PendingIntent
        PendingIntent contentIntent = PendingIntent.getActivity(AppUtils.getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;

        // FLAG_UPDATE_CURRENT above replaces the extras of the request-code-0 activity
        // PendingIntent, so each call's tap intent carries its own params.
        builder = new Notification.Builder(AppUtils.getContext())
                .setSmallIcon(redId)
                .setContentTitle(AppUtils.getContext().getString(R.string.a))
                .setContentText(title)
                .setSubText(content)
                .setContentIntent(contentIntent)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_MAX);
        // Same sound URI is used to check the existing channel and to create a new one, so the
        // equals test below compares like with like.
        Uri notification = Uri.parse(PlayMediaEnum.to(13).medialFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean needCreate = false;
            try {
                NotificationManager notificationManager = (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // The older channel id is always removed so only the "_new" channel remains.
                NotificationChannel oldChannel = notificationManager.getNotificationChannel("thing_screen_camera_front");
                if (oldChannel != null) {
                    notificationManager.deleteNotificationChannel(oldChannel.getId());
                }
                NotificationChannel otherChannel = notificationManager.getNotificationChannel("thing_screen_camera_front_new");
                if (otherChannel != null) {
                    // The existing channel is kept only if importance is at least high, its sound
                    // matches and vibration is on. Otherwise it is deleted and recreated, because
                    // an app cannot change a channel's sound or importance once the channel is
                    // created.
                    if (otherChannel.getImportance() >= NotificationManager.IMPORTANCE_HIGH &&
                            notification.equals(otherChannel.getSound()) &&
                            otherChannel.shouldVibrate()) {
                        needCreate = false;
                        L.debug("ScreenCameraCallHandler", "needCreate = false no need create channel");
                    } else {
                        needCreate = true;
                        L.debug("ScreenCameraCallHandler", "User messed up the notification channel; deleting it and creating a proper one");
                        notificationManager.deleteNotificationChannel("thing_screen_camera_front_new");
                    }
                } else {
                    needCreate = true;
                }

                if (needCreate) {
                    ChannelSetupHelper.prepare();
                    NotificationChannel channel = NotificationChannelFactory.create("thing_screen_camera_front_new", channelName, NotificationManager.IMPORTANCE_HIGH);
                    channel.setBypassDnd(true);
                    channel.setSound(Uri.parse(PlayMediaEnum.to(13).medialFile), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    channel.enableLights(true);
                    channel.canShowBadge();
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.warn("ScreenCameraCallHandler", "NotificationManager createNotificationChannel failed");
            }
            builder.setChannelId("thing_screen_camera_front_new");
        } else {
            // Before Android O the sound is set on the notification itself, on the ring stream.
            builder.setSound(notification, AudioManager.STREAM_RING);
        }

        Intent rejectIntent = new Intent(AppUtils.getContext(), ScreenCameraCallBroadcastReceiver.class);
        rejectIntent.setAction(rejectCallAction);
        // The reject broadcast carries the same extras as the tap intent, so the receiver gets the
        // call params.
        rejectIntent.putExtras(intent.getExtras());

        // The reject broadcast uses request code 0 and the answer activity request code 1, so
        // they do not replace each other or the tap intent. FLAG_CANCEL_CURRENT drops the
        // PendingIntent left from a previous call.
        PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(AppUtils.getContext(), 0,
                rejectIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Action has an icon but an empty title; its click target is also attached to the custom
        // view below.
        builder.addAction(R.drawable.b, "", rejectPendingIntent);

        Intent receiveIntent = new Intent("com.calverex.smart.action.router");
        receiveIntent.putExtra("url", url);
        Bundle extra = new Bundle();
        // The auto-accept flag is put before params are merged, so a value for the same key
        // already in params would replace it.
        extra.putBoolean("extra_screen_camera_auto_accept", true);
        extra.putAll(params);
        receiveIntent.putExtra("params", extra);
        receiveIntent.setPackage(MicroContext.getApplication().getPackageName());
        // NEW_TASK is set because this activity can start from a notification, outside any
        // activity.
        receiveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent receivePendingIntent = PendingIntent.getActivity(AppUtils.getContext(), 1, receiveIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.addAction(R.drawable.a, "", receivePendingIntent);

        builder.setShowWhen(false);
        // 设置背景颜色，支持ARGB
        builder.setColor(0xffeb5729);

        // Vibration comes from startVibration after the notification is posted, not from a
        // notification pattern.
        builder.setVibrate(new long[0]);
        builder.setCategory(Notification.CATEGORY_CALL);

        // The tap intent doubles as the full-screen intent, with high priority set to true.
        builder.setFullScreenIntent(contentIntent, true);

        Notification notification1 = builder.build();
        //定义RemoteViews，生成自定义通知
        RemoteViews remoteView = new RemoteViews(AppUtils.getContext().getPackageName(),
                R.layout.d);
        try {
            // The app's launcher icon is shown in the custom layout; if the package lookup fails,
            // the image is left unset.
            int icon = AppUtils.getContext().getPackageManager().getPackageInfo(AppUtils.getContext().getApplicationInfo().packageName, 0).applicationInfo.icon;
            remoteView.setImageViewResource(R.id.c, icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        remoteView.setTextViewText(R.id.i, title);
        remoteView.setTextViewText(R.id.h, content);

        //设置按钮点击事件
        remoteView.setOnClickPendingIntent(R.id.b, receivePendingIntent);
        remoteView.setOnClickPendingIntent(R.id.d, rejectPendingIntent);

        // One RemoteViews object is used for the collapsed, expanded and heads-up views, with
        // answer and reject bound to buttons in it.
        notification1.bigContentView = remoteView;
        notification1.headsUpContentView = remoteView;
        notification1.contentView = remoteView;

        try {
            int icon = AppUtils.getContext().getPackageManager().getPackageInfo(AppUtils.getContext().getApplicationInfo().packageName, 0).applicationInfo.icon;
            builder.setLargeIcon(BitmapFactory.decodeResource(AppUtils.getContext().getResources(),
                    icon));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            L.e("ScreenCameraCallHandler", "NotificationManager startForeground");
            NotificationManager manager = (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 203 must match the cancel in stopForeground. Vibration starts only after the
            // notify succeeds; on failure the handler is destroyed.
            manager.notify(203, notification1);
            startVibration();
        } catch (Exception e) {
            L.warn("ScreenCameraCallHandler", "startForeground Exception：" + e);
            stopRinging();
        }
    }

    /**
     * Only cancels notification 203, and only when removeNotification is true; errors are logged
     * and ignored.
     */
    public void stopForeground(boolean removeNotification) {
        L.e("ScreenCameraCallHandler", "stopForeground, removeNotification=" + removeNotification);
        try {
            NotificationManager notificationManager = (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (removeNotification) {
                notificationManager.cancel(203);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("ScreenCameraCallHandler", "stopForeground,exception=" + e.getMessage());
        }
    }

    /**
     * Despite the name, this runs full teardown through release and destroy: unregister the call,
     * stop vibration and clear sharedInstance.
     */
    public void stopRinging() {
        L.e("ScreenCameraCallHandler", "stopRinging");
        release();
    }

    /**
     * A call timeout uses the same teardown path on the main thread.
     */
    @Override
    public void timeout() {
        L.e("ScreenCameraCallHandler", "time out");
        uiHandler.sendEmptyMessage(1);
    }
}
