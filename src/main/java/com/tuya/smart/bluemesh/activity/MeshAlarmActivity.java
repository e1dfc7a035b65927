/*
 * Alarm screen for mesh devices and groups that adds the parent alarm screen's behaviour plus a
 * reachability check run once in onCreate. checkOnlineState reads the mesh, group and device ids
 * from the intent, then decides online state through isGroupOnline or isDeviceOnline. When the
 * target is judged offline, showMeshUnavailableView lays an overlay over the content below the
 * action bar. The overlay offers a help link that fetches a FAQ address and opens it.
 */
package com.tuya.smart.bluemesh.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

import unnamed.BluemeshId;
import unnamed.BluemeshLayout;
import unnamed.BluemeshString;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.api.router.UrlRouter;

public class MeshAlarmActivity extends NewDpAlarmActivity {

    public final void checkOnlineState() {
        String meshId = getIntent().getStringExtra("extra_mesh_id");
        long groupId = getIntent().getLongExtra("extra_group_id", 0);
        // A group id of 0 (the default when the extra is absent) means the screen targets a single
        // device identified by the inherited devId.
        if (groupId != 0) {
            if (!isGroupOnline(groupId))
                showMeshUnavailableView();
        } else {
            DeviceBean meshBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            boolean isOnline = false;
            if (meshBean != null) {
                isOnline = meshBean.isCloudOnline();
                // For a SIG mesh device without Wi-Fi, the cloud flag alone is replaced by the
                // gateway-based check, so the device counts as online only when its parent is
                // online too.
                if (meshBean.isSigMesh() && !meshBean.isSigMeshWifi())
                    isOnline = isDeviceOnline(meshBean);
            }
            if (!isOnline)
                showMeshUnavailableView();
        }
    }


    /**
     * Returns false for an unknown group or one with no member devices.
     */
    public boolean isGroupOnline(long groupId) {
        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null)
            return false;
        List<DeviceBean> deviceBeans = ThingHomeSdk.getDataInstance().getGroupDeviceList(groupBean.getId());
        if (deviceBeans == null || deviceBeans.isEmpty())
            return false;
        // For a SIG mesh group, one reachable member is enough: the first member that passes
        // isDeviceOnline returns true.
        if (ThingHomeSdk.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
            for (DeviceBean deviceBean : deviceBeans) {
                if (deviceBean != null) {
                    if (isDeviceOnline(deviceBean))
                        return true;
                }
            }
            return false;
        } else {
            // Otherwise every non-null member must be cloud online; one offline member returns
            // false. Null entries are skipped, so a list holding only nulls yields true.
            for (DeviceBean deviceBean : deviceBeans) {
                if (deviceBean != null) {
                    if (deviceBean.isCloudOnline())
                        continue;
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Looks up the device's parent (gateway) by parent id; a missing parent, an offline parent or
     * an offline device all give false.
     */
    public boolean isDeviceOnline(DeviceBean deviceBean) {
        DeviceBean gatewayBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
        if (gatewayBean != null)
            if (gatewayBean.isCloudOnline() && deviceBean.isCloudOnline())
                return true;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkOnlineState();
    }

    /**
     * Builds the "unavailable" overlay and adds it to the activity content view, leaving the
     * action bar visible above it.
     */
    public void showMeshUnavailableView() {
        View mActionBar = findViewById(BluemeshId.action_bar_layout);
        // Measuring with UNSPECIFIED gives the action bar a measured height even though onCreate
        // runs before the first layout pass.
        mActionBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int actionBarHeight = mActionBar.getMeasuredHeight();
        int paddingTop = 0;
        // getIdentifier returns 0 when the system dimension is missing, so the status bar offset
        // then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            paddingTop = getResources().getDimensionPixelSize(resourceId);
        }
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        View view = View.inflate(this, BluemeshLayout.bluemesh_include_unenable_use_alarm, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Example: a 147 px action bar plus a 63 px status bar puts the overlay's top 210 px down.
        layoutParams.topMargin = actionBarHeight + paddingTop;
        rootView.addView(view, layoutParams);
        // Setting a click listener makes the overlay clickable, so it consumes taps instead of
        // passing them to the alarm views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
            }
        });
        TextView help = (TextView) view.findViewById(BluemeshId.tv_help);
        // The help text is wrapped in an HTML underline tag so it reads as a link.
        help.setText(Html.fromHtml("<u>" + getString(BluemeshString.ty_mesh_ble_open_help) + "</u>"));
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ProgressUtils.showLoading(MeshAlarmActivity.this);
                // Asks the user service for the domain under biz code "faq" and key "timer"; the
                // loading indicator stays up until either callback hides it.
                ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("faq", "timer", new IQurryDomainCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ProgressUtils.hideLoading();
                        Bundle bundle = new Bundle();
                        bundle.putString("Title", getString(BluemeshString.ty_mesh_ble_user_help_title));
                        // The returned domain string is opened as a URL through the router.
                        UrlRouter.open(MeshAlarmActivity.this,result);
                   }

                    @Override
                    public void onError(String errorCode, String error) {
                        ProgressUtils.hideLoading();
                        ToastUtil.showToast(MeshAlarmActivity.this, error);
                    }
                });
            }
        });
    }
}
