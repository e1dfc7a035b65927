/*
 * Shows one message media item for a camera device and gives subclasses a shared frame to build
 * on. onCreate inflates the layout, binds the header views and then reads the intent extras to
 * fill in the title, the device-local time and the delete button. A media URL, given plain or as
 * hex, is split at its last '@' into mediaId and mediaHost for subclasses to use. Subclasses pass
 * banner data to showCloudBanner, which sizes view o to the screen and honours a one-day close
 * period kept in per-device preferences. initBirdIdentityService runs two chained requests that
 * end in onBirdIdentifyChanged, and deletion is confirmed in a dialog and then handed to the
 * abstract deleteMedia.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMessageMediaNewBinding;
import com.calverex.smart.ipc.messagecenter.helper.CloudHelper;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;
import com.calverex.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public abstract class BaseCameraMediaActivity2 extends BaseCameraActivity {
    private TextView titleText;
    private TextView timeText;
    private ImageView backView;
    private ImageView deleteView;
    /**
     * Starts as an empty string and stays empty when no media URL arrives or the URL has no '@',
     * so subclasses must handle an empty id.
     */
    protected String mediaId = "";
    /**
     * Holds the text after the last '@' of the media URL, or stays empty under the same conditions
     * as mediaId.
     */
    protected String mediaHost = "";
    /**
     * Read from the message_obj extra; when true the delete button is hidden and has no click
     * handler.
     */
    protected boolean fromMessage;

    /**
     * Remembered by updateCloudStatusText so subclasses can read the last status they were given.
     */
    protected CloudStatusBean cloudStatus;
    private SharedPreferencesUtil sharedPreferencesUtil;

    protected CameraActivityMessageMediaNewBinding binding;

    /**
     * Kept even when nothing is shown, because the click handler on i and onConfigurationChanged
     * read it later; it stays null until showCloudBanner runs.
     */
    private CameraCloudBannerBean cloudBannerBean;

    protected CloudHelper cloudHelper;

    protected RecognitionServiceEnum recognitionService = RecognitionServiceEnum.DEFAULT;
    /**
     * True when either the capacity request or the service status allows it, and computed only
     * after both requests succeed.
     */
    protected boolean birdIdentifyEnabled;

    /**
     * Set by the first request in initBirdIdentityService; a failed request leaves it false.
     */
    private boolean birdIdentityCapacity;
    private AbsCameraBirdIdentityService birdIdentityService;

    @Override
    protected String getPageName() {
        return "BaseCameraMediaActivity2";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and set as content before initView, because findViewById
        // needs it, and initView must run before initData, which writes to those views.
        binding = CameraActivityMessageMediaNewBinding.c(getLayoutInflater());
        cloudHelper = new CloudHelper();
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    private void initData() {
        // Either extra may name the device, and the resulting id scopes the preferences that hold
        // the banner close time.
        String uuid = getIntent().getStringExtra("extra_camera_uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = getIntent().getStringExtra("devId");
        }
        sharedPreferencesUtil = new SharedPreferencesUtil(this, uuid);
        String messageMediaId = getIntent().getStringExtra("message_media_id");
        fromMessage = getIntent().getBooleanExtra("message_obj", false);
        // Opened from a message there is no delete action; otherwise the click opens a confirm
        // dialog for the message_media_id extra, not for the parsed mediaId field.
        if (fromMessage) {
            deleteView.setVisibility(View.GONE);
            deleteView.setOnClickListener(null);
        } else {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirmDialog(messageMediaId);
                }
            });
        }
        long messageMediaDate = getIntent().getLongExtra("message_media_date", 0L);
        String messageMediaTitle = getIntent().getStringExtra("message_media_title");

        // A plain URL wins; the hex extra is used only when it is empty, and a null decode result
        // leaves the URL empty.
        String mediaUrl = getIntent().getStringExtra("message_media_url");
        if (TextUtils.isEmpty(mediaUrl)) {
            String hexUrl = getIntent().getStringExtra("hexUrl");
            if (!TextUtils.isEmpty(hexUrl)) {
                byte[] bytes = HexUtil.hexStringToBytes(hexUrl);
                if (bytes != null) {
                    mediaUrl = new String(bytes);
                }
            }
        }

        // Splitting at the last '@' keeps earlier '@' characters in the id, so "a@b@c" gives
        // mediaId "a@b" and mediaHost "c".
        if (!TextUtils.isEmpty(mediaUrl) && mediaUrl.contains("@")) {
            mediaId = mediaUrl.substring(0, mediaUrl.lastIndexOf('@'));
            mediaHost = mediaUrl.substring(mediaUrl.lastIndexOf('@') + 1);
        }

        // A date of 0 or less leaves the time text as it is in the layout.
        if (messageMediaDate > 0) {
            // The 24 hour or 12 hour pattern follows the CameraTimeUtil.is24HourFormat() check, and the time
            // zone is the device's own, not the phone's.
            String format = CameraTimeUtil.is24HourFormat() ? "HH:mm:ss" : "hh:mm:ss a";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            simpleDateFormat.setTimeZone(CameraTimeUtil.getDeviceTimeZone(mDevId));
            // The extra is in seconds and the formatter takes milliseconds, so 90 becomes 90000
            // ms, which is 00:01:30 past the epoch in the device's zone.
            timeText.setText(simpleDateFormat.format(messageMediaDate * 1000));
        }
        titleText.setText(messageMediaTitle);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subclasses override shouldInterceptBackAction to take over the back click;
                // returning true skips finishing.
                if (shouldInterceptBackAction()) return;
                ActivityUtils.finishActivity(BaseCameraMediaActivity2.this);
            }
        });

        binding.j.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.o.setVisibility(View.GONE);
                // The time passed with key close_banner_time is what shouldShowCloudBanner reads
                // back to keep view o hidden for a day.
                sharedPreferencesUtil.m("close_banner_time", System.currentTimeMillis());
            }
        });

        binding.i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cloudBannerBean == null) {
                    return;
                }
                // Access type 0 starts the cloud storage purchase for this device, 1 opens the
                // banner's URL through the router, and any other value does nothing.
                if (cloudBannerBean.getVideoAccessType() == 0) {
                    cloudHelper.buyCloudStorage(BaseCameraMediaActivity2.this, mDevId);
                } else if (cloudBannerBean.getVideoAccessType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bizOwner", "ipc");
                    bundle.putString("Uri", cloudBannerBean.getVideoAccessUrl());
                    UrlRouter.execute(UrlRouter.makeBuilder(AppUtils.getAppContext(), "thingweb", bundle));
                }
            }
        });
    }

    private void initView() {
        titleText = findViewById(R.id.s);
        timeText = findViewById(R.id.r);
        deleteView = findViewById(R.id.l);
        backView = findViewById(R.id.k);
    }

    public void showDeleteSuccessToast() {
        showToast(R.string.V);
    }

    /**
     * Called when the back button is clicked.
     * @return true to skip the default back action, false to go back as usual.
     */
    protected boolean shouldInterceptBackAction() {
        return false;
    }

    @Override
    public void finishActivity() {
        // The result carries the original message_media_id under "id" with RESULT_CANCELED, so the
        // caller can tell which item was shown.
        String messageMediaId = getIntent().getStringExtra("message_media_id");
        Intent intent = new Intent();
        intent.putExtra("id", messageMediaId);
        setResult(RESULT_CANCELED, intent);
        super.finishActivity();
    }

    /**
     *  delete the media.
     * @param mediaId media id
     */
    abstract void deleteMedia(String mediaId);

    /**
     * The parameter hides the mediaId field, so the id passed to deleteMedia is the intent's
     * message_media_id.
     */
    private void showDeleteConfirmDialog(String mediaId) {
        CameraDialogUtil.d()
            .getConfirmAndCancelDialog(this,
                getString(R.string.L0),
                "",
                getString(R.string.Fb),
                getString(R.string.Ab),
                getResources().getColor(com.calverex.smart.base.R.color.e),
                getResources().getColor(com.calverex.smart.uispecs.R.color.D),
                true,
                false,
                (baseDialog, click) -> {
                    switch (click) {
                        case TYPE_CONFIRM:
                            // Only a confirm click deletes; every other click type falls through,
                            // and the handler returns true in both cases.
                            deleteMedia(mediaId);
                            break;
                        default:
                    }
                    return true;
                }).show();

    }

    protected boolean isRecorderDevice(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // A device unknown to the home data gives false; otherwise only the categories "nvr" and
        // "dvr" count as recorders.
        if (deviceBean == null) return false;
        String category =  deviceBean.getProductBean().getCategory();
        return category.equals("nvr") || category.equals("dvr");
    }

    public void deleteMessage(String msgId) {
        HashMap<String,String> data = new HashMap<>();
        data.put("previewType", "0");
        // The message to delete
        data.put("msgId", msgId);
        // The event is tagged with this activity's identity hash along with the device id and the
        // message id.
        CameraEventSender.sendValueEvent(mDevId, CameraNotifyModel.ACTION.DELETE_MESSAGE,
            CameraNotifyModel.SUB_ACTION.NONE,data, System.identityHashCode(this));
    }

    protected void updateCloudStatusText(TextView cloudView, CloudStatusBean status) {
        // The status must not be null; it is stored before the text is chosen from its code.
        this.cloudStatus = status;
        if (status.getStatus() == 10010) {
            cloudView.setText(R.string.r2);
        } else {
            cloudView.setText(R.string.s2);
        }
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c));
    }

    public void showCloudBanner(CameraCloudBannerBean cameraCloudBannerBean) {
        // The bean is stored first so the click handler and orientation changes see it even when
        // the flag hides view o.
        this.cloudBannerBean = cameraCloudBannerBean;
        // Only a flag of 1 may show view o, and even then only when the one-day close period has
        // passed.
        if (1 == cameraCloudBannerBean.getVideoCloudStorageBanner()) {
            if (shouldShowCloudBanner()) {
                binding.o.setVisibility(View.VISIBLE);
                binding.q.setText(cameraCloudBannerBean.getVideoBannerTitle());
                binding.p.setText(cameraCloudBannerBean.getVideoBannerDesc());
                // Passing the old controller lets Fresco reuse it when the image URI is replaced.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(binding.i.getController())
                    .setControllerListener(new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            // do nothing
                        }

                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            if (imageInfo == null) {
                                return;
                            }
                            int width = imageInfo.getWidth();
                            int height = imageInfo.getHeight();
                            L.e("BaseCameraMediaActivity2","width=" + width + "," + "height=" + height);
                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            wm.getDefaultDisplay().getMetrics(outMetrics);
                            int widthPixels = outMetrics.widthPixels;
                            int heightPixels = outMetrics.heightPixels;
                            // The shorter screen side sets the width in either orientation, and
                            // the height keeps the image's aspect ratio; for example a 1080x2340
                            // screen with a 750x300 image gives 1080 by 1080*300/750 = 432.
                            float originWidthHeightRGB = widthPixels >= heightPixels ? heightPixels : widthPixels;
                            ViewGroup.LayoutParams layoutParams = binding.o.getLayoutParams();
                            layoutParams.width = (int) originWidthHeightRGB;
                            layoutParams.height = (int) (originWidthHeightRGB * height / width);
                            binding.o.setLayoutParams(layoutParams);
                            L.e("BaseCameraMediaActivity2","view width=" + layoutParams.width + "," + "height=" + layoutParams.height);
                            // Fit the description text to the available height
                            int lineHeight = binding.p.getLineHeight();
                            // A line height of 0 would divide by zero below, so 20 is used
                            // instead.
                            lineHeight = lineHeight == 0 ? 20 : lineHeight;
                            int viewHeight = binding.p.getHeight();
                            // Before layout the height is 0 and the max lines are left alone; a
                            // 100 px view with 20 px lines gets 5 lines.
                            if (viewHeight > 0) {
                                binding.p.setMaxLines(viewHeight / lineHeight);
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            // do nothing
                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                            // do nothing
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            // do nothing
                        }

                        @Override
                        public void onRelease(String id) {
                            // do nothing
                        }
                    })
                    .setUri(cameraCloudBannerBean.getVideoBannerImgUrl())
                    .build();
                binding.i.setController(controller);
            }
        } else {
            binding.o.setVisibility(View.GONE);
        }
    }

    private boolean shouldShowCloudBanner() {
        // The banner stays hidden for a day after the user closed it
        long time = sharedPreferencesUtil.g("close_banner_time", -1L);
        // Shows when no close was recorded, when the stored time is in the future because the
        // clock moved back, or when at least 86400000 ms (24 hours) have passed; a close 23 hours
        // ago keeps it hidden.
        return (time == -1) || (System.currentTimeMillis() <= time) || (System.currentTimeMillis() - time >= 86400000L);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (cloudBannerBean != null && 1 == cloudBannerBean.getVideoCloudStorageBanner()) {
                // 竖屏， 返回云存储入口未超过24h,则后续不显示
                if (shouldShowCloudBanner()) {
                    binding.o.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Any orientation other than portrait hides view o, whatever the banner flag says.
            binding.o.setVisibility(View.GONE);
        }
    }

    /**
     * Called only after both requests in initBirdIdentityService succeed, with the combined
     * result.
     */
    protected void onBirdIdentifyChanged(boolean enabled) {
        // override by subclass
    }

    protected void initBirdIdentityService() {
        // When no service is registered, the method returns and the bird identify flags keep their
        // defaults.
        birdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.b().a(AbsCameraBirdIdentityService.class.getName());
        if (birdIdentityService == null) {
            return;
        }

        birdIdentityService.initPresenter(mDevId, null);
        if (birdIdentityService != null && birdIdentityService.getPresenter() != null) {
            birdIdentityService.getPresenter().getBirdIdentityCapacity(mDevId, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    birdIdentityCapacity = false;
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    birdIdentityCapacity = aBoolean;
                    if (birdIdentityService != null && birdIdentityService.getPresenter() != null) {
                        // The service status is fetched only after the capacity request succeeds;
                        // a failure here leaves recognitionService unchanged and sends no
                        // callback.
                        birdIdentityService.getPresenter().getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String s) {

                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String s) {
                                recognitionService = recognitionServiceEnum;
                                // Either the device capacity or a RUNNING service turns the
                                // feature on.
                                birdIdentifyEnabled = birdIdentityCapacity || recognitionService == RecognitionServiceEnum.RUNNING;
                                onBirdIdentifyChanged(birdIdentifyEnabled);
                            }
                        });
                    }
                }
            });
        }
    }

    protected void releaseBirdIdentityPresenter() {
        if (birdIdentityService != null && birdIdentityService.getPresenter() != null) {
            // The field is cleared only when a presenter existed, so a service without a presenter
            // stays referenced.
            birdIdentityService.getPresenter().onDestroy();
            birdIdentityService = null;
        }
    }

    protected void showBuyCloudStorageDialog() {
        TitleAndTipManager titleAndTipManager = new TitleAndTipManager(BaseCameraMediaActivity2.this, getString(R.string.cc), getString(R.string.h), true);

        FooterConfirmAndCancelManager footerConfirmAndCancelManager = new FooterConfirmAndCancelManager(BaseCameraMediaActivity2.this, getString(R.string.Ab), getString(R.string.lb), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                // The purchase goes through the bird identity presenter, so the confirm button
                // does nothing unless initBirdIdentityService found a service.
                if (birdIdentityService != null) {
                    birdIdentityService.getPresenter().buyCloudStorage(mDevId, BaseCameraMediaActivity2.this);
                }
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
        footerConfirmAndCancelManager.f(ContextCompat.getColor(this, R.color.k), ContextCompat.getColor(this, com.calverex.smart.uispecs.R.color.D));

        FamilyDialog.Builder.newBuilder().setTitleManager(titleAndTipManager).setFooterManager(footerConfirmAndCancelManager).setCancelable(true).build().show(this);
    }
}
