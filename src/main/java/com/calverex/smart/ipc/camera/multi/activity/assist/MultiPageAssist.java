/*
 * Manages the view pager of camera tiles. It sizes the pager for the orientation, fills it from
 * the presenter's display list and handles tile events coming back from the adapter. A tile can
 * open its device panel, become the current camera, or toggle between the grid and a single-tile
 * view. The singleShow flag is shared by that toggle and refreshCameras, which forces one column
 * while it is set. setScrollEnabled controls both pager swiping and, through canSelect, tile
 * selection.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.adapter.CameraMultiPagerAdapter;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.tuya.smart.ipc.camera.multi.widget.InterceptViewPager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

import java.util.HashMap;
import java.util.List;

public class MultiPageAssist {

    private final IMultiPresenter presenter;
    private final CameraMultiActivity activity;

    private InterceptViewPager viewPager;
    private CameraMultiPagerAdapter pagerAdapter;

    private boolean scrollable = true;
    private static final String TAG = MultiPageAssist.class.getSimpleName();
    private boolean singleShow = false;

    public MultiPageAssist(CameraMultiActivity activity, IMultiPresenter presenter) {
        this.presenter=presenter;
        this.activity=activity;
        bindViews();
        initPager();
    }

    /**
     * Records the bean as the current camera in the shared camera cache.
     */
    private void focusCamera(MultiCameraBean cameraBean){
        CameraCacheManager.getInstance().switchCurrent(cameraBean);
    }

    private void bindViews() {
        viewPager=(InterceptViewPager) activity.findViewById(R.id.ec);
    }

    /**
     * Only the exact type "NA" goes to the camera-type screen. Any other value, including null,
     * opens the panel route with ignoreDisconnect set true in the bundle.
     */
    private void gotoDeviceDetail(String panelType, String panelName, DeviceBean deviceBean) {
        if ("NA".equals(panelType)) {
            UrlRouterUtils.gotoCameraTypeActivity(activity, deviceBean.getDevId(), panelType, panelName);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ignoreDisconnect", true);
            UrlRouterUtils.gotoRnPanel(activity, deviceBean.getDevId(), bundle);
        }
    }

    private void initPager() {
        // The adapter must exist before updateLayoutSize, which pushes the computed size into it.
        // The page listener keeps the adapter's current index in step with swipes.
        pagerAdapter = new CameraMultiPagerAdapter(activity, itemListener);
        updateLayoutSize(activity.isPortrait());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                pagerAdapter.setCurPagerIndex(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager keeps one page on each side of the visible page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // The first fill uses the activity's route count as the column count and false for the
        // cache flag.
        refreshCameras(
                presenter.getDisplayCameras(),
                activity.getRouteCount(),
                false
        );
    }

    public boolean isSingleShow() {
        return singleShow;
    }

    public void destroyAll() {
        pagerAdapter.pauseCurrentPage();
    }

    /**
     * The screen size is first normalised so width holds the shorter side, and the result goes to
     * both the pager's layout params and the adapter. Example for portrait on a 1080x2340 screen:
     * height = (int)(1080 * 0.5625) = 607, so the pager is 1080 wide and 607 high with zero side
     * margins.
     */
    public void updateLayoutSize(boolean isPortrait) {
        int width = activity.getScreenWidth();
        int height = activity.getScreenHeight();
        if (width > height) {
            int temp = width;
            width = height;
            height = temp;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        if (isPortrait) {
            height = (int) (width * 0.5625f);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        } else {
            // Landscape compares short side over long side with 0.5625. For 1080x2340 the ratio
            // 0.46 is not above it, so the else branch fits a 1920x1080 area (1080 / 0.5625 =
            // 1920) centred by margins of (2340 - 1920) / 2 = 210 on each side. For 1200x1920 the
            // ratio 0.625 is above it, so the pager fills 1920x1200 and the margins keep their
            // previous values.
            if (1f * width / height > 0.5625f) {
                int temp = width;
                width = height;
                height = temp;
            } else {
                int scaledWidth = (int) (width / 0.5625f);
                layoutParams.leftMargin = (height - scaledWidth) / 2;
                layoutParams.rightMargin = layoutParams.leftMargin;
                height = width;
                width = scaledWidth;
            }
        }
        layoutParams.width = width;
        layoutParams.height = height;
        pagerAdapter.setViewSize(width, height);
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * The adapter calls back into this listener for tile events, and canSelect returns the value
     * last given to setScrollEnabled.
     */
    private final OnCameraItemListener itemListener = new OnCameraItemListener() {
        @Override
        public boolean canSelect() {
            return scrollable;
        }

        @Override
        public void onCameraSelected(MultiCameraBean cameraBean) {
            // A null bean is ignored. Otherwise the camera is marked to keep its connection on
            // exit and the pager is temporarily locked before navigation. When the device has no
            // UI type, the product's panel info is fetched first and its type and name are used if
            // present. If the info is missing or the fetch fails, the device's null type is used,
            // which gotoDeviceDetail sends to the panel route.
            if (cameraBean != null) {
                cameraBean.setExitKeepConnect(true);
                viewPager.setTempForbidScroll(true);
                DeviceBean deviceBean = cameraBean.getDeviceBean();
                String panelType = deviceBean.getUiType();
                String panelName = deviceBean.getUiName();
                if (panelType == null) {
                    PluginManager.service(IThingDevicePlugin.class).getFenriRaDeviceInstance().getProductPanelInfoBean(deviceBean.getProductId(), deviceBean.getProductVer(), new IThingDataCallback<ProductPanelInfoBean>() {
                        @Override
                        public void onSuccess(ProductPanelInfoBean result) {
                            L.i(TAG, "updateProductBean: success result: " + result);
                            if (result != null && result.getUiInfo() != null) {
                                String uiType = result.getUiInfo().getType();
                                String uiName = result.getUiInfo().getName();
                                L.i(TAG, "productBean uiType: " + uiType + " uiName: " + uiName);
                                gotoDeviceDetail(uiType, uiName, deviceBean);
                            } else {
                                gotoDeviceDetail(panelType, panelName, deviceBean);
                            }
                        }


                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            L.e(TAG, "updateProductBean: onError:" + errorMessage);
                            gotoDeviceDetail(panelType, panelName, deviceBean);
                        }
                    });
                } else {
                    gotoDeviceDetail(panelType, panelName, deviceBean);
                }
            }
        }

        @Override
        public void onCameraViewChanged(MultiCameraView cameraView, int allPosition) {
            // The flag is toggled before refreshCameras runs. Entering single view therefore calls
            // setCameraList(list, pager, 1, false), and leaving it uses the route count and
            // hasCache true.
            singleShow = !singleShow;

            refreshCameras(
                    presenter.getDisplayCameras(),
                    activity.getRouteCount(),
                    !singleShow
            );

            // For a non-virtual device, an entry event is reported with its id, its product id
            // (empty when the product bean is null) and fixed preview fields. Nothing is sent if
            // the report service is not found.
            if (cameraView.getCameraBean() != null) {
                DeviceBean deviceBean = cameraView.getCameraBean().getDeviceBean();
                if (deviceBean != null && !deviceBean.isVirtual()) {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("devId", deviceBean.devId);
                    hashMap.put("productId", deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());
                    hashMap.put("pageType", "preview");
                    hashMap.put("entry", "multiCameraEnter");
                    hashMap.put("isMultiPrview", true);
                    AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findService(AbsCameraEventReportService.class.getName());
                    if (reportService != null) {
                        reportService.sendEntryReportLog(hashMap);
                    }
                }
            }

            // The activity is notified last, after the pager already holds the new layout.
            activity.onShowModeChanged();
        }

        @Override
        public void onCameraViewClick(MultiCameraView cameraView) {
            // Makes the tapped camera current in the cache, then pauses that tile's view.
            focusCamera(cameraView.getCameraBean());
            cameraView.pause();
        }
    };

    /**
     * Only clears the flag; the pager keeps its current layout until refreshCameras is called
     * again.
     */
    public void exitSingleShow() {
        singleShow = false;
    }

    public void pauseAll() {
        pagerAdapter.resumeCurrentPage();
    }

    public void setScrollEnabled(boolean b) {
        scrollable=b;
        viewPager.setCanScroll(b);
    }

    /**
     * cols is ignored while singleShow is set, and hasCache is passed through unchanged.
     */
    public void refreshCameras(List<MultiCameraBean> cameraBeans, int cols, boolean hasCache) {
        if (singleShow) {
            pagerAdapter.setCameraList(cameraBeans,viewPager, 1, hasCache);
        }else{
            pagerAdapter.setCameraList(cameraBeans,viewPager,cols, hasCache);
        }
    }

}
