/*
 * Runs a gateway's lightning search screen: a ripple animation plays while a presenter searches
 * for sub-devices of the gateway id passed in the intent. The presenter calls back to add one
 * inflated icon per found device and to update the count. It also reports start and finish; on
 * finish the search stops and a timeout popup offers a retry. Found or bound device ids go to the
 * device list through the router, either straight from the presenter's scanDeviceList or from the
 * result of the bind screen. The stop button, the back key and onDestroy each stop, finish, cancel
 * or destroy the presenter's work in turn.
 */
package com.calverex.smart.activator.panel.search.lightning.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.presenter.DeviceLightningConfigPresenter;
import com.calverex.smart.activator.panel.search.lightning.view.ILightningConfig;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.base.ConfigBaseActivity;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.viewutil.RippleView;
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow;
import com.calverex.smart.common.ktx.imageviewktx.ImageExtKt;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class DeviceLightningConfigActivity extends ConfigBaseActivity implements ILightningConfig.View, TimeoutPopupWindow.OnClickTimeoutListener {

    /**
     * Created in initPresenter; most uses null-check it, since callbacks may arrive before or
     * after it exists.
     */
    private DeviceLightningConfigPresenter presenter;

    private RelativeLayout deviceContainer;
    private RippleView rippleView;
    private TextView countText;
    private Button stopButton;
    private TextView actionText;
    private ImageView leftIcon;
    private String gatewayId;

    /**
     * Passes the presenter's scanDeviceList to routeToScanList, so an empty list opens nothing.
     */
    @Override
    public void onConfigStart() {
        routeToScanList(this.presenter.scanDeviceList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            this.gatewayId = intent.getStringExtra("gateway_id");
        }
        // Needs initView to have run first, because startConfigWithGateway starts rippleView
        // before checking the gateway id.
        startConfigWithGateway();
    }

    @Override
    protected void initPresenter() {
        this.presenter = new DeviceLightningConfigPresenter(this, this);
    }

    @Override
    public void initSystemBarColor() {
        ThingTheme thingTheme = ThingTheme.INSTANCE;
        // Uses theme colour B1 for the system bars and derives the light-icon flag from that same
        // colour.
        CommonUtil.setSystemBarColor(this, thingTheme.getB1(), true, thingTheme.isLightColor(thingTheme.getB1()));
    }

    @Override
    protected void initView() {
        this.actionText = findViewById(R.id.u);
        this.stopButton = findViewById(R.id.b);
        this.deviceContainer = findViewById(R.id.p);
        this.countText = findViewById(R.id.t);
        this.rippleView = findViewById(R.id.n);
        this.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks can arrive before the presenter exists, so a null presenter just ignores
                // the tap.
                if (DeviceLightningConfigActivity.this.presenter != null) {
                    DeviceLightningConfigActivity.this.presenter.onActionClick();
                }
            }
        });
        this.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the ripple and the search first, then asks the presenter to finish the
                // search.
                DeviceLightningConfigActivity.this.stopConfigAndRipple();
                DeviceLightningConfigActivity.this.stopConfig();
            }
        });
        this.leftIcon = setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceLightningConfigActivity.this.onBackPressed();
            }
        });
        hideTitleBarLine();
    }

    private void startConfigWithGateway() {
        this.rippleView.startRipple();
        // The ripple starts even when the id is empty or the presenter is null; only the search is
        // skipped.
        if (!TextUtils.isEmpty(this.gatewayId) && this.presenter != null) {
            this.presenter.startSearch(this.gatewayId);
        }
    }

    private void stopConfigAndRipple() {
        this.rippleView.stopRipple();
        if (this.presenter != null) {
            this.presenter.stopSearch();
        }
    }

    private void stopConfig() {
        // Called only after stopConfigAndRipple from the stop button.
        this.presenter.finishSearch();
    }

    @Override
    public void onConfigFinished() {
        if (this.presenter != null) {
            this.presenter.stopSearch();
        }
        // Skips the popup while the activity is finishing; this activity is also the popup's retry
        // listener.
        if (!isFinishing()) {
            TimeoutPopupWindow.show(this, getString(R.string.i), this);
        }
    }

    private void routeToScanList(ArrayList<String> subDeviceList) {
        // Opens the device list only when at least one id was collected; an empty list leaves the
        // screen as is.
        if (!subDeviceList.isEmpty()) {
            RouterOperator.INSTANCE.openDeviceList(this, subDeviceList, false, null);
        }
    }

    public static void startLightningConfig(Context context, String gwId) {
        ThingActivatorEventPointsUploadKit.getInstance()
                .startSessionDefault("panel");
        Intent intent = new Intent(context, DeviceLightningConfigActivity.class);
        intent.putExtra("gateway_id", gwId);
        // The context is cast to Activity, so callers must pass an Activity; an analytics session
        // is started before the launch.
        ActivityUtils.startActivity((Activity) context, intent, 3, false);
    }

    @Override
    protected void initTitleBar() {
        initToolbar();
        setTitle(R.string.d);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2050 is the request code used by LightningDeviceBindActivity
        if (requestCode == 2050) {
            if (data != null) {
                // Acts only when the bind screen returned config_status true with a
                // scan_device_list; a cancelled return has null data and is ignored.
                if (data.getBooleanExtra("config_status", false)) {
                    ArrayList<String> scanList = data.getStringArrayListExtra("scan_device_list");
                    if (scanList != null) {
                        routeToScanList(scanList);
                    }
                }
            }
        }
    }

    @Override
    public void onTryAgainClick() {
        // Restarts only the presenter search for the same gateway id; the ripple is not restarted
        // here.
        if (!TextUtils.isEmpty(this.gatewayId) && this.presenter != null) {
            this.presenter.startSearch(this.gatewayId);
        }
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void showConfigItem(DeviceScanConfigBean scanConfigBean, Rect rect, int configListCount) {
        // Any missing piece, such as a null bean, an empty config id or no rect, adds nothing and
        // leaves the count unchanged.
        if (scanConfigBean != null && !TextUtils.isEmpty(scanConfigBean.getDeviceConfigId()) && rect != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = View.inflate(this, R.layout.h, null);
            ImageView imageView = view.findViewById(R.id.e);
            TextView textView = view.findViewById(R.id.x);
            ImageExtKt.loadImage(imageView, scanConfigBean.getDeviceConfigIcon(), R.drawable.d);
            if (!TextUtils.isEmpty(scanConfigBean.getDeviceConfigName())) {
                textView.setText(scanConfigBean.getDeviceConfigName());
            } else {
                textView.setText(R.string.b);
            }
            // Margins are in pixels: for a rect with left 40 and top 200, the item gets left 50,
            // top 200, right 10, bottom 0.
            params.setMargins(rect.left + 10, rect.top, 10, 0);
            this.deviceContainer.addView(view, params);
            // After the first device shows up, the stop button replaces the action text.
            this.stopButton.setVisibility(View.VISIBLE);
            this.actionText.setVisibility(View.GONE);
            // If formatting the count string throws, for example on a mismatched placeholder, the
            // exception is swallowed and the old count text stays.
            try {
                this.countText.setText(String.format(getString(R.string.n), configListCount));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Tears down after super returns: the ripple and search stop, then the presenter's work is
        // cancelled.
        super.onBackPressed();
        stopConfigAndRipple();
        this.presenter.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources once the activity is gone.
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
    }
}
