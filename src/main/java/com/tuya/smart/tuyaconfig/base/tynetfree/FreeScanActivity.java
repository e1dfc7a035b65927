/*
 * Shows devices being activated in the background, placing each one as an icon at a random spot
 * that does not overlap the icons already placed, over a ripple animation. On create it registers
 * for page-close events. It then requests an activation token and starts an auto-config activator
 * for the ids from the intent, which reports each activated device to onActiveSuccess and failures
 * to onError. Found devices are kept in mDeviceBeans, with no two sharing an id. Tapping an icon,
 * the "all" button or the "more" entry passes them as JSON to the next page. onDestroy stops the
 * activator and sets the lists to null, and the token callbacks check this so late results are
 * ignored.
 */
package com.tuya.smart.tuyaconfig.base.tynetfree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorCreateToken;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.tynetfree.view.RippleView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.calverex.smart.uispecs.component.util.DisplayUtil;
import unnamed.JsonParser2;
import unnamed.ScreenUtil;

/**
 * As a PageCloseEvent subscriber, this page finishes whenever a PageCloseEventModel is posted on
 * the event bus, including the one posted when the next page completes.
 */
public class FreeScanActivity extends BaseActivity implements ISyteNoActivatorListener, PageCloseEvent {
    private static final String TAG = "FreeScanActivity";
    private Button config_scan_all_intent;
    private TextView config_tip_confirm_con;
    private LinearLayout config_ll_more_device;
    private FrameLayout config_fl_free;
    /**
     * Found devices, in the order they arrive. The field is null only after onDestroy, and the
     * token callbacks use that as a sign the page is gone.
     */
    private List<DeviceBean> mDeviceBeans;
    private ITuyaActivator mTuyaActivator;
    private RippleView config_rippleView;
    private Context mContext;
    /**
     * Pixel rectangles of the icons already placed, used by intersect to avoid overlaps.
     */
    private List<Rect> mDeviceRects;
    /**
     * Sizes in dp: icons are 60 wide and 80 high and are placed within a band 300 high from the
     * top of the frame.
     */
    private final int deviceDisplayRange = 300;
    private final int deviceDisplayWidth = 60;
    private final int deviceDisplayHeight = 80;
    private JsonParser2 gson;
    private LinearLayout config_ll_bottom_hand;
    private LayoutInflater mLayoutInflater;
    /**
     * At most 10 icons are drawn. The 11th and later devices only reveal the "more" entry.
     */
    private final int DEVICE_DISPLAY_NUM = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_free_scan);
        mContext = this;
        // Registered before anything else and unregistered in onDestroy.
        ThingSdk.getEventBus().register(this);
        Fresco.initialize(mContext);
        initView();
        initToolBar();
        initData();
    }

    private void initView() {
        config_tip_confirm_con = (TextView) findViewById(R.id.config_tip_confirm_con);
        config_ll_bottom_hand = (LinearLayout) findViewById(R.id.config_ll_bottom_hand);
        config_scan_all_intent = (Button) findViewById(R.id.config_scan_all_intent);
        config_ll_more_device = (LinearLayout) findViewById(R.id.config_ll_more_device);
        config_fl_free = (FrameLayout) findViewById(R.id.config_fl_free);
        config_rippleView = (RippleView) findViewById(R.id.config_rippleView);
        // The ripple starts at once; onError and onDestroy stop it.
        config_rippleView.startRippleAnimation();

        config_ll_more_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "more" page gets every found device, including those without an icon.
                Intent intent = new Intent(FreeScanActivity.this, ConfigDeviceMoreActivity.class);
                intent.putExtra("allDevices", gson.toJson(mDeviceBeans));
                FreeScanActivity.this.startActivity(intent);
            }
        });

        config_ll_bottom_hand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes with the same slide animation used by back.
                FreeScanActivity.this.finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
            }
        });

    }

    private void initToolBar() {
        initToolbar();
        setTitle(getResources().getString(R.string.config_nearby_add_device_title));
        setDisplayHomeAsUpEnabled(null);
    }

    private void initData() {
        gson = new JsonParser2();
        mDeviceBeans = new ArrayList<>();
        mDeviceRects = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(this);
        final List<String> deviceIds = this.getIntent().getStringArrayListExtra("deviceIds");
        // Activation only starts when ids are supplied. A token failure is reported like an
        // activation error.
        if (deviceIds != null) {
            ThingHomeSdk.getActivatorInstance().getActivatorToken(new ITuyaActivatorCreateToken() {
                @Override
                public void onSuccess(String token) {
                    // A token that arrives after onDestroy does not start an activator for the
                    // closed page.
                    if (mDeviceBeans == null) {
                        return;
                    }
                    // The activator reports back to this page through ISyteNoActivatorListener, so
                    // each result goes to onActiveSuccess or onError.
                    mTuyaActivator = ThingHomeSdk.getActivatorInstance().newAutoConfigDevActivator(
                            new TuyaAutoConfigActivatorBuilder()
                                    .setContext(FreeScanActivity.this)
                                    .setDevIds(deviceIds)
                                    .setToken(token)
                                    .setListener(FreeScanActivity.this));
                    mTuyaActivator.start();
                }

                @Override
                public void onFailure(String code, String msg) {
                    if (mDeviceBeans == null) {
                        return;
                    }
                    onError(code, msg);
                }
            });
        }
        // These views are set the same way whether or not any device has been found, so the "all"
        // button shows from the start.
        config_tip_confirm_con.setVisibility(View.GONE);
        config_ll_bottom_hand.setVisibility(View.GONE);
        config_scan_all_intent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStep(String step, Object data) {
        // no op
    }

    /**
     * Returns true at the first placed rectangle that overlaps. Rect.intersect also shrinks rect
     * to the overlap in that case, so the caller throws it away and builds a new one.
     */
    private boolean intersect(Rect rect) {
        for (Rect tempRect : mDeviceRects) {
            if (rect.intersect(tempRect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * left is random in [0, screen width minus 60dp), so the icon's right edge stays on screen.
     * top is random in [0, 220dp), so the bottom stays within 300dp. For example, on a 1080 px
     * screen where 60dp converts to 180 px, left falls in 0..899.
     */
    private Rect buildRect() {
        int left = new Random().nextInt(ScreenUtil.getScreenWidth(this) - DisplayUtil.dp2px(this, deviceDisplayWidth));
        int top = new Random().nextInt(DisplayUtil.dp2px(this, deviceDisplayRange - deviceDisplayHeight));
        int right = left + DisplayUtil.dp2px(this, deviceDisplayWidth);
        int bottom = top + DisplayUtil.dp2px(this, deviceDisplayHeight);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Sends every found device as selected with an empty unselected list, so the next page hides
     * its "add more" section.
     */
    public void config_btn_all(View view) {
        List<DeviceBean> devices = new ArrayList<>();
        devices.addAll(mDeviceBeans);
        List<DeviceBean> unselectedDevices = new ArrayList<>();
        String selectedJson = gson.toJson(devices);
        String unSelectJson = gson.toJson(unselectedDevices);
        Intent intent = new Intent(this.getApplication(), FreeDevicePartActivity.class);
        intent.putExtra("selectedJson", selectedJson);
        intent.putExtra("unSelectJson", unSelectJson);
        FreeScanActivity.this.startActivity(intent);
    }

    /**
     * Once at least one device has been found, later errors only stop the ripple. Otherwise a
     * dialog offers a retry or a cancel. Cancel posts the close event, which this page also
     * receives in onEvent, so it finishes.
     */
    @Override
    public void onError(String errorCode, String errorMsg) {
        config_rippleView.stopRippleAnimation();
        if (mDeviceBeans != null && !mDeviceBeans.isEmpty()) {
            return;
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(FreeScanActivity.this,
                "",
                getResources().getString(R.string.config_nearby_alert_no_device),
                getResources().getString(R.string.config_nearty_alert_try_again),
                getResources().getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        config_rippleView.startRippleAnimation();
                        // Retrying reuses the existing activator, or requests a new token if none
                        // was created.
                        if (mTuyaActivator == null) {
                            initData();
                        } else {
                            mTuyaActivator.start();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        ThingSdk.getEventBus().post(new PageCloseEventModel());
                    }
                });
    }

    /**
     * Each activated device reported by the activator goes through the de-duplication and
     * placement in showScanResult.
     */
    @Override
    public void onActiveSuccess(DeviceBean bean) {
        showScanResult(bean);
    }

    /**
     * Duplicates by id are dropped before anything changes. The list is never empty after the add,
     * so the found state is always applied.
     */
    private void showScanResult(final DeviceBean bean) {
        if (containDevice(bean)) return;
        mDeviceBeans.add(bean);
        if (!mDeviceBeans.isEmpty()) {
            config_tip_confirm_con.setVisibility(View.GONE);
            config_ll_bottom_hand.setVisibility(View.GONE);
            config_scan_all_intent.setVisibility(View.VISIBLE);
        }
        // For example, the 11th device only makes the "more" entry visible and gets no icon.
        if (mDeviceBeans.size() > DEVICE_DISPLAY_NUM) {
            config_ll_more_device.setVisibility(View.VISIBLE);
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent; the layout params are supplied at addView.
        View view = mLayoutInflater.inflate(R.layout.config_item_free_device, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.config_scan_img);
        TextView textView = (TextView) view.findViewById(R.id.config_scan_name);
        imageView.setImageURI(Uri.parse(bean.getIconUrl()));
        textView.setText(bean.getName());

        // Tapping an icon makes that device the only selected one. The rest go to the unselected
        // list, and remove drops the same bean object that was added to mDeviceBeans.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DeviceBean> selectedList = new ArrayList<>();
                selectedList.add(bean);
                List<DeviceBean> unSelectList = new ArrayList<>();
                unSelectList.addAll(mDeviceBeans);
                unSelectList.remove(bean);
                String selectedJson = gson.toJson(selectedList);
                String unSelectJson = gson.toJson(unSelectList);
                Intent intent = new Intent(FreeScanActivity.this.getApplication(), FreeDevicePartActivity.class);
                intent.putExtra("selectedJson", selectedJson);
                intent.putExtra("unSelectJson", unSelectJson);
                FreeScanActivity.this.startActivity(intent);
            }
        });
        // pick random positions until one does not overlap an already placed device
        Rect rect = buildRect();
        // buildRect always returns a rectangle, so the loop keeps drawing until one does not
        // overlap. The margins then put the icon's top-left corner at that point.
        while (rect != null) {
            boolean flag = intersect(rect);
            if (!flag) break;
            rect = buildRect();
        }
        params.setMargins(rect.left, rect.top, 0, 0);
        mDeviceRects.add(rect);
        config_fl_free.addView(view, params);
    }

    /**
     * Devices are matched by devId, not by object identity.
     */
    private boolean containDevice(DeviceBean bean) {
        if (!mDeviceBeans.isEmpty()) {
            for (DeviceBean deviceBean : mDeviceBeans) {
                if (deviceBean.getDevId().equals(bean.getDevId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * With nothing found, back closes at once. Otherwise a dialog asks first: its cancel button
     * carries the "yes" label and closes the page, while confirm ("no") keeps it open.
     */
    @Override
    public void onBackPressed() {
        if (mDeviceBeans.isEmpty()) {
            this.finish();
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
            return;
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(FreeScanActivity.this,
                "",
                getResources().getString(R.string.config_nearby_back_alert_title),
                getResources().getString(R.string.config_nearby_back_alert_no),
                getResources().getString(R.string.config_nearby_back_alert_yes),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {

                    }

                    @Override
                    public void onCancelClick() {
                        FreeScanActivity.this.finish();
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                    }
                });
    }

    /**
     * Stops the activator if one was created, unregisters from the event bus and releases the
     * ripple. The lists are set to null so late token callbacks return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
        }
        ThingSdk.getEventBus().unregister(this);
        config_rippleView.stopRippleAnimation();
        config_rippleView.releaseAnimation();
        mDeviceBeans = null;
        mDeviceRects = null;
    }

    /**
     * A close event from any page finishes this scan page.
     */
    @Override
    public void onEvent(PageCloseEventModel event) {
        this.finish();
    }
}
