/*
 * Plays a camera video in an IjkVideoView, with the video path supplied by a presenter. onCreate
 * loads the native player libraries and starts profiling, then builds the toolbar and the video
 * view. It then creates the presenter from the launching intent and asks it for the video. The
 * presenter answers through startVideo, which records the path and starts playback. When the page
 * stops, playback is stopped and released unless background play is enabled, and onRestart replays
 * the recorded path; the page also asks for external-storage write access on request code 10.
 */
package com.tuya.camera.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TableLayout;

import com.tuya.camera.R;
import com.tuya.camera.presenter.IPCVideoPlayPresenter;
import com.tuya.smart.camera.view.IIPCView;
import com.tuya.media.tuyamediaplayer.media.AndroidMediaController;
import com.tuya.media.tuyamediaplayer.media.IjkVideoView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IPCVideoPlayActivity extends BaseActivity implements IIPCView {
    private static final String TAG = IPCVideoPlayActivity.class.getSimpleName();
    private AndroidMediaController mMediaController;
    private IjkVideoView mVideoView;
    private IPCVideoPlayPresenter mPresenter;

    private String mVideoPath;

    /**
     * Both values travel as extras in the intent that initPresenter later hands whole to the
     * presenter.
     */
    public static void gotoIPCVideoPlayActivity(Activity activity, String devid, String starttime) {
        Intent intent = new Intent(activity, IPCVideoPlayActivity.class);
        intent.putExtra("extra_camera_devid", devid);
        intent.putExtra("extra_video_start_time", starttime);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipc_video);

        // initPlayer runs first, so the native libraries are loaded before the view is set up or
        // the presenter can call startVideo; initToolbar comes before initView, which gives
        // getToolBar() to the media controller.
        initPlayer();
        initToolbar();
        initView();
        initPresenter();
        // Code 10 is the case onRequestPermissionsResult handles, and the returned flag is not
        // used here.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage);
    }

    private void initPlayer() {
        // init player
        IjkMediaPlayer.loadLibrariesOnce(null);
        // Profiling started here is ended in onStop through native_profileEnd.
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }


    private void initPresenter() {
        mPresenter = new IPCVideoPlayPresenter(this, getIntent(), this);
        mPresenter.getIPCVideo();
    }

    private void initView() {
        mMediaController = new AndroidMediaController(this, false);
        mMediaController.setSupportToolBar(getToolBar());

        mVideoView = (IjkVideoView) findViewById(R.id.video);
        TableLayout hudView = (TableLayout) findViewById(R.id.hud_view);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setHudView(hudView);
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Returning false reports every info event as not handled.
                return false;
            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        setDisplayHomeAsUpEnabled(R.drawable.ty_media_screen_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // mVideoPath stays null until the presenter calls startVideo, so a restart before that
        // plays nothing. With background play enabled, onStop never stopped playback, so nothing
        // is restarted.
        if (mVideoPath != null && !mVideoView.isBackgroundPlayEnabled()) {
            startVideo(mVideoPath);
        }
    }

    @Override
    protected void onStop() {
        // Without background play the player is stopped and released while the page is hidden, and
        // onRestart sets it up again from mVideoPath.
        if (!mVideoView.isBackgroundPlayEnabled()) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
        } else {
            mVideoView.enterBackground();
        }
        IjkMediaPlayer.native_profileEnd();
        super.onStop();
    }

    /**
     * Returns true if the permission is already held, or below Android M where permissions are
     * granted at install. Otherwise it returns false and either shows the errorcode message when a
     * rationale is due or asks the system, whose answer reaches onRequestPermissionsResult.
     */
    public boolean requestPermission(String permissionstr, int requestcode, int errorcode) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissionstr) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionstr)) {
                    showToast(errorcode);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{permissionstr},
                            requestcode);
                }
            }
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // refusal and shows the no-storage message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    showToast(R.string.pps_not_storage);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void startVideo(String path) {
        // Kept so onRestart can resume the same path after a stop.
        mVideoPath = path;
        mVideoView.setVideoPath(path);
        mVideoView.start();
    }


    @Override
    protected String getPageName() {
        return TAG;
    }
}
