/*
 * Shows an overlay in place of SD card playback and picks which of two layouts it uses.
 * setPlaybackVisible(true) asks the cloud SDK whether the device supports cloud storage, then
 * shows either the cloud layout or the local layout and fills in its icon, title and description.
 * The listener is told the inverse of that flag as its SD card state. Clicks in the cloud layout
 * go to requestCloudStorageUrl, which logs a stat event and opens the cloud web container with the
 * server's URL config. The playbackVisible and cloudBound fields together decide what each redraw
 * shows; showCloudBanner separately loads a banner into the cloud layout.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;

@ThingRequireApi
public class NoSDCardAssist {
    private final Activity activity;
    private final String devId;
    public LinearLayout localNoSdcardLayout;
    public RelativeLayout cloudLayout;
    /**
     * When true, the cloud button gets the c1 text and the title and centre areas are hidden; it
     * changes only through setCloudBound.
     */
    private boolean cloudBound = false;


    /**
     * Holds the last value given to setPlaybackVisible; hidePlayback and setCloudBound read it to
     * decide whether to hide or redraw.
     */
    private boolean playbackVisible = false;
    private SdCardStatusListener statusListener;

    public NoSDCardAssist(Activity activity, View parent, String devId, SdCardStatusListener statusListener) {
        this.activity = activity;
        this.devId = devId;
        this.statusListener = statusListener;
        // The service lookup may return null, so every later use of statService checks for null
        // first.
        this.statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());

        localNoSdcardLayout = (LinearLayout) parent.findViewById(R.id.B1);
        cloudLayout = (RelativeLayout) parent.findViewById(R.id.C1);

        // Returning true consumes every touch that reaches the layout itself, so taps on the
        // overlay do not fall through to the views behind it.
        localNoSdcardLayout.setOnTouchListener((v, event) -> true);
        cloudLayout.setOnTouchListener((v, event) -> true);
    }

    private void requestCloudStorageUrl() {
        // The same random id goes into both the stat event and the URL request, so the two can be
        // matched up.
        String utmRtid = RandomStringGenerator.generate();
        HashMap<String, String> map = new HashMap<>();
        map.put("utm_rtid", utmRtid);
        if (statService != null) {
            statService.reportEventWithInfos("thing_BfPAyYgHRNW1ubSFgZr3hzpcbUEXI8jU", map);
        }

        AbsCameraBizService bizService = (AbsCameraBizService) MicroContext.getService(AbsCameraBizService.class.getName());
        if (bizService != null) {
            // If no biz service is registered, the click does nothing at all: no request is sent
            // and no toast is shown.
            bizService.createCloudCameraInside(devId).getCloudStorageUrlConfig(true,
                    FamilyManagerUtils.getCurrentHomeId() + "",
                    devId,
                    utmRtid,
                    ThingUtil.getLang(AppUtils.getContext()),
                    new Business.ResultListener<JSONObject>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, JSONObject result, String apiName) {
                            // The toast adds the server's error code in parentheses after the
                            // string f, so a failure is shown as, for example, the text followed
                            // by "(1010)".
                            CameraToastUtil.showToast(AppUtils.getContext(),
                                    AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.f) + "(" + businessResponse
                                            .getErrorCode() + ")");
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, JSONObject result, String apiName) {
                            // The whole response object is passed on to the web container as it
                            // is, with no fields read here.
                            CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(activity, result, null);
                        }
                    });
        }
    }

    private StatService statService;

    /**
     * A null bean only sets the fallback drawable and returns; the title and description keep
     * whatever text they had before.
     */
    public void showCloudBanner(CameraCloudBannerBean bannerBean) {
        SimpleDraweeView bannerImageView = (SimpleDraweeView) cloudLayout.findViewById(R.id.K0);

        if (bannerBean == null) {
            bannerImageView.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.n);
            return;
        }

        TextView titleView = (TextView) cloudLayout.findViewById(R.id.P2);
        TextView descView = (TextView) cloudLayout.findViewById(R.id.O2);
        titleView.setText(bannerBean.getTitle());
        descView.setText(bannerBean.getDesc());

        GenericDraweeHierarchy hierarchy = bannerImageView.getHierarchy();
        // The failure image is the same drawable as the null case, so a banner that fails to load
        // looks the same as having no banner.
        hierarchy.setFailureImage(com.calverex.smart.ipc.camera.ui.R.drawable.n, ScalingUtils.ScaleType.FIT_XY);

        // Passing the old controller lets Fresco reuse it when the banner is loaded again.
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setOldController(bannerImageView.getController());
        AbstractDraweeController controller = builder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // The description is capped at as many whole lines as fit its laid-out height; a
                // 100 px view with 24 px lines gets 100 / 24 = 4 lines. The fallback of 20 avoids
                // dividing by zero.
                int lineHeight = descView.getLineHeight();
                if (lineHeight == 0) {
                    lineHeight = 20;
                }
                int realHeight = descView.getHeight();
                // A height of 0 means the view has not been laid out yet, so the line cap is
                // skipped.
                if (realHeight > 0) {
                    int lines = realHeight / lineHeight;
                    descView.setMaxLines(lines);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }
        }).setUri(bannerBean.getImageUrl()).build();

        bannerImageView.setHierarchy(hierarchy);
        bannerImageView.setController(controller);
    }

    /**
     * Hides the overlay and tells the listener only while it is showing.
     */
    public void hidePlayback() {
        if (playbackVisible) {
            setPlaybackVisible(false);
        }
    }

    /**
     * A redraw happens only when the value changes. It calls setPlaybackVisible with the current
     * flag, which notifies the listener again even when the overlay stays hidden.
     */
    public void setCloudBound(boolean bound) {
        if (cloudBound != bound) {
            cloudBound = bound;
            setPlaybackVisible(playbackVisible);
        }
    }

    public boolean isPlaybackVisible() {
        return playbackVisible;
    }

    public void setPlaybackVisible(boolean visible) {
        playbackVisible = visible;
        // Both the log and the listener report !playbackVisible, so an overlay that is showing
        // means "no SD card" and a hidden one means "has SD card".
        L.e("[PLAYBACK]NoSDCardAssist", "setPlaybackNoSdcardVisibility has sdcard=" + !playbackVisible);
        if (statusListener != null) {
            statusListener.onNoSdcardChanged(!playbackVisible);
        }

        if (visible) {
            boolean supportCloudStorage = false;
            // If there is no cloud API, the device is treated as having no cloud support and the
            // local layout is shown.
            IThingIPCCloud cloudApi = ThingIPCSdk.getCloud();
            if (cloudApi != null) {
                supportCloudStorage = cloudApi.isSupportCloudStorage(devId);
            }
            if (supportCloudStorage) {
                localNoSdcardLayout.setVisibility(View.GONE);
                cloudLayout.setVisibility(View.VISIBLE);

                if (statService != null) {
                    statService.flushEvents("thing_zMGBw4HUFg0CqsIbi8O3wbQTk3PIkIrs");
                }
            } else {
                localNoSdcardLayout.setVisibility(View.VISIBLE);
                cloudLayout.setVisibility(View.GONE);
            }

            // The NVR sub-device check comes before cloud support, so for such devices only the
            // local layout's views are filled, whichever layout was made visible above.
            if (DeviceInfoUtils.isNvrSubDevice(devId)) {
                ImageView iconImageView = (ImageView) localNoSdcardLayout.findViewById(R.id.H0);
                TextView titleTextView = (TextView) localNoSdcardLayout.findViewById(R.id.k3);
                TextView descTextView = (TextView) localNoSdcardLayout.findViewById(R.id.I2);
                TypedValue pThemeAttr = ThemeUtils.getTypedValueByAttribute(activity, com.calverex.smart.ipc.camera.ui.R.attr.F);
                iconImageView.setImageResource(pThemeAttr.resourceId);
                titleTextView.setText(activity.getString(R.string.J1));
                descTextView.setText(activity.getString(R.string.K1));
            } else if (supportCloudStorage) {
                ImageView iconImageView = (ImageView) cloudLayout.findViewById(R.id.H0);
                TextView titleTextView = (TextView) cloudLayout.findViewById(R.id.k3);
                TextView descTextView = (TextView) cloudLayout.findViewById(R.id.I2);
                TypedValue pThemeAttr = ThemeUtils.getTypedValueByAttribute(activity, com.calverex.smart.ipc.camera.ui.R.attr.E);
                iconImageView.setImageResource(pThemeAttr.resourceId);

                titleTextView.setText(activity.getString(R.string.Y0));
                descTextView.setText(activity.getString(R.string.Z0));

                Button cloudOpenButton = (Button) cloudLayout.findViewById(R.id.j);
                if (cloudBound) {
                    cloudOpenButton.setText(activity.getString(R.string.c1));
                } else {
                    cloudOpenButton.setText(activity.getString(R.string.X0));
                }
                View cloudTitleArea = cloudLayout.findViewById(R.id.L);
                cloudTitleArea.setVisibility(cloudBound ? View.GONE : View.VISIBLE);

                View cloudCenterArea = cloudLayout.findViewById(R.id.j);
                cloudCenterArea.setVisibility(cloudBound ? View.GONE : View.VISIBLE);

                // The click listeners are set again on every redraw, and both areas start the same
                // URL request.
                cloudTitleArea.setOnClickListener(v -> requestCloudStorageUrl());
                cloudCenterArea.setOnClickListener(v -> requestCloudStorageUrl());

            } else {
                ImageView iconImageView = (ImageView) localNoSdcardLayout.findViewById(R.id.H0);
                TextView titleTextView = (TextView) localNoSdcardLayout.findViewById(R.id.k3);
                TextView descTextView = (TextView) localNoSdcardLayout.findViewById(R.id.I2);
                TypedValue pThemeAttr = ThemeUtils.getTypedValueByAttribute(activity, com.calverex.smart.ipc.camera.ui.R.attr.E);
                iconImageView.setImageResource(pThemeAttr.resourceId);
                titleTextView.setText(activity.getString(R.string.a1));
                descTextView.setText(activity.getString(R.string.b1));
            }
        } else {
            // Hiding the overlay hides both layouts, whichever one was shown before.
            localNoSdcardLayout.setVisibility(View.GONE);
            cloudLayout.setVisibility(View.GONE);
        }
    }

    public interface SdCardStatusListener {
        void onNoSdcardChanged(boolean hasSdcard);
    }
}
