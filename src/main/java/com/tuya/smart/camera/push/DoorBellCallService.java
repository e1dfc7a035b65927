/*
 * Runs an incoming doorbell call as a foreground service. startCallService starts it once the
 * device is found. onStartCommand copies the call details from the params bundle into fields and
 * posts a high-priority call notification with reject and accept actions, while the phone
 * vibrates. Only one call is handled at a time through the static instance; a second start only
 * shows a toast naming the device. The service stops itself after 25 seconds, on reject, or when
 * stopCallService is called, and onDestroy clears the foreground state, vibration, pending
 * callbacks and the data-point helper.
 */
package com.tuya.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.RemoteViews;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCallingActivity;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panel.api.AbsCameraDoorbellService;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.api.MicroContext;
import unnamed.NotificationIconHelper;
import unnamed.DeviceMotionParams;
import unnamed.CameraViewIds;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.LayoutRes4;
import unnamed.CameraStringIds;
import com.calverex.stencil.component.media.PlayMediaEnum;
import com.calverex.smart.camera.utils.L;

/**
 * 后台来电服务
 */
public class DoorBellCallService extends Service {
    /**
     * Evaluated at class load, so MicroContext must already hold a context when this class is
     * first used.
     */
    public static final String channelName = MicroContext.b().getString(CameraStringIds.push_channel_front_doorbell);
    /**
     * Both action strings are prefixed with the package name. They are set as the actions of the
     * notification's broadcast intents, and handleNotificationAction uses them to tell reject from
     * accept.
     */
    public static final String rejectAction = MicroContext.b().getPackageName() + ".REJECT_CALL";
    public static final String acceptAction = MicroContext.b().getPackageName() + ".ACCEPT_CALL";

    /**
     * Created in showIncomingWithTimeout. It runs the 25-second timeout and the delayed accept,
     * and its callbacks are removed in onDestroy.
     */
    public Handler handler;
    /**
     * Non-null only while vibrating; stopVibration cancels the vibration and clears this field.
     */
    public Vibrator vibrator;
    /**
     * The call details below are copied from the start intent in onStartCommand and stay null
     * until a call is taken on.
     */
    public String devId;
    public String cameraType;
    public String title;
    public String content;
    public Bundle params;
    public String url;
    /**
     * Created for devId in onStartCommand and destroyed in onDestroy. answerCall uses it to
     * publish the answered value.
     */
    public IThingIPCDpHelper dpHelper;

    /**
     * Set in onStartCommand when a call is taken on and cleared in onDestroy. While it is
     * non-null, further starts only show a toast instead of a second call.
     */
    public static DoorBellCallService instance;

    public static DoorBellCallService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Looks up the device named in the params bundle and starts the service only on success, as a
     * foreground service on O and later. Lookup failures and start errors are dropped. The intent
     * must carry a params bundle.
     */
    public static void startCallService(Intent intent) {
        DeviceInfoUtils.getDeviceBean(intent.getBundleExtra("params").getString("devId"), new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean deviceBean) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        MicroContext.b().startForegroundService(intent);
                    } else {
                        MicroContext.b().startService(intent);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void failed(String s, String s1) {
            }
        });
    }

    /**
     * Opens the call screen through the router with the stored url and params plus an auto-accept
     * flag. NEW_TASK is needed because the activity is started from a service. params must already
     * be set, which happens in onStartCommand.
     */
    public final void startAutoAcceptActivity() {
        Intent intent = new Intent("com.tuya.smart.action.router");
        intent.putExtra("url", url);

        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_doorbell_auto_accept", true);
        bundle.putAll(params);

        intent.putExtra("params", bundle);
        intent.setPackage(MicroContext.b().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    /**
     * Publishes the answered value on the doorbell feedback data point, then opens the screen 500
     * ms later through handler. handler exists once showIncomingWithTimeout has run.
     */
    public final void answerCall() {
        dpHelper.publishDps("ipc_doorbell_fb", DeviceMotionParams.ANSWERED.getDpValue(),null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoAcceptActivity();
            }
        }, 500);
    }

    /**
     * On reject, the doorbell micro-service handles the call for devId and cameraType, then the
     * notification is removed and the service stops. On accept, only cameraType doorbell answers
     * through the data point; other types open the screen directly. Any other action is ignored.
     */
    public void handleNotificationAction(Intent intent) {
        L.a("DoorBellCallService", "handleNotificationAction " + intent.getAction());
        if (rejectAction.equals(intent.getAction())) {

            AbsCameraDoorbellService doorbellService = (AbsCameraDoorbellService) MicroServiceManager.b().a(AbsCameraDoorbellService.class.getName());
            if (doorbellService != null) {
                doorbellService.handleDoorbellCall(devId, cameraType);
            }

            stopForeground(true);
            stopCallService();
        } else if (acceptAction.equals(intent.getAction())) {
            if ("doorbell".equals(cameraType)) {
                answerCall();
            } else {
                startAutoAcceptActivity();
            }
        }
    }

    /**
     * Builds the call notification and posts it as foreground id 202. Its tap and full-screen
     * intents open the call screen, and two broadcast actions carry reject and accept. On Lollipop
     * and later a custom layout replaces the standard views.
     */
    public final void showIncomingNotification() {
        int acceptIconRes = R.drawable.camera_speaker_btn_active;
        int rejectIconRes = R.drawable.camera_speaker_btn_cancel;

        // On Q and later with the app in the background, the notification opens the call activity
        // directly; otherwise it goes through the router.
        boolean panelIsRunOnBackground = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && MicroContext.isAppInBackground();
        Class targetActivity;
        Intent contentIntent;
        // Doorbell types go to the calling screen and other types to the direct camera screen;
        // both get params as flat extras.
        if (panelIsRunOnBackground) {
            if ("doorbell".equals(cameraType)) {
                targetActivity = DoorBellCallingActivity.class;
            } else {
                targetActivity = DoorBellDirectCameraActivity.class;
            }

            contentIntent = new Intent(this, targetActivity);
            contentIntent.putExtras(params);
            L.d("DoorBellCallService", "showIncoming App OnBackground");
        } else {
            contentIntent = new Intent();
            contentIntent.setAction("com.tuya.smart.action.router");
            contentIntent.setPackage(MicroContext.b().getPackageName());
            contentIntent.putExtra("url", url);
            contentIntent.putExtra("params", params);
            L.d("DoorBellCallService", "showIncoming App not Background");
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a later call replaces the extras of the
        // earlier open intent. Newer Android releases require FLAG_IMMUTABLE or FLAG_MUTABLE to be
        // stated.
        PendingIntent pendingToOpen = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(NotificationIconHelper.getSmallIcon())
                .setContentTitle(getString(CameraStringIds.app_name))
                .setContentText(title)
                .setSubText(content)
                .setContentIntent(pendingToOpen)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_MAX);

        // This sound is set on a new channel and compared against an existing channel's sound.
        Uri ringPathUri = Uri.parse(PlayMediaEnum.to(13).medialFile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // 删除错误的通道
            NotificationChannel channel = notificationManager.getNotificationChannel("tuya_doorbell_front");
            if (null != channel) {
                notificationManager.deleteNotificationChannel(channel.getId());
            }
            boolean createNewChannel = true;
            // An app cannot change a channel's importance or sound after creating it. So an
            // existing channel is kept only if it still has high importance, this sound and
            // vibration; otherwise it is deleted and created again.
            NotificationChannel existChannel = notificationManager.getNotificationChannel("tuya_doorbell_front_new");
            if (existChannel != null) {
                if (existChannel.getImportance() < NotificationManager.IMPORTANCE_HIGH
                        || !ringPathUri.equals(existChannel.getSound())
                        || !existChannel.shouldVibrate()) {
                    L.a("DoorBellCallService", "User messed up the notification channel; deleting it and creating a proper one");
                    notificationManager.deleteNotificationChannel("tuya_doorbell_front_new");
                } else {
                    createNewChannel = false;
                }
            }
            if (createNewChannel) {
                // The new channel bypasses Do Not Disturb, hides the notification on the lock
                // screen, and turns on lights and vibration.
                NotificationChannel newChannel = new NotificationChannel("tuya_doorbell_front_new", channelName, NotificationManager.IMPORTANCE_HIGH);
                newChannel.setBypassDnd(true);
                newChannel.setSound(Uri.parse(PlayMediaEnum.to(13).medialFile), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                newChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                newChannel.enableLights(true);
                newChannel.canShowBadge();
                newChannel.enableVibration(true);
                notificationManager.createNotificationChannel(newChannel);
            }
            builder.setChannelId("tuya_doorbell_front_new");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSound(ringPathUri, AudioManager.STREAM_RING);
        }

        // Both action intents copy the open intent's extras. These are the flat params in the
        // background case, or url plus a nested params bundle otherwise. They share request code 0
        // but differ by action, so each gets its own PendingIntent, and FLAG_CANCEL_CURRENT
        // replaces any earlier one.
        Intent rejectIntent = new Intent(this, DoorbellCallBroadcastReceiver.class);
        rejectIntent.setAction(rejectAction);
        rejectIntent.putExtras(contentIntent.getExtras());
        PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(this, 0, rejectIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(rejectIconRes, "", rejectPendingIntent);

        Intent acceptIntent = new Intent(this, DoorbellCallBroadcastReceiver.class);
        acceptIntent.setAction(DoorBellCallService.acceptAction);
        // Records the open intent's action: the router action, or null when an explicit activity
        // class was used.
        acceptIntent.putExtra("action_router", contentIntent.getAction());

        acceptIntent.putExtras(contentIntent.getExtras());
        PendingIntent acceptPendingIntent = PendingIntent.getBroadcast(this, 0, acceptIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(acceptIconRes, "", acceptPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setShowWhen(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(0xffeb5729);
            builder.setVibrate(new long[0]);
            builder.setCategory(Notification.CATEGORY_CALL);
            // The full-screen intent is the same PendingIntent as the tap action.
            builder.setFullScreenIntent(pendingToOpen, true);
        }

        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The custom layout is used as the collapsed, expanded and heads-up view. It shows the
            // app icon, title and content, and wires the same accept and reject PendingIntents as
            // the actions.
            RemoteViews notificationLayout = new RemoteViews(getPackageName(), LayoutRes4.view_camera_doorbell_call_notification);

            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getApplicationInfo().packageName, 0);
                int icon = packageInfo.applicationInfo.icon;
                notificationLayout.setImageViewResource(CameraViewIds.iv_notification_icon, icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            notificationLayout.setTextViewText(CameraViewIds.tv_notification_title, title);
            notificationLayout.setTextViewText(CameraViewIds.tv_notification_content, content);
            notificationLayout.setOnClickPendingIntent(CameraViewIds.iv_notification_accept, acceptPendingIntent);
            notificationLayout.setOnClickPendingIntent(CameraViewIds.iv_notification_reject, rejectPendingIntent);

            notification.bigContentView = notificationLayout;
            notification.headsUpContentView = notificationLayout;
            notification.contentView = notificationLayout;

            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getApplicationInfo().packageName, 0);
                int icon = packageInfo.applicationInfo.icon;
                Bitmap bitmapIcon = BitmapFactory.decodeResource(getResources(), icon);
                builder.setLargeIcon(bitmapIcon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Id 202 ties the notification to the service, so stopForeground(true) on reject and in
        // onDestroy removes it.
        this.startForeground(202, notification);
        startVibration();
    }

    /**
     * After 25 seconds, the same span as the push timeout in AcDoorBellRegister, vibration stops
     * and the service stops itself. The handler is created after the notification is posted and
     * uses the calling thread's looper.
     */
    public final void showIncomingWithTimeout() {
        showIncomingNotification();

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopVibration();
                stopSelf();
            }
        }, 25000);
    }

    public final void startVibration() {
        try {
            vibrator = (Vibrator) MicroContext.b().getSystemService(VIBRATOR_SERVICE);
            // The pattern waits 1500 ms, then vibrates 500 ms, and repeat index 0 loops it until
            // cancel. Failures to get or use the vibrator are ignored.
            long[] patter = new long[]{1500, 500};
            vibrator.vibrate(patter, 0);
        } catch (Exception e) {
        }
    }

    /**
     * stopSelf leads to onDestroy, which does all the cleanup.
     */
    public void stopCallService() {
        stopSelf();
    }

    public final void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        stopVibration();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Clearing instance lets the next call start normally instead of taking the toast path.
        instance = null;

        if (dpHelper != null) {
            dpHelper.onDestroy();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d("DoorBellCallService", "onStartCommand");
        Bundle bundle = intent.getBundleExtra("params");
        if (bundle == null) {
            L.b("DoorBellCallService", "bundle is null");
            return START_NOT_STICKY;
        }

        String devIdIntent = bundle.getString("devId");
        if (instance != null) {
            L.b("DoorBellCallService", "Tried to start the Doorbell call service when it's already started");

            DeviceInfoUtils.getDeviceBean(devIdIntent, new DeviceInfoUtils.GetDeviceBeanCallback() {
                @Override
                public void success(DeviceBean deviceInfoBean) {
                    if (null != deviceInfoBean) {
                        ToastUtil.showToast(DoorBellCallService.this, deviceInfoBean.name + "\n"
                                + getString(CameraStringIds.ipc_call_prompt), 1, Gravity.CENTER);
                    }
                }

                @Override
                public void failed(String s, String s1) {
                }

            });
            return START_NOT_STICKY;
        }

        // params is the intent's own bundle, so the flag added next is also seen by every intent
        // later built from params.
        params = bundle;
        // 标记Notification触发
        params.putBoolean("extra_from_Notification_click", true);
        devId = devIdIntent;
        cameraType = bundle.getString("extra_camera_type");
        title = bundle.getString("title");
        content = bundle.getString("content");
        url = intent.getStringExtra("url");
        // instance is set before the notification is shown, so a start arriving during setup takes
        // the toast path.
        instance = this;

        dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        showIncomingWithTimeout();

        return START_NOT_STICKY;
    }
}
