/*
 * Lists the locks that can be bound to the doorbell and binds the one the user taps. The adapter,
 * its tap listener and the presenter are created in initData, and the presenter's list comes back
 * through showDoorLocks. A tap passes the lock id to presenter.bindLock. On onBindSuccess the
 * screen returns RESULT_OK to the caller and closes, and the caller then reloads its bound list.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.adapter.DoorbellRemoteUnlockBindAdapter;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;

import java.util.List;

import unnamed.DoorbellRemoteUnlockBindPresenter;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;

public class DoorbellRemoteUnlockBindActivity extends BaseCameraActivity implements DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView {
    private LinearLayout lockListContainer;
    private RecyclerView lockList;
    private ImageView emptyImage;

    private DoorbellRemoteUnlockBindAdapter lockAdapter;
    private DoorbellRemoteUnlockBindPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_activity_doorbell_remote_lock_list);
        // initView runs before initData because initData attaches the adapter to lockList.
        initView();
        initToolbar();
        initData();
    }

    private void initData() {
        lockAdapter = new DoorbellRemoteUnlockBindAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lockList.setLayoutManager(layoutManager);
        lockList.setAdapter(lockAdapter);
        lockAdapter.setOnItemClickListener(new DoorbellRemoteUnlockBindAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DoorLockBean bean) {
                presenter.bindLock(bean.getId());
            }
        });
        // The adapter is attached before the request is made, so showDoorLocks has an adapter to
        // fill when the list arrives.
        presenter = new DoorbellRemoteUnlockBindPresenter(this, mDevId, this);
        presenter.requestLocks(mDevId);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(StringRes5.ipc_settings_remote_unlock_bind);
        setDisplayHomeAsUpEnabled(null);
    }

    private void initView() {
        lockListContainer = findViewById(IdRes2.ll_lock);
        lockList = findViewById(IdRes2.rv_lock);
        emptyImage = findViewById(IdRes2.iv_lock_list_null);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showDoorLocks(List<DoorLockBean> lockItems) {
        // A null or empty list shows only the empty image and hides the list container.
        if (lockItems == null || lockItems.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            lockListContainer.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            lockListContainer.setVisibility(View.VISIBLE);
            lockAdapter.setLockItems(lockItems);
            lockAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onBindSuccess() {
        // The result is set before the screen closes so the caller's onActivityResult sees
        // RESULT_OK and reloads.
        setResult(Activity.RESULT_OK);
        finishActivity();
    }
}
