/*
 * Full-screen media viewer driven by two Intent extras, the media URL and the MediaType name.
 * Plain and encrypted pictures show in a zoomable view, and a picture list shows in a paged view.
 * Video, encrypted video and audio are forwarded to another route, and the activity then finishes.
 * onCreate sets the layout, then initView finds the views and wires the adapter and close buttons,
 * then initData fills them; initData uses the views initView found, so that order must hold.
 */
package com.tuya.smart.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.video.bean.MediaType;
import com.tuya.smart.video.bean.PicsBean;
import com.tuya.smart.video.weiget.TuyaCirclePageIndicator;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

import unnamed.AesImageRequest;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ColorRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import com.tuya.smart.personal.base.adapter.PicsAdapter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.utils.ThingBarUtils;
import unnamed.TapListener;
import com.calverex.smart.utils.ViewUtils;
import androidx.core.content.ContextCompat;

public class VideoActivity extends BaseActivity {
    public ZoomableDraweeView zoomImageView;
    public View backLayout;
    public View picsLayout;
    public ViewPager viewPager;
    public TuyaCirclePageIndicator pageIndicator;
    public PicsAdapter picsAdapter;

    public String mediaType;
    public String mediaUrl;

    public ImageView closeImage;

    /**
     * The caller's bundle is copied in first, so its extras (uuid, scheme, title, date) reach
     * initData. The type is stored by enum name and compared by name there.
     */
    public static Intent newIntent(String mediaUrl, MediaType type, Bundle bundle, Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("message_media_url", mediaUrl);
        intent.putExtra("message_media_type", type.name());
        return intent;
    }

    /**
     * The branch is chosen by matching the stored name against each MediaType; a type matching
     * none leaves the layout as inflated.
     */
    public final void initData() {
        mediaUrl = getIntent().getStringExtra("message_media_url");
        mediaType = getIntent().getStringExtra("message_media_type");
        if (MediaType.PIC.name().equals(mediaType)) {
            mediaUrl = getIntent().getStringExtra("message_media_url");
            //展示照片
            ViewUtils.show(zoomImageView);
            ViewUtils.hide(picsLayout);
            // The view is sized to the full display in pixels so the picture starts from a
            // screen-sized frame before zooming.
            WindowManager wm = this.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels);
            zoomImageView.setLayoutParams(layoutParams);
            zoomImageView.setAllowTouchInterceptionWhileZoomed(true);
            // Long-press is turned off, and taps go to a TapListener wrapped around the same view.
            zoomImageView.setIsLongpressEnabled(false);
            zoomImageView.setTapListener(new TapListener(zoomImageView));
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(mediaUrl)
                    .build();
            zoomImageView.setController(controller);

        } else if (MediaType.ENCRYPT_PIC.name().equals(mediaType)) {
            mediaUrl = getIntent().getStringExtra("message_media_url");
            //展示加密照片
            ViewUtils.show(zoomImageView);
            ViewUtils.hide(picsLayout);
            WindowManager wm = this.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels);
            zoomImageView.setLayoutParams(layoutParams);
            zoomImageView.setAllowTouchInterceptionWhileZoomed(true);
            zoomImageView.setIsLongpressEnabled(false);
            zoomImageView.setTapListener(new TapListener(zoomImageView));

            // The extra has the form "<image URL>@<key>": part 0 is the image source and part 1
            // the key text. With no '@', reading split[1] throws ArrayIndexOutOfBoundsException.
            String[] split = mediaUrl.split("@");

            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(split[0]))
                    /**
                     * 设置根据 meta data 自动旋转图片
                     */
                    .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                    /**
                     * 设置关闭磁盘缓存
                     */
                    .disableDiskCache();
            // The key text is turned into bytes with the platform default charset and passed with
            // the "AES" algorithm name and the CBC/PKCS5 transformation.
            AesImageRequest aesImageRequest = new AesImageRequest(requestBuilder, "AES", "AES/CBC/PKCS5Padding", split[1].getBytes());
            /**
             * 设置zoomImage显示加密图片的request
             */
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(aesImageRequest)
                    .build();
            zoomImageView.setController(controller);

        } else if (MediaType.VIDEO.name().equals(mediaType)) {
            // A plain video is only handed on with its URL; finishing right away keeps this empty
            // screen out of the back stack.
            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mediaUrl);
            UrlRouter.execute(UrlRouter.buildIntent(MicroContext.getApplication(), "camera_video_view", bundle));
            finish();
        } else if (MediaType.ENCRYPT_VIDEO.name().equals(mediaType)) {
            //展示加密视频
            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mediaUrl);
            // Missing extras fall back to defaults: uuid "", scheme "https", message_obj true,
            // title "" and date 0.
            String uuid = TextUtils.isEmpty(getIntent().getStringExtra("extra_camera_uuid")) ? "" : getIntent().getStringExtra("extra_camera_uuid");
            bundle.putString("extra_camera_uuid", uuid);
            String mediaScheme = TextUtils.isEmpty(getIntent().getStringExtra("message_media_scheme")) ? "https" : getIntent().getStringExtra("message_media_scheme");
            bundle.putString("message_media_scheme", mediaScheme);
            boolean systemObj = getIntent().getBooleanExtra("message_obj", true);
            bundle.putBoolean("message_obj", systemObj);
            String tit = TextUtils.isEmpty(getIntent().getStringExtra("message_media_title")) ? "" : getIntent().getStringExtra("message_media_title");
            bundle.putString("message_media_title", tit);
            long date = getIntent().getLongExtra("message_media_date", 0);
            bundle.putLong("message_media_date", date);
            // 100 marks encrypted video; the audio branch is the same apart from code 101 and the
            // route name.
            bundle.putInt("message_media_type", 100);
            UrlRouter.execute(UrlRouter.buildIntent(MicroContext.getApplication(), "camera_video_panel", bundle));
            finish();
        } else if (MediaType.AUDIO.name().equals(mediaType)) {
            //展示音频
            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mediaUrl);
            String uuid = TextUtils.isEmpty(getIntent().getStringExtra("extra_camera_uuid")) ? "" : getIntent().getStringExtra("extra_camera_uuid");
            bundle.putString("extra_camera_uuid", uuid);
            String mediaScheme = TextUtils.isEmpty(getIntent().getStringExtra("message_media_scheme")) ? "https" : getIntent().getStringExtra("message_media_scheme");
            bundle.putString("message_media_scheme", mediaScheme);
            boolean systemObj = getIntent().getBooleanExtra("message_obj", true);
            bundle.putBoolean("message_obj", systemObj);
            String tit = TextUtils.isEmpty(getIntent().getStringExtra("message_media_title")) ? "" : getIntent().getStringExtra("message_media_title");
            bundle.putString("message_media_title", tit);
            long date = getIntent().getLongExtra("message_media_date", 0);
            bundle.putLong("message_media_date", date);
            bundle.putInt("message_media_type", 101);
            UrlRouter.execute(UrlRouter.buildIntent(MicroContext.getApplication(), "camera_audio_panel", bundle));
            finish();
        } else if (MediaType.PICS.name().equals(mediaType)) {
            // For PICS the URL extra holds PicsBean JSON, not a URL; with no bean or no URLs there
            // is nothing to page, so the activity closes.
            PicsBean picsBean = (PicsBean) JSON.parseObject(mediaUrl, PicsBean.class);
            if (picsBean == null || picsBean.getUrls().size() == 0) {
                finish();
            } else {
                ViewUtils.hide(zoomImageView);
                ViewUtils.show(picsLayout);
                picsAdapter.setData(picsBean.getUrls());
                picsAdapter.notifyDataSetChanged();
                // The start index is used only when it is inside the list: with 3 URLs an index of
                // 3 is ignored and the pager stays on the first page.
                if (picsBean.getSelectIndex() < picsBean.getUrls().size()) {
                    viewPager.setCurrentItem(picsBean.getSelectIndex());
                }
            }
        }
    }

    @Override
    public void initSystemBarColor() {
        // Dark status bar to match the full-screen media background.
        ThingBarUtils.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
    }

    public final void initView() {
        backLayout = findViewById(IdRes.ll);
        // The back area and the close icon both log the click and then finish.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        zoomImageView = findViewById(IdRes.iv_pic);
        viewPager = findViewById(IdRes.pager);
        pageIndicator = findViewById(IdRes.indicator);
        picsLayout = findViewById(IdRes.ll_pics);
        picsAdapter = new PicsAdapter();
        // The adapter is set on the pager before the indicator is bound to it.
        viewPager.setAdapter(picsAdapter);
        pageIndicator.setViewPager(viewPager);

        closeImage = findViewById(IdRes.iv_close);
        // Tints the close icon white so it shows on the dark background.
        closeImage.setColorFilter(ContextCompat.getColor(this, ColorRes.white));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.video_activity_message_vedio);
        // Hides the toolbar so the media fills the screen, then runs view setup before data
        // loading.
        hideToolBarView();
        initView();
        initData();
    }

    @Override
    public String getPageName() {
        return "VideoActivity";
    }

}
