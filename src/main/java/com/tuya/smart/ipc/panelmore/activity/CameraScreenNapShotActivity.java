/*
 * Shows a screenshot from a device in landscape full-screen and lets the user drag a crop
 * rectangle over it, then save or cancel. onCreate inflates the layout, binds the views in
 * initView, and only then builds the presenter. The presenter sends the image back through
 * showScreenshot and the rectangle through setCropRegion. When a drag ends, onActionUp passes the
 * corners to the presenter. The save button asks the presenter to save; cancel just finishes the
 * activity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.tuya.smart.camera.uiview.view.ScreenNapShotView;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.panelmore.view.IScreenNapShotView;

import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.ScreenNapShotPresenter;

/**
 * Serves three roles at once: the presenter's view, the click target for both buttons, and the
 * drag callback of the crop view.
 */
public class CameraScreenNapShotActivity extends BaseCameraActivity
        implements IScreenNapShotView, RXClickUtils.IRxCallback, ScreenNapShotView.IScreenNapShotCallback {

    public ScreenNapShotPresenter presenter;
    public ImageView napShotImage;
    public ScreenNapShotView napShotView;

    /**
     * The device id travels in the intent under the key extra_camera_uuid.
     */
    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraScreenNapShotActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    /**
     * Passes this activity twice, once as context and once as the view, together with mDevId from
     * the base class.
     */
    public final void initPresenter() {
        presenter = new ScreenNapShotPresenter(this, mDevId, this);
    }

    @Override
    public void initSystemBarColor() {
        // Clears full-screen here, but initView adds the flag back, so the flag is on after
        // whichever of the two runs last.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final void initView() {
        // Paints the status bar an opaque dark color (alpha FF), then stops the first content
        // child from reserving room for system bars.
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        napShotImage = findViewById(IdRes2.iv_nap_shot);
        napShotView = findViewById(IdRes2.snv_drag_view);
        // Both buttons are bound through the rx click helper, so their taps arrive in rxOnClick.
        RXClickUtils.bindRxClick((DrawableTextView) findViewById(IdRes2.dtv_napshot_cancel), this);
        RXClickUtils.bindRxClick((DrawableTextView) findViewById(IdRes2.dtv_napshot_save), this);
        // Must follow the findViewById above, or napShotView would still be null here.
        napShotView.setCallback(this);
    }

    @Override
    public void setCropRegion(int left, int top, int right, int bottom) {
        // Coordinates from the presenter go to the drag view unchanged.
        napShotView.setRect(left, top, right, bottom);
    }

    @Override
    public void showScreenshot(Bitmap bitmap) {
        napShotImage.setImageBitmap(bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested before the content view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(LayoutRes4.camera_activity_nap_shot);
        initView();
        // The presenter is created after initView, so a setCropRegion or showScreenshot call made
        // right away finds napShotView and napShotImage already bound.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The null check lets a pause that arrives before initPresenter pass without a crash.
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void rxOnClick(View v) {
        // Dispatches on the view id; a tap from any other view does nothing.
        if (IdRes2.dtv_napshot_cancel == v.getId()) {
            finish();
        } else if (IdRes2.dtv_napshot_save == v.getId()) {
            presenter.saveScreenshot();
        }
    }

    @Override
    public String getPageName() {
        return "CameraScreenNapShotActivity";
    }

    @Override
    public void onActionUp(int x1, int y1, int x2, int y2) {
        // The drag view reports both corners when the finger lifts, and they go straight to the
        // presenter.
        presenter.onDragEnd(x1, y1, x2, y2);
    }
}
