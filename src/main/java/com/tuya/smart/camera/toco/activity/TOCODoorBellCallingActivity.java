/*
 * Shows a full-screen incoming doorbell call for one device that also appears over the lock screen
 * and keeps the screen on. It loops the system default ringtone through a single static
 * MediaPlayer that is prepared asynchronously and started in onPrepared. On each resume, the
 * handler's pending work is cleared and reposted: the ringtone is restarted, and after 15 seconds
 * a notification is posted and the screen closes. Answering ends the camera activity when needed
 * and, after a short delay, opens the camera panel found through ActivityRouter in a new task.
 * Closing the screen stops the ringtone, and teardown when finishing releases the player and the
 * handler.
 */
package com.tuya.smart.camera.toco.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.camera.widget.DrawableTextView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.StencilApp;
import com.calverex.stencil.base.activity.BaseActivity;

import java.io.IOException;

import unnamed.ActivityRouter;
import com.calverex.smart.utils.ToastUtil;

public class TOCODoorBellCallingActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, View.OnClickListener {
    private static final String TAG = "DoorBellCallingActivity";
    /**
     * Static, so the ringtone player is shared by every instance of this activity. It outlives any
     * single instance until destory() releases it or a new instance replaces it.
     */
    private static MediaPlayer mp = null;

    private Uri uri;
    /**
     * Milliseconds; after this much time without an answer the call screen dismisses itself.
     */
    private static final int TIME_OUT = 15 * 1000;
    private TextView mTvDoorbellTitle;
    private DrawableTextView mIvCancel;
    private DrawableTextView mIvPositive;

    private Handler mHandler = new Handler();
    private boolean isDestoryed = false;
    private String mDevId;
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";
    /**
     * Request code that matches the READ_EXTERNAL_STORAGE request to its result in
     * onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE_READ_CODE = 0x0a;
    private TextView mTvSubTitle;
    public static final String INTENT_MSGID = "msgid";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_CONTENT = "content";
    public static final String INTENT_DEVID = "devId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SHOW_WHEN_LOCKED lets the call appear over the lock screen, and FLAG_KEEP_SCREEN_ON
        // stops the display from sleeping while it rings.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.camera_activity_toco_doorbell_calling);
        initPermission();
        initView();
        initUri();
        mHandler.post(mRunnable);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, TIME_OUT);
    }

    private void initPermission() {
        Constants.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, EXTERNAL_STORAGE_READ_CODE, R.string.ipc_doorbell_file_authority);
    }

    private void initUri() {
        uri = getSystemDefultRingtoneUri();
        // With no default ringtone no player is made, and startAlarm then does nothing.
        if (uri != null) {
            createMediaPlayer();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mp != null) {
            // The ringtone is stopped whenever the screen leaves the foreground. onResume's repost
            // of mRunnable prepares it again.
            mp.stop();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isFinishing()) {
            destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // All pending work is cleared before reposting, so each return to the foreground restarts
        // the ringtone and the full 15-second countdown. This timeout, unlike the one in onCreate,
        // also posts a notification.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mRunnable);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendNotification();
                onBackPressed();
            }
        }, TIME_OUT);
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The alarm is skipped once the activity is finishing, because the player may
                // already be released.
                if (!isFinishing()) {
                    startAlarm();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_READ_CODE:
                // The toast is shown unless the first result is a grant. An empty result array
                // also shows it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                ToastUtil.showToast(this, getString(R.string.ipc_doorbell_file_authority));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void initSystemBarColor() {
    }

    private void initView() {
        mDevId = getIntent().getStringExtra(INTENT_DEVID);
        Log.d(TAG, "deviId ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + mDevId);
        // The device comes from the SDK's cached data. If it is not found, the title keeps its
        // layout text.
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
        Log.d(TAG, "deviId ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + device);
        mTvDoorbellTitle = (TextView) findViewById(R.id.tv_doorbell_title);
        if (device != null) {
            mTvDoorbellTitle.setText(device.getName());
        }

        mIvCancel = (DrawableTextView) findViewById(R.id.img_speaker_cancel);
        mIvCancel.setOnClickListener(this);

        mIvPositive = (DrawableTextView) findViewById(R.id.img_speaker_active);
        mIvPositive.setOnClickListener(this);
    }

    private void createMediaPlayer() {
        if (getSystemDefultRingtoneUri() != null) {
            // The static player may still be held from an earlier instance, so it is released
            // before a new one replaces it.
            if (mp != null) {
                mp.setOnCompletionListener(null);
                mp.release();
                mp = null;
            }
            mp = MediaPlayer.create(this, getSystemDefultRingtoneUri());
            if (mp != null) {
                mp.setOnPreparedListener(this);
                // When a pass of the ringtone completes it is restarted and set to loop, so the
                // ring repeats until stopped.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (mp != null) {
                            mp.start();
                            mp.setLooping(true);
                        }
                    }
                });
            }
        }
    }


    public void onClick(View v) {
        if (R.id.img_speaker_cancel == v.getId()) {
            finishActivity();
        } else if (R.id.img_speaker_active == v.getId()) {

            // An existing camera activity is finished first unless CameraConstant reports one as
            // attached. The panel launch is then delayed by INTENT_DELAY, 500 ms.
            if (!CameraConstant.isAttachActivity()) {
                CameraConstant.finishCamera();
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(TOCODoorBellCallingActivity.this, ActivityRouter.getInstance().findClass("toco_camera_panel"));
                    intent.putExtra("extra_camera_uuid", mDevId);
                    // The camera type extra is copied unchanged from the intent that opened this
                    // screen.
                    intent.putExtra(EXTRA_CAMERA_TYPE, getIntent().getStringExtra(EXTRA_CAMERA_TYPE));
                    // FLAG_ACTIVITY_NEW_TASK starts the panel in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finishActivity();
                }
            }, INTENT_DELAY);
        }
    }

    private static final int INTENT_DELAY = 500;

    private void startAlarm() throws java.lang.IllegalStateException,
            java.io.IOException {
        if (uri != null && mp != null) {

            // Stopping first puts a prepared or playing player into the stopped state, where
            // prepareAsync() is allowed. onPrepared() then starts it.
            mp.stop();

            try {
                mp.prepareAsync();

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        // This starts playback once prepareAsync from startAlarm completes.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private Uri getSystemDefultRingtoneUri() {
        // Reads the ringtone type's default URI; may return null when none is set.
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);
    }

    public void sendNotification() {
        StencilApp ty = (StencilApp) getApplicationContext();
        Intent intent = getIntent();
        // This activity's own intent is retargeted to the playback screen, so the msgid, title and
        // content extras it arrived with go along.
        intent.putExtra("extra_camera_uuid", mDevId);
        intent.setClass(TOCODoorBellCallingActivity.this, TOCOCameraPlaybackActivity.class);
        if (getIntent() != null) {
            String title = getIntent().getStringExtra(INTENT_TITLE);
            String content = getIntent().getStringExtra(INTENT_CONTENT);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(getApplicationContext())
                            .setSmallIcon(ty.getPushIconResId())
                            .setContentTitle(title)
                            .setContentText(content).setAutoCancel(true)
                            .setOnlyAlertOnce(false);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // The class registered as "match" in ActivityRouter is placed as the parent, so
            // backing out of the playback screen opened from the notification goes to that class.
            stackBuilder.addParentStack(ActivityRouter.getInstance().findClass("match"));
            stackBuilder.addNextIntent(intent);
            // The msgid extra, defaulting to 0, is both the PendingIntent request code and the
            // notification id. FLAG_CANCEL_CURRENT and notify then replace an earlier call
            // notification with the same id instead of adding a second one.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                    intent.getIntExtra(INTENT_MSGID, 0),
                    PendingIntent.FLAG_CANCEL_CURRENT);

            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotifyMgr.notify(intent.getIntExtra(INTENT_MSGID, 0), mBuilder.build());

        }
    }

    private void destory() {
        // isDestoryed makes teardown run once. It drops the completion listener so nothing
        // restarts, releases the static player, and removes any pending ringtone or timeout
        // callbacks.
        if (!isDestoryed) {

            if (mp != null) {
                mp.setOnCompletionListener(null);
                mp.stop();
                mp.release();
                mp = null;
            }

            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            isDestoryed = true;
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
