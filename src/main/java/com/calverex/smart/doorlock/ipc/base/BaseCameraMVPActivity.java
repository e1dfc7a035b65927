package com.calverex.smart.doorlock.ipc.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Map;

/**
 * A camera screen on its presenter. b is the device id (extra_camera_uuid); a screen whose device
 * the home's data lacks finishes (checkDevId; a screen of no device overrides it). Creation runs setContentViewBefore, then the layout
 * (getLayoutId), the presenter (initPresenter) with this screen as its view, attach, the views
 * (initView) and the data (initData). Vc is the screen's orientation (1 portrait, -1 any); d9 is
 * where a screen names its actions by key (the calling screen names none). The screen counts among
 * the camera's open screens (ActivityUtils).
 */
public abstract class BaseCameraMVPActivity<P> extends BaseActivity {

    protected P mPresenter;
    protected String b;

    public abstract IBasePresenter<?, ?> initPresenter();

    public abstract int getLayoutId();

    protected void initView(Bundle savedInstanceState) {
    }

    protected abstract void initData();

    public void d9(Map<String, Class<? extends BaseAction>> actions) {
    }

    public int Vc() {
        return -1;
    }

    protected void setContentViewBefore(Bundle savedInstanceState) {
    }

    /** The screen is its presenter's view. */
    protected void attach() {
    }

    public String getDevId() {
        return b;
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Whether the screen sets the window's full-screen flag in landscape (yes, unless a screen says not). */
    public boolean operateWindowFullScreenFlag() {
        return true;
    }

    public void switchToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void switchToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** The video's area: the screen's width at 16:9 when {@code isFullscreen}, else the whole parent. */
    protected RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isFullscreen) {
        if (isFullscreen) {
            int screenWidth = getScreenWidth();
            return new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16);
        }
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentViewBefore(savedInstanceState);
        super.onCreate(savedInstanceState);
        ActivityUtils.addActivity(this);
        b = getIntent().getStringExtra("extra_camera_uuid");
        setRequestedOrientation(Vc());
        setContentView(getLayoutId());
        IBasePresenter<?, ?> presenter = initPresenter();
        mPresenter = (P) presenter;
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<Object, Object>) presenter).attachView(this, getLifecycle());
        }
        attach();
        initView(savedInstanceState);
        initData();
        checkDevId();
    }

    protected void checkDevId() {
        if (b == null || ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(b) == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }
}
