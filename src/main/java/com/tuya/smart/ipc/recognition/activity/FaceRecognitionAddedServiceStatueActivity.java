/*
 * Shows the face-recognition service status for the camera device: service name, status text,
 * expiry date and a buy or renew button. onCreate sets up the toolbar and views, then creates
 * FaceServiceStatuePresenter with the device id. Every onResume asks the presenter to query the
 * status again, so the screen refreshes each time it comes back to the foreground. The presenter
 * answers through showServiceStatue, which picks labels and row visibility from the served status
 * string.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.view.IFaceAddedServiceStatueView;

import unnamed.FaceServiceStatuePresenter;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import unnamed.StringRes5;
import unnamed.TimeFormatUtils;

public class FaceRecognitionAddedServiceStatueActivity extends BaseCameraActivity implements IFaceAddedServiceStatueView {

    public RelativeLayout nameLayout;

    public TextView nameText;

    public RelativeLayout statusLayout;

    public TextView statusText;

    public RelativeLayout validLayout;

    public TextView validText;

    public TextView buyButton;

    public FaceServiceStatuePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_activity_face_added_service_statue);
        initToolbar();
        initView();
        // The presenter is created last, after the views exist. onResume runs after onCreate and
        // is the first place the presenter is used.
        initPresenter();
    }

    public final void initPresenter() {
        // mDevId is inherited from BaseCameraActivity and is handed as is to the presenter.
        presenter = new FaceServiceStatuePresenter(this, this, mDevId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.queryServiceStatue();
        }
    }

    @Override
    public void showServiceStatue(FaceServiceStatueBean bean) {
        // A null bean is treated like an unknown status: inactive text, a subscribe button, and
        // the name and validity rows hidden.
        if (bean != null) {
            String status = bean.getServedStatus();
            // Only the exact strings "running" and "expire" count as known states. A null status
            // or any other value falls to the inactive branch, and calling equals on the literal
            // means a null status cannot throw.
            if ("running".equals(status)) {
                buyButton.setText(StringRes5.ipc_ai_fr_renewal);
                nameLayout.setVisibility(View.VISIBLE);
                nameText.setText(bean.getCommodityName());
                validLayout.setVisibility(View.VISIBLE);
                validText.setText(TimeFormatUtils.formatDate(bean.getGmtServedEnd()));
                // The threshold is 3 days in milliseconds, 3 * 24 * 3600 * 1000 = 259,200,000,
                // which fits in an int; the subtraction itself is done in long. An end two days
                // away gives 172,800,000, below the threshold, so the status reads expiring. An
                // end time already passed gives a negative difference and also reads expiring.
                if (bean.getGmtServedEnd() - System.currentTimeMillis() < 3 * 24 * 3600 * 1000) {
                    statusText.setText(StringRes5.ipc_ai_fr_service_expiring);
                } else {
                    statusText.setText(StringRes5.ipc_ai_fr_service_activated);
                }
            } else if ("expire".equals(status)) {
                // An expired service still shows the name and end date, and offers renewal rather
                // than a new subscription.
                statusText.setText(StringRes5.ipc_ai_fr_service_expried);
                buyButton.setText(StringRes5.ipc_ai_fr_renewal);
                nameLayout.setVisibility(View.VISIBLE);
                nameText.setText(bean.getCommodityName());
                validLayout.setVisibility(View.VISIBLE);
                validText.setText(TimeFormatUtils.formatDate(bean.getGmtServedEnd()));
            } else {
                statusText.setText(StringRes5.ipc_ai_fr_service_inactive);
                buyButton.setText(StringRes5.ipc_ai_fr_subscribe_now);
                nameLayout.setVisibility(View.GONE);
                validLayout.setVisibility(View.GONE);
            }
        } else {
            statusText.setText(StringRes5.ipc_ai_fr_service_inactive);
            buyButton.setText(StringRes5.ipc_ai_fr_subscribe_now);
            nameLayout.setVisibility(View.GONE);
            validLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(StringRes5.ipc_ai_fr_service_status);
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
    }

    public final void initView() {
        nameLayout = findViewById(IdRes2.service_name_rl);
        nameText = findViewById(IdRes2.service_name);
        statusLayout = findViewById(IdRes2.service_statue_rl);
        statusText = findViewById(IdRes2.service_statue);
        validLayout = findViewById(IdRes2.service_valid_rl);
        validText = findViewById(IdRes2.service_valid);
        buyButton = findViewById(IdRes2.service_buy);
        // presenter is created after initView returns, but a tap can only arrive once onCreate has
        // finished, so presenter is set by then.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.gotoBuy();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onDestroy() {
        // presenter is created in onCreate; the null check covers destruction before that point.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
