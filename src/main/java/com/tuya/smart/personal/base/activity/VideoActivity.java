/*
 * Shows one message attachment in one of three modes chosen from the intent: a single picture, a
 * video, or a swipeable set of pictures. getVideoActivity packs the URL and the MediaType name
 * into the intent. onCreate inflates the layout and calls initView, which binds the views and
 * wires the player callback. initData then shows the view for the matching mode and hides the
 * rest, so initView must run first. For video, the play button, the player callback,
 * onConfigurationChanged and onBackPressed work together to switch between a 200 dp portrait
 * player and a full-screen landscape one. Both the back key and the end of playback return the
 * screen to portrait.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.R;
import com.tuya.smart.personal.base.adapter.PicsAdapter;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.bean.PicsBean;
import com.tuya.smart.personal.weiget.TuyaCirclePageIndicator;
import com.calverex.stencil.base.activity.BaseActivity;

import unnamed.ScreenSizeUtil;
import com.calverex.smart.utils.ViewUtils;

/**
 * 展示消息中的图片或视频
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Player height in dp while in portrait, converted to pixels through ScreenSizeUtil.dipToPx in
     * onConfigurationChanged.
     */
    private static final float PLAYER_HEIGHT_DIP = 200;
    /**
     * Width-to-height ratio handed to the drawee in single-picture mode.
     */
    private static final float PIC_ASPECT_RATIO = 1.77f;
    private static final String TAG = "VideoActivity";
    /**
     * Intent extra keys. The URL extra holds a plain URI for PIC and VIDEO, but a JSON PicsBean
     * for PICS.
     */
    public static final String MESSAGE_MEDIA_URL = "message_media_url";
    public static final String MESSAGE_MEDIA_TYPE = "message_media_type";
    private SuperVideoPlayer mSuperVideoPlayer;
    private View mPlayBtnView;
    private SimpleDraweeView mIvPic;
    /**
     * Media URI read from the intent. playVideo parses it; in PICS mode it holds the raw JSON
     * text.
     */
    private String mUriString;
    private ViewPager mViewPager;
    private TuyaCirclePageIndicator mIndicator;
    private PicsAdapter mPicsAdapter;
    private View mLPics;

    /**
     * 获取当前activity的intent
     */
    public static Intent getVideoActivity(String url, MediaType type, Context context) {
        // The type travels as its enum name so that initData can match it with equals. A null type
        // throws here on name().
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(MESSAGE_MEDIA_URL, url);
        intent.putExtra(MESSAGE_MEDIA_TYPE, type.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_vedio);
        initView();
        initData();
    }

    /**
     * Must run before initData and before any player callback, since both dereference these
     * fields. The pager adapter starts empty and is filled only in PICS mode.
     */
    private void initView() {
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);
        mPlayBtnView = findViewById(R.id.play_btn);
        mPlayBtnView.setOnClickListener(this);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        mIvPic = (SimpleDraweeView) findViewById(R.id.iv_pic);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (TuyaCirclePageIndicator) findViewById(R.id.indicator);
        mLPics = findViewById(R.id.ll_pics);
        mPicsAdapter = new PicsAdapter();
        mViewPager.setAdapter(mPicsAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    private void initData() {
        mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
        String type = getIntent().getStringExtra(MESSAGE_MEDIA_TYPE);
        // A type string that matches none of the three names falls through every branch, leaving
        // all views as the layout inflated them.
        if (MediaType.PIC.name().equals(type)) {
            mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
            ViewUtils.hide(mSuperVideoPlayer);
            ViewUtils.hide(mPlayBtnView);
            ViewUtils.show(mIvPic);
            ViewUtils.hide(mLPics);

            WindowManager windowManager = this.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            // A null or empty URL leaves the picture view at its layout size with no image.
            if (!TextUtils.isEmpty(mUriString)) {
                // The picture is sized to the full display, in pixels, from the default display's
                // metrics.
                mIvPic.setLayoutParams(new FrameLayout.LayoutParams(outMetrics.widthPixels, outMetrics.heightPixels));
                mIvPic.setAspectRatio(PIC_ASPECT_RATIO);
                mIvPic.setImageURI(Uri.parse(mUriString));
            }
        } else if (MediaType.VIDEO.name().equals(type)) {
            ViewUtils.show(mSuperVideoPlayer);
            ViewUtils.show(mPlayBtnView);
            ViewUtils.hide(mIvPic);
            ViewUtils.hide(mLPics);
            // Video mode starts loading at once, without waiting for a tap on the play button.
            playVideo();
        } else if (MediaType.PICS.name().equals(type)) {
            // PICS carries the whole PicsBean as JSON in the URL extra. A null bean, or one whose
            // URL list is empty, closes the screen before any view changes.
            PicsBean picsBean = JSON.parseObject(mUriString, PicsBean.class);
            if (picsBean == null || picsBean.getUrls().size() == 0) {
                finish();
                return;
            }
            ViewUtils.hide(mSuperVideoPlayer);
            ViewUtils.hide(mPlayBtnView);
            ViewUtils.hide(mIvPic);
            ViewUtils.show(mLPics);

            // The adapter gets the URL list, and the pager then jumps to the bean's selected index
            // so the gallery opens on that picture.
            mPicsAdapter.setData(picsBean.getUrls());
            mPicsAdapter.notifyDataSetChanged();
            if (picsBean.getSelectIndex() < mUriString.length()) {
                mViewPager.setCurrentItem(picsBean.getSelectIndex());
            }
        }
    }

    @Override
    public void onClick(View v) {
        playVideo();
    }

    /**
     * Hides the play button, shows the player and plays the URI from position 0 with the
     * controller kept visible. Both entering VIDEO mode and each play-button tap come here, so a
     * tap after closing replays from the start.
     */
    private void playVideo() {
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(false);
        Uri uri = Uri.parse(mUriString);
        mSuperVideoPlayer.loadAndPlay(uri, 0);
    }

    // 实现播放器的全屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape the window goes full screen, and the player's height and width are set from
        // ScreenSizeUtil.getHeight and getWidth. In portrait the full-screen and no-limits flags
        // are cleared, and the player goes back to the screen width by PLAYER_HEIGHT_DIP.
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer == null) {
            return;
        }
        if (this.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();
            float height = ScreenSizeUtil.getWidth(this);
            float width = ScreenSizeUtil.getHeight(this);
            mSuperVideoPlayer.getLayoutParams().height = (int) width;
            mSuperVideoPlayer.getLayoutParams().width = (int) height;
        } else if (this.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the full-screen bit through the window attributes, leaving every other
            // flag as it was.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float width = ScreenSizeUtil.getWidth(this);
            float height = ScreenSizeUtil.dipToPx(this, PLAYER_HEIGHT_DIP);
            mSuperVideoPlayer.getLayoutParams().height = (int) height;
            mSuperVideoPlayer.getLayoutParams().width = (int) width;
        }
    }

    /**
     * Routes player events back to the activity's orientation state and play button.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer
            .VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            // Closes the player, shows the play button again and leaves landscape, so a later tap
            // goes back through playVideo.
            mSuperVideoPlayer.close();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            // Toggles the requested orientation. The resize happens once the resulting
            // configuration change reaches onConfigurationChanged. Any state other than landscape,
            // including unspecified, goes to landscape.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.a.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.a.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
            resetPageToPortrait();
        }
    };

    /**
     * Returns true only when it had to leave a landscape request. In portrait it changes nothing
     * and returns false.
     */
    private boolean resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.a.SHRINK);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The first back press in landscape only returns to portrait; only a press in portrait
        // closes the screen.
        if (!resetPageToPortrait()) {
            super.onBackPressed();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
