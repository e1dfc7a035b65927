/*
 * Shows the first step of adding a device: a screen-wide square panel with an indicator-light
 * image, a tip, an add button, a help link and a memo, and leaves the next step to a subclass.
 * onCreate creates a main-thread handler, then initView reads a stored device-type config JSON.
 * With no JSON, or JSON that parses to null, default resource texts and a resource image are used;
 * otherwise configured texts and an image source chosen from the config are used. That image is a
 * GIF URL or a single listed URL loaded through Fresco, or two listed URLs fetched on a background
 * thread and posted back through the handler as a looping two-frame animation. The page finishes
 * when a page-close event arrives on the SDK event bus.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.tuyaconfig.R;
import com.calverex.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.DeviceTypeConfigBean;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.global.PicassoManager;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.stencil.utils.UmengHelper;

import java.io.IOException;
import java.util.List;


public abstract class AddDeviceStartActivity extends BaseActivity implements View.OnClickListener, PageCloseEvent {

    /**
     * Intent extra key read in onCreate into mDeviceTypeScheme; the spelling is part of the key
     * and must match the sender.
     */
    public static final String EXTRA_DEVICE_TYPE_SHCEME = "extra_device_type_shceme";
    // 动态图显示
    private SimpleDraweeView mStatusLightImageView;
    private TextView mStatusLightTip;
    private Button mStatusLightOption;
    private TextView mStatusLightHelp;
    private TextView mStatusLightMemo;

    protected static final int REQUEST_CHOOSE_WIFI = 811;

    /**
     * Stays null when no config JSON is stored or parsing yields null; onClick and the image
     * thread depend on this.
     */
    protected DeviceTypeConfigBean mDeviceTypeConfigBean = null;
    // 前一个页面传递的scheme
    protected String mDeviceTypeScheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // note: 使用ImagePipeline的UIL，需要手动初始化
        Fresco.initialize(this);

        setContentView(R.layout.activity_add_device_tip);

        mDeviceTypeScheme = getIntent().getStringExtra(EXTRA_DEVICE_TYPE_SHCEME);
        initToolbar();
        initMenu();

        setTitle(R.string.choose_wifi);
        setDisplayHomeAsUpEnabled();
        // Created before initView, since the image thread started inside initView posts its
        // image update through it.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_UPDATE_TIP_IMAGE_VIEW ) {
                    if (mStatusLightAnimation != null) {
                        mStatusLightImageView.setImageDrawable(mStatusLightAnimation);
                        mStatusLightAnimation.start();
                    } else {
                        defaultInitTipImageView();
                    }
                }
                return false;
            }
        });
        initView();
        // Paired with the unregister in onDestroy; while registered, any PageCloseEventModel
        // closes this page through onEvent.
        ThingSdk.getEventBus().register(this);
    }

    /**
     * Built on the image thread and read on the UI thread after the handler message; stays null
     * unless both tip bitmaps load.
     */
    private AnimationDrawable mStatusLightAnimation;

    private void initView() {
        // The status-light panel is forced square at screen width, so a 1080-pixel-wide screen
        // gives a 1080 by 1080 panel.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout mStatusLightLayout = (RelativeLayout) findViewById(R.id.status_light_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusLightLayout.getLayoutParams();
        layoutParams.width = widthPixels;
        layoutParams.height = widthPixels;
        mStatusLightLayout.setLayoutParams(layoutParams);
        mStatusLightTip = (TextView) findViewById(R.id.status_light_tip);
        mStatusLightOption = (Button) findViewById(R.id.status_light_option);
        mStatusLightHelp = (TextView) findViewById(R.id.status_light_help);
        mStatusLightMemo = (TextView) findViewById(R.id.status_light_memo);
        mStatusLightOption.setOnClickListener(this);
        mStatusLightHelp.setOnClickListener(this);

        mStatusLightImageView = (SimpleDraweeView) findViewById(R.id.status_light_imageview);
        // An empty string stands for "no stored config" and sends the page down the default
        // resource path.
        String deviceTypeConfigJson = PreferencesUtil.getString("device_type_config_json", "");
        if (TextUtils.isEmpty(deviceTypeConfigJson)) {
            defaultViewInit();
        } else {
            mDeviceTypeConfigBean = JSONObject.parseObject(deviceTypeConfigJson, DeviceTypeConfigBean.class);
            if (mDeviceTypeConfigBean == null) {
                defaultViewInit();
            } else {
                // 文案为后台配置
                configViewInit();
            }
        }
        // Runs last, after texts and image are set, so a subclass can override what the config or
        // defaults wrote.
        statusLightTipInit();
    }

    private static final int MSG_UPDATE_TIP_IMAGE_VIEW = 9089;
    private Handler mHandler;
    /**
     * Started only from configViewInit when the config lists two or more URLs; only the first two
     * are used. getBitmap is called here because it blocks and must stay off the UI thread.
     */
    private Thread mImageLoadThread = new Thread(new Runnable() {
        @Override
        public void run() {
            List<String> tipImageUrlList = JSONArray.parseArray(mDeviceTypeConfigBean.getTipIconUrl(), String.class);
            Bitmap image0 = null;
            Bitmap image1 = null;
            Drawable drawable0 = null;
            Drawable drawable1 = null;

            // If the first load throws, the second is never tried; if only the second throws,
            // image0 is kept and recycled below.
            try {
                image0 = PicassoManager.getInstance().load(tipImageUrlList.get(0)).getBitmap();
                image1 = PicassoManager.getInstance().load(tipImageUrlList.get(1)).getBitmap();
            } catch (IOException e) {
            }

            if (image0 != null) {
                drawable0 = new BitmapDrawable(getResources(), image0);
            }
            if (image1 != null) {
                drawable1 = new BitmapDrawable(getResources(), image1);
            }

            // A two-frame animation needs both frames, so a lone bitmap is recycled and the
            // handler falls back to the resource image.
            if (drawable0 != null && drawable1 != null) {
                mStatusLightAnimation = new AnimationDrawable();
                mStatusLightAnimation.addFrame(drawable0, getImageTipDuration());
                mStatusLightAnimation.addFrame(drawable1, getImageTipDuration());
                mStatusLightAnimation.setOneShot(false);
            } else {
                if (image0 != null) {
                    image0.recycle();
                }
                if (image1 != null) {
                    image1.recycle();
                }
            }

            // onDestroy sets mHandler to null, so a load that finishes after the page is destroyed
            // posts nothing.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_UPDATE_TIP_IMAGE_VIEW);
            }
        }
    });

    private void configViewInit() {
        mStatusLightTip.setText(getTip());
        mStatusLightOption.setText(getAddBtText());
        mStatusLightHelp.setText(getHelpBtText());
        mStatusLightMemo.setText(getMemoText());

        // A non-empty GIF URL takes precedence over the tip icon list.
        if (TextUtils.isEmpty(getTipIconGifUrl())) {
            List<String> tipImageUrlList = JSONArray.parseArray(mDeviceTypeConfigBean.getTipIconUrl(), String.class);
            if (tipImageUrlList == null || tipImageUrlList.isEmpty()) {
                defaultInitTipImageView();
                return;
            }
            // One URL is shown through Fresco directly; two or more need the thread to build a
            // frame animation.
            if (tipImageUrlList.size() == 1) {
                loadGif(tipImageUrlList.get(0));
            } else {
                // A Thread object can be started only once, which holds because configViewInit is
                // reached only from onCreate.
                mImageLoadThread.start();
            }

        } else {
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    adjustImageLayout(id, imageInfo, anim);
                }

                public void adjustImageLayout(String id, ImageInfo imageInfo, Animatable anim) {
                    if (anim != null) {
                        anim.start();
                    }
                    if (imageInfo == null) {
                        return;
                    }
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().
                            getMetrics(dm);
                    int winWidth = dm.widthPixels;
                    ViewGroup.LayoutParams lp = mStatusLightImageView.getLayoutParams();
                    lp.width = winWidth;
                    // Height keeps the image's aspect ratio at full width: a 400 by 300 image on a
                    // 1080-pixel screen gives 1080 * 300 / 400 = 810; integer division drops any
                    // fraction.
                    lp.height = winWidth * imageInfo.getHeight() / imageInfo.getWidth();
                    mStatusLightImageView.setLayoutParams(lp);
                    mStatusLightImageView.setMaxWidth(winWidth);
                }
                // 还可支持很多回调
            };

            loadGif(getTipIconGifUrl(), controllerListener);
        }
    }

    /**
     * Same as the one-argument overload but attaches a listener; only the GIF path uses it, to
     * resize the view once the image is known.
     */
    private void loadGif(String url, ControllerListener controllerListener) {
        Uri uri = Uri.parse(url);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .build();
        mStatusLightImageView.setController(controller);
    }

    private void loadGif(String url) {
        Uri uri = Uri.parse(url);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mStatusLightImageView.setController(controller);
    }

    private void defaultInitTipImageView() {
        // Fresco resolves a res URI whose path is the resource id, so the subclass's drawable is
        // loaded like a remote image.
        Uri resUri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(getTipImageRes()))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(resUri)
                .setAutoPlayAnimations(true)
                .build();
        mStatusLightImageView.setController(controller);
    }

    protected void defaultViewInit() {
        // The tip keeps its layout text; the buttons and memo use the default resources.
        mStatusLightHelp.setText(getDefaultHelpBtRes());
        mStatusLightOption.setText(getDefaultAddBtRes());
        mStatusLightMemo.setText(getDefaultMemoBtRes());

        defaultInitTipImageView();
    }

    @Override
    public void onClick(View v) {
        // The add button hands control to the subclass; the help link logs two analytics events
        // and opens the help page.
        if (v.getId() == R.id.status_light_option) {
            gotoNextActivity();
        } else if (v.getId() == R.id.status_light_help) {
            //umeng
            UmengHelper.event(this, "event_add_device_ap_other_btn");
            UmengHelper.event(this, "event_ap_connectDevice_hel");
            // Without a config bean the help page gets an empty URL.
            ActivityUtils.gotoAddDeviceHelpActivity(this, getString(R.string.ty_ez_help),
                    mDeviceTypeConfigBean == null ? "" : mDeviceTypeConfigBean.getHelpUrl());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the two-frame loop while the page is hidden; onResume restarts it.
        if (mStatusLightAnimation != null && mStatusLightAnimation.isRunning()) {
            mStatusLightAnimation.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mStatusLightAnimation != null && !mStatusLightAnimation.isRunning()) {
            mStatusLightAnimation.start();
        }
    }

    @Override
    public void onEvent(PageCloseEventModel page) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        // Cleared so the image thread's null check stops it from posting to a destroyed page.
        mHandler = null;
        if (mStatusLightAnimation != null && mStatusLightAnimation.isRunning()) {
            mStatusLightAnimation.stop();
        }
    }

    protected abstract void initMenu();

    protected abstract void statusLightTipInit();

    /**
     * Used as each frame's display time in milliseconds for the two-frame animation.
     */
    protected abstract int getImageTipDuration();

    protected abstract void gotoNextActivity();

    /**
     * A non-empty value selects the GIF path in configViewInit.
     */
    protected abstract String getTipIconGifUrl();

    /**
     * Resource id shown when no config exists, the URL list is empty, or the two-frame load fails.
     */
    protected abstract int getTipImageRes();

    protected abstract int getDefaultMemoBtRes();

    protected abstract int getDefaultAddBtRes();

    protected abstract int getDefaultHelpBtRes();

    protected abstract String getTip();

    protected abstract String getMemoText();

    protected abstract String getAddBtText();

    protected abstract String getHelpBtText();
}
