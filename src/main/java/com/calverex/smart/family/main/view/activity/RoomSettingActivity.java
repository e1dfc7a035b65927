/*
 * Room settings screen that shows a room-name header row, the devices in the room and the devices
 * outside it in one list. Users move devices in or out through adapter callbacks, drag in-room
 * devices to reorder them, rename the room and save. Data loads through RoomSetttingPresenter,
 * which calls back into showRoomDevices, onRoomRenamed, onSaveSuccess and showError. The
 * dataChanged, deviceAdded, deviceRemoved and sortChanged flags record edits. dataChanged decides
 * whether save and back actually save or just close, and the other three feed a stats event after
 * a save. Without family manager power, add, remove and save only show a permission tip.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.listener.DragItemSateChangeListener;
import com.calverex.smart.family.main.presenter.RoomSetttingPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.RoomSettingAdapter;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.FamilyToastUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.type.UIUpdateEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 房间设置activity
 */
public class RoomSettingActivity extends BaseActivity implements
        RoomSettingAdapter.OnAddRemoveListener,
        IRoomSettingView,
        SwipeItemClickListener {

    private static final String pageName = RoomSettingActivity.class.getSimpleName();

    private TRoomBean roomBean;

    private RoomSetttingPresenter presenter;

    private RoomSettingAdapter adapter;
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * These flags are only ever set to true, so once an edit happens they stay set until the
     * screen closes.
     */
    private boolean dataChanged = false; //数据是否有变化
    private boolean sortChanged = false;
    private boolean deviceAdded = false;
    private boolean deviceRemoved = false;

    //用户是否有家庭管理权限
    private boolean familyManagerPower = true;

    /**
     * Stays 0 when the launching intent has no "homeId" extra.
     */
    private long homeId = 0;
    /**
     * These are the same list objects given to the adapter, so editing them and then notifying the
     * adapter updates the display. Both are null until showRoomDevices runs.
     */
    private List<DeviceInRoomBean> inRoomDevices;
    private List<DeviceInRoomBean> outRoomDevices;

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    public void initSystemBarColor() {
        int color = ContextCompat.getColor(this, R.color.e);
        // Dark status bar icons are used when the toolbar colour is not dark.
        boolean useDarkFont = !ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.setStatusBarColor(this, color, true, useDarkFont);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.O1);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(R.color.e));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up the RecyclerView.
        setContentView(R.layout.q);

        initToolbar();
        hideTitleBarLine();
        setupRightSaveButton();
        setDisplayHomeAsCancel();
        if (mToolBar!=null){
            // Routes this toolbar view's click through onBackPressed, so it gets the same
            // unsaved-change prompt as the system back action.
            mToolBar.findViewById(R.id.k1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // initView must run first, because initData attaches the adapter and listeners to
        // recyclerView.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The launching intent must carry a serializable "roomBean" extra; without it, creating
        // the adapter below throws a NullPointerException.
        roomBean = (TRoomBean) intent.getSerializableExtra("roomBean");
        homeId = intent.getLongExtra("homeId", 0);
        presenter = new RoomSetttingPresenter(this, this);
        layoutManager = new LinearLayoutManager(this);
        adapter = new RoomSettingAdapter(this, recyclerView, roomBean.getName());
        // The load is asynchronous. Devices appear only when the presenter later calls
        // showRoomDevices, after the adapter set up below is attached.
        presenter.updateRoomDevices(roomBean, homeId, null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemStateChangedListener(new DragItemSateChangeListener(this));
        recyclerView.setOnItemMoveListener(itemMoveListener);
        adapter.setOnAddRemoveListener(this);
        new StringBuilder().append("isFamilyManagerPower:").append(familyManagerPower);
        // An explicit intent flag wins; otherwise the presenter looks up the home, and an unknown
        // home counts as permitted.
        if (intent.hasExtra("isFamilyManagerPower")) {
            familyManagerPower = intent.getBooleanExtra("isFamilyManagerPower", true);
        } else {
            familyManagerPower = presenter.hasFamilyManagerPower(homeId);
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.r0);
    }


    private void setupRightSaveButton() {
        TextView rightBtn = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With changes and permission, saving starts and the screen closes later in
                // onSaveSuccess. Without changes, it closes at once with result 4. Without
                // permission, it shows a tip and stays open.
                if (dataChanged) {
                    if (!familyManagerPower) {
                        AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                        if (service != null) {
                            service.showNoPermissionTip(RoomSettingActivity.this);
                        }
                        return;
                    }
                    if (presenter != null)
                        presenter.saveDeviceChanges(roomBean, inRoomDevices, outRoomDevices);
                } else {
                    if (presenter != null) {
                        presenter.onDestroy();
                        presenter = null;
                    }
                    ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
                }
            }
        });
        rightBtn.setText(R.string.P1);
        rightBtn.setContentDescription(getString(R.string.A));
        if (mToolBar != null) {
            // Applies the same content description to the first child of every LinearLayoutCompat
            // inside the toolbar.
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View view = mToolBar.getChildAt(i);
                if (view instanceof LinearLayoutCompat) {
                    LinearLayoutCompat l = (LinearLayoutCompat) view;
                    View v = l.getChildAt(0);
                    if (v != null) {
                        v.setContentDescription(getString(R.string.A));
                    }
                }
            }
        }
    }

    @Override
    public void onRemove(int position) {
        new StringBuilder().append("onRemove isFamilyManagerPower:").append(familyManagerPower);
        if (!familyManagerPower) {
            AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());

            if (service != null) {
                service.showNoPermissionTip(this);
            }
            return;
        }
        try {
            // Adapter row 0 is the room name, so position 3 maps to inRoomDevices index 2. The
            // removed device goes to the front of the outside list. If the lists are still null or
            // the index is out of range, the exception is caught and no flags change.
            DeviceInRoomBean bean = inRoomDevices.remove(position - 1); //去掉房间名item
            outRoomDevices.add(0, bean);
            adapter.notifyDataSetChanged();
            dataChanged = true;
            deviceRemoved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRoomDevices(List<DeviceInRoomBean> inRoomDevice, List<DeviceInRoomBean> outRoomDevice) {
        this.inRoomDevices = inRoomDevice;
        this.outRoomDevices = outRoomDevice;
        // Keeps references to the presenter's lists, so later add, remove and drag edits change
        // the lists that saveDeviceChanges submits.
        adapter.setData(inRoomDevice, outRoomDevice);
    }

    @Override
    public void showRenameDialog() {
        FamilyDialogUtils.showInputDialog(this, getString(R.string.K1), "",
                roomBean.getName(), getString(R.string.c2), getString(R.string.d2), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String inputContent) {
                        // Empty input shows a toast and returns false. Any non-empty text is sent
                        // to the presenter unchanged, and the header updates only in
                        // onRoomRenamed.
                        if (TextUtils.isEmpty(inputContent)) {
                            ToastUtil.showToastRes(getApplicationContext(), R.string.L1);
                            return false;
                        } else { //合法
                            presenter.renameRoom(roomBean, inputContent);
                            return true;
                        }
                    }
                });
    }

    @Override
    public void onRoomRenamed(String newName) {
        // Updates the bean, the adapter header and the result code, then posts event 10001 so
        // other screens can refresh.
        roomBean.setName(newName);
        adapter.setRoomName(newName);
        setResult(5);
        ThingSdk.getEventBus().post(new UIUpdateEventModel(10001));
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onAdd(int position) {
        new StringBuilder().append("onAdd isFamilyManagerPower:").append(familyManagerPower);
        if (!familyManagerPower) {
            AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (service != null) {
                service.showNoPermissionTip(this);
            }
            return;
        }

        try {
            // The out-of-room index skips the header row, every in-room device and one more row.
            // With 3 in-room devices, position 6 gives index 6 - 2 - 3 = 1. The device is appended
            // to the end of the in-room list.
            DeviceInRoomBean bean = outRoomDevices.remove(position - 2 - inRoomDevices.size());
            inRoomDevices.add(bean);
            adapter.notifyDataSetChanged();
            dataChanged = true;
            deviceAdded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String errCode, String errMsg) {
        // Error code and message go straight to the shared network error handler; the screen stays
        // open.
        NetworkErrorHandler.showErrorTip(this, errCode, errMsg);
    }

    @Override
    public void onSaveSuccess() {
        FamilyToastUtil.showToast(getApplicationContext(), R.string.Q1);
        // The homepage refresh runs only if that service is registered; the event post and result
        // code do not depend on it.
        AbsHomepageService service = MicroContext.getServiceManager().findServiceByInterface(AbsHomepageService.class.getName());
        if (service != null) {
            service.refreshHomepage();
        }
        ThingSdk.getEventBus().post(new UIUpdateEventModel(10002));//事件总线
        setResult(5);
        StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            HashMap<String, String> params = new HashMap<>();
            // Each flag is logged as "1" or "0" and reflects every edit made since the screen
            // opened.
            params.put("is_remove_device", deviceRemoved ? "1" : "0");
            params.put("is_add_device", deviceAdded ? "1" : "0");
            params.put("s_sort_change", sortChanged ? "1" : "0");

            statService.logEvent("thing_6h1fql31jhw18ji1ba2b2wwrusocvbea", params);
        }

        // The presenter is released on every path that finishes the activity with result 4.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1004 is handled, and requestCode is ignored. The returned intent must
        // carry a "roomName" extra, which is applied like a rename from the dialog.
        switch (resultCode) {
            case 1004:
                String newName = data.getStringExtra("roomName");

                roomBean.setName(newName);
                adapter.setRoomName(roomBean.getName());
                setResult(5);
                ThingSdk.getEventBus().post(new UIUpdateEventModel(10001));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        new StringBuilder().append("onBackPressed isFamilyManagerPower:").append(familyManagerPower);
        // The prompt appears only when there are changes and the user has permission. Without
        // permission, edits are discarded and the screen closes. Confirming saves and leaves
        // closing to onSaveSuccess; cancelling releases the presenter and closes.
        if (dataChanged && familyManagerPower) {
            FamilyDialogUtils.showConfirmDialog(RoomSettingActivity.this, "", getString(R.string.z1), getString(R.string.P1), getString(R.string.E1), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    presenter.saveDeviceChanges(roomBean, inRoomDevices, outRoomDevices);
                    setResult(5);
                }

                @Override
                public void onCancelClick() {
                    if (presenter != null) {
                        presenter.onDestroy();
                        presenter = null;
                    }
                    ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
                }
            });
        } else {
            if (presenter != null) {
                presenter.onDestroy();
                presenter = null;
            }
            ActivityUtils.finishActivity(RoomSettingActivity.this, 4);
        }
    }

    /**
     * 拖拽事件监听
     */
    private OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Returning false refuses moves between rows of different view types, so items cannot
            // be dragged across differently typed rows.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;
            }
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            if (inRoomDevices != null) {
                // Positions include the header row. Dragging from position 2 to 1 swaps
                // inRoomDevices indices 1 and 0, and each step of a drag swaps one pair.
                Collections.swap(inRoomDevices, fromPosition - 1, toPosition - 1); //去除roomName
                adapter.notifyItemMoved(fromPosition, toPosition);
                dataChanged = true;
                sortChanged = true;
            }
            return true;// 返回true，表示数据交换成功，ItemView可以交换位置，
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };

}
