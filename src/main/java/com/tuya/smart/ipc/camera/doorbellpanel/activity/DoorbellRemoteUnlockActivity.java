/*
 * Shows which door locks are bound to this doorbell and lets the user bind a new one or unbind the
 * current ones. onCreate sets up the toolbar, views, presenter and data in that order, because
 * initData uses both the views and the presenter. The presenter reports its results back through
 * showDoorLocks and onUnlockSuccess. showDoorLocks switches between the empty and list layouts and
 * records isBind and lockIds, which decide what the single button does next. After a successful
 * bind (seen through onActivityResult) or a successful unbind, the activity asks the presenter for
 * the bound list again.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.adapter.DoorbellRemoteUnlockBindAdapter;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.DoorbellRemoteUnlockPresenter;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;

public class DoorbellRemoteUnlockActivity extends BaseCameraActivity implements DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView {
    /**
     * Request code for the bind screen; onActivityResult reloads the list only for this code.
     */
    private int RESULT_CODE_BIND = 1000;
    private RecyclerView lockList;
    private LinearLayout bindLayout;
    private LinearLayout unbindLayout;
    private TextView hintText;
    private Button bindButton;
    private DoorbellRemoteUnlockBindAdapter lockAdapter;
    private DoorbellRemoteUnlockPresenter presenter;
    /**
     * Chooses the button action, with true meaning unbind and false meaning open the bind screen;
     * only showDoorLocks changes it.
     */
    private boolean isBind = false;
    /**
     * Comma-joined ids of the currently bound locks, passed as one string to unbindLocks; stays
     * null until a non-empty list arrives.
     */
    private String lockIds;

    private void initPresenter() {
        // The activity is passed twice, once as context and once as the view that receives
        // showDoorLocks and onUnlockSuccess.
        presenter = new DoorbellRemoteUnlockPresenter(this, mDevId, this);
    }

    @SuppressLint("StringFormatInvalid")
    private void initData() {
        // Any failure while formatting the hint is printed and skipped, so the list setup below
        // still runs and the hint keeps its layout text.
        try {
            hintText.setText(String.format(getResources().getString(StringRes5.ipc_settings_remote_unlock_hint), presenter.getDeviceName(mDevId)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        lockAdapter = new DoorbellRemoteUnlockBindAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lockList.setLayoutManager(layoutManager);
        lockList.setAdapter(lockAdapter);
        // The result comes back asynchronously through showDoorLocks, which fills lockAdapter
        // created just above.
        presenter.requestBoundLocks(mDevId);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(StringRes5.ipc_settings_remote_unlock);
        setDisplayHomeAsUpEnabled(null);
    }

    private void initView() {
        unbindLayout = findViewById(IdRes2.remote_unlock_ll);
        hintText = findViewById(IdRes2.remote_unlock_tv);
        bindLayout = findViewById(IdRes2.remote_lock_bind_ll);
        lockList = findViewById(IdRes2.rv_lock);
        bindButton = findViewById(IdRes2.bind_door_lock);
        // Stays disabled until the first showDoorLocks call, so a click never acts on the default
        // isBind before the real bound state is known.
        bindButton.setEnabled(false);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Unbinding asks for confirmation first; cancelling does nothing.
                if (isBind) {
                    FamilyDialogUtils.showConfirmCancelDialog(DoorbellRemoteUnlockActivity.this,
                            getString(StringRes5.ipc_settings_remote_unlock_unbind_hint), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    if (presenter != null) {
                                        presenter.unbindLocks(mDevId, lockIds);
                                    }
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                } else {
                    // Opens the bind screen with the camera id; on success it returns RESULT_OK,
                    // which onActivityResult turns into a reload.
                    startActivityForResult(new Intent(DoorbellRemoteUnlockActivity.this, DoorbellRemoteUnlockBindActivity.class).putExtra("extra_camera_uuid", mDevId), RESULT_CODE_BIND);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed bind screen returns no RESULT_OK, so the current list is kept.
        if (requestCode == RESULT_CODE_BIND && resultCode == Activity.RESULT_OK) {
            if (presenter != null) {
                presenter.requestBoundLocks(mDevId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_activity_doorbell_remote_unlock);
        initToolbar();
        initView();
        initPresenter();
        initData();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void showDoorLocks(List<DoorLockBean> lockItems) {
        // Any answer, empty or not, makes the button usable again.
        bindButton.setEnabled(true);
        if (lockItems == null || lockItems.size() == 0) {
            unbindLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);

            bindButton.setText(StringRes5.ipc_settings_remote_unlock_bind);
            isBind = false;
        } else {
            unbindLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
            bindButton.setText(StringRes5.ipc_settings_remote_unlock_unbind);
            lockAdapter.setLockItems(lockItems);
            lockAdapter.notifyDataSetChanged();
            // For example, ids "a", "b" and "c" become "a,b,c"; a single lock's id is used as is,
            // with no comma.
            if (lockItems.size() > 1) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < lockItems.size(); i++) {
                    builder.append(lockItems.get(i).getId());
                    if (i < lockItems.size() - 1) {
                        builder.append(",");
                    }
                }
                lockIds = builder.toString();
            } else {
                lockIds = lockItems.get(0).getId();
            }
            isBind = true;
        }
    }

    @Override
    public void onUnlockSuccess() {
        // Disabled until the refreshed list arrives, so stale lockIds cannot be sent to unbind a
        // second time.
        bindButton.setEnabled(false);
        presenter.requestBoundLocks(mDevId);
    }
}
