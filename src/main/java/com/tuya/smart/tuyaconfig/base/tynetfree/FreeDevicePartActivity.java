/*
 * Lets the user finish adding a batch of newly activated devices to the current home. It shows the
 * chosen devices, each with its own room picker, and lists the other found devices so they can be
 * moved into the chosen set. Both lists arrive as JSON intent extras. initData builds one room
 * list per chosen device in sparseArray, keyed by the device's position in selectedList. Pressing
 * done binds the chosen devices to the home, then adds each device that has a selected room to
 * that room, then sends the renames typed in the dialog. Each stage counts its success callbacks
 * and starts the next stage, or closes the page, only when its last success arrives.
 */
package com.tuya.smart.tuyaconfig.base.tynetfree;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.tynetfree.adapter.ConfigDeviceAllAdapter;
import com.tuya.smart.tuyaconfig.base.tynetfree.adapter.ConfigDevicePartMoreAdapter;
import com.tuya.smart.tuyaconfig.base.tynetfree.bean.RoomInfo;
import com.tuya.smart.tuyaconfig.base.tynetfree.interfaces.ITuyaOnClick;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.event.type.PageCloseEventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.calverex.smart.uispecs.component.util.DisplayUtil;
import unnamed.JsonParser2;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.google.gson.reflect.TypeToken;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.utils.ToastUtil;

/**
 * Serves as the listener for the done button, the callback that moves a device out of the "more"
 * list, and the rename trigger for rows in the chosen list.
 */
public class FreeDevicePartActivity extends BaseActivity implements View.OnClickListener, ConfigDevicePartMoreAdapter.PartClickCallBack, ITuyaOnClick {
    private static final String TAG = "FreeDevicePartActivity";
    private Context mContext;
    private RecyclerView config_recycleView_part_added;
    private RecyclerView config_recycleView_part_more;
    private Button config_btn_done;
    private RelativeLayout config_rel_tip_addMore;
    private List<DeviceBean> selectedList;
    private List<DeviceBean> unSelectList;
    private ConfigDeviceAllAdapter configDeviceAllAdapter;
    private ConfigDevicePartMoreAdapter configDevicePartMoreAdapter;
    /**
     * Key i holds the room list shown for selectedList.get(i), so the two must always grow
     * together. filter reads the selected flags from these lists to decide room assignments.
     */
    private SparseArray<List<RoomInfo>> sparseArray;
    private JsonParser2 gson;
    /**
     * Devices renamed in the dialog, in rename order. Renaming the same device twice appends it
     * twice, so it is sent twice and counted twice against this list's size.
     */
    private List<DeviceBean> reNameList;
    /**
     * Current home, read once in initData. Both the room lists and the bind call use it.
     */
    private long homeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_free_device_part);
        mContext = this;
        initView();
        initToolBar();
        initData();
        initAdapter();
    }

    private void initView() {
        config_btn_done = (Button) findViewById(R.id.config_btn_done);
        config_rel_tip_addMore = (RelativeLayout) findViewById(R.id.config_rel_tip_addMore);
        config_recycleView_part_added = (RecyclerView) findViewById(R.id.config_recycleView_part_added);
        // Vertical scrolling is switched off here and nested scrolling below, so this list never
        // scrolls on its own. setFocusable(false) stops it from taking focus.
        config_recycleView_part_added.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        config_recycleView_part_added.setNestedScrollingEnabled(false);
        config_recycleView_part_added.setHasFixedSize(true);
        config_recycleView_part_added.setFocusable(false);
        config_recycleView_part_more = (RecyclerView) findViewById(R.id.config_recycleView_part_more);
        config_recycleView_part_more.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        config_recycleView_part_more.setNestedScrollingEnabled(false);
        config_recycleView_part_more.setHasFixedSize(true);
        config_recycleView_part_more.setFocusable(false);
        config_btn_done.setOnClickListener(this);
    }

    private void initToolBar() {
        initToolbar();
        setTitle(getResources().getString(R.string.config_nearby_device_add_success));
        setDisplayHomeAsUpEnabled(null);
    }

    private void initData() {
        gson = new JsonParser2();
        sparseArray = new SparseArray<>();
        reNameList = new ArrayList<>();
        homeId = ((AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName())).getCurrentHomeId();
        // Both extras are JSON arrays of DeviceBean built by the scan page. The parsed lists are
        // the same mutable lists the adapters display and this page edits.
        selectedList = gson.fromJson(this.getIntent().getStringExtra("selectedJson"), new TypeToken<ArrayList<DeviceBean>>() {
        }.getType());
        unSelectList = gson.fromJson(this.getIntent().getStringExtra("unSelectJson"), new TypeToken<ArrayList<DeviceBean>>() {
        }.getType());
        // One independent room list per device, so selecting a room for one device does not mark
        // it for another. With 3 devices, keys 0, 1 and 2 each get a new list.
        for (int i = 0; i < selectedList.size(); i++) {
            sparseArray.append(i, obtainHomeList(homeId));
        }
        // With nothing left to add, the "add more" tip and list are hidden. The chosen list gets
        // 120dp of bottom padding, with clipToPadding off, so the space follows the last row
        // instead of cutting it off.
        if (unSelectList.isEmpty()) {
            config_rel_tip_addMore.setVisibility(View.GONE);
            config_recycleView_part_more.setVisibility(View.GONE);
            config_recycleView_part_added.setClipToPadding(false);
            config_recycleView_part_added.setPadding(0, 0, 0, DisplayUtil.dp2px(this, 120f));
        } else {
            config_rel_tip_addMore.setVisibility(View.VISIBLE);
            config_recycleView_part_more.setVisibility(View.VISIBLE);
            // The "more" adapter exists only in this branch, so remove() is reachable only when
            // unSelectList started non-empty.
            configDevicePartMoreAdapter = new ConfigDevicePartMoreAdapter(this, unSelectList, this);
            config_recycleView_part_more.setAdapter(configDevicePartMoreAdapter);
        }
    }

    private void initAdapter() {
        // The adapter shares selectedList and sparseArray with this page, so edits made here
        // appear after a notify call.
        configDeviceAllAdapter = new ConfigDeviceAllAdapter(this, selectedList, sparseArray, this);
        config_recycleView_part_added.setAdapter(configDeviceAllAdapter);
    }

    /**
     * Moves the device at pos from the "more" list to the chosen list. The new room list goes in
     * at key len. That key equals the device's new index in selectedList as long as both have
     * grown in step, and filter relies on this pairing.
     */
    @Override
    public void remove(int pos) {
        DeviceBean deviceBean = unSelectList.get(pos);
        selectedList.add(deviceBean);
        int len = sparseArray.size();
        sparseArray.append(len, obtainHomeList(homeId));
        // The chosen list is fully refreshed because a row was appended. The "more" list only
        // loses one row.
        configDeviceAllAdapter.notifyDataSetChanged();
        // The removal comes after reading the bean and before notifyItemRemoved, so the adapter
        // already sees the shorter list when it updates that row.
        unSelectList.remove(pos);
        configDevicePartMoreAdapter.notifyItemRemoved(pos);
        // When the last extra device is moved, the same hidden layout as in initData is applied.
        if (unSelectList.isEmpty()) {
            config_rel_tip_addMore.setVisibility(View.GONE);
            config_recycleView_part_more.setVisibility(View.GONE);
            config_recycleView_part_added.setClipToPadding(false);
            config_recycleView_part_added.setPadding(0, 0, 0, DisplayUtil.dp2px(this, 120f));
        }
    }

    /**
     * Tapping a row in the chosen list opens the rename dialog for that row.
     */
    @Override
    public void tuyaOnClick(int pos, DeviceBean deviceBean) {
        showRenameDialog(pos, deviceBean);
    }

    /**
     * The input is prefilled with the device's current name. An empty entry shows a toast and
     * returns false without renaming.
     */
    public void showRenameDialog(final int pos, DeviceBean deviceBean) {
        FamilyDialogUtils.showInputDialog(this, this.getString(R.string.rename), "", deviceBean.name, this.getString(R.string.ty_cancel), this.getString(R.string.save),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String inputString) {
                        if (TextUtils.isEmpty(inputString)) {
                            ToastUtil.showToast(FreeDevicePartActivity.this, com.syteno.stencil.R.string.device_name_is_null);
                            return false;
                        } else {
                            // The new name is written into the bean at once, so the row shows it
                            // right away. The server is only told later, on done, through
                            // reNameList.
                            deviceBean.setName(inputString);
                            configDeviceAllAdapter.notifyItemChanged(pos);
                            reNameList.add(deviceBean);
                            return true;
                        }
                    }
                });
    }

    // size is shared by all renames of one batch, so the page closes once every rename has succeeded
    private void renameTitle(DeviceBean deviceBean, final int[] size) {
        // Each call renames one device on the server. Only the success that brings the count up to
        // reNameList.size() closes the page, posts the close event and asks the homepage to
        // refresh room relations. If exactly one device was chosen, it also sends the
        // control-panel event for that device. An error shows a toast, hides loading and
        // re-enables done; renames already sent are not withdrawn.
        ThingHomeSdk.newDeviceInstance(deviceBean.getDevId()).renameDevice(deviceBean.getName(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showToast(error);
                ProgressUtils.dismissLoading();
                config_btn_done.setClickable(true);
            }

            @Override
            public void onSuccess() {
                size[0]++;
                if (size[0] == reNameList.size()) {
                    finish();
                    ThingSdk.getEventBus().post(new PageCloseEventModel());
                    notifyRefresh();
                    if (selectedList != null && selectedList.size() == 1) {
                        singleDeviceNotify(selectedList.get(0));
                    }
                    ProgressUtils.dismissLoading();
                }
            }
        });
    }

    /**
     * Builds new RoomInfo objects from the home's rooms as the SDK data instance returns them, all
     * unselected. Fresh objects on each call let each device's list be selected on its own. A home
     * with no rooms gives an empty list, so filter finds nothing for that device.
     */
    private List<RoomInfo> obtainHomeList(long homeId) {
        List<RoomInfo> roomBeanList = new ArrayList<>();
        List<RoomBean> beanList = ThingHomeSdk.getDataInstance().getHomeRoomList(homeId);
        for (RoomBean bean : beanList) {
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setRoomId(bean.getRoomId());
            roomInfo.setName(bean.getName());
            roomInfo.setSelected(false);
            roomBeanList.add(roomInfo);
        }
        return roomBeanList;
    }

    /**
     * Pairs each chosen device with its first selected room. valueAt(i) lines up with
     * selectedList.get(i) because the keys were appended as 0 to n-1. Devices with no selected
     * room are left out, so an empty map means no room work. For example, device 0 with rooms [A
     * unselected, B selected] and device 1 with nothing selected gives {B -> device 0}.
     */
    private HashMap<RoomInfo, DeviceBean> filter(SparseArray<List<RoomInfo>> sparseArray) {
        HashMap<RoomInfo, DeviceBean> roomDeviceMap = new HashMap<>();
        if (sparseArray == null) {
            return roomDeviceMap;
        }
        for (int i = 0; i < sparseArray.size(); i++) {
            List<RoomInfo> list = sparseArray.valueAt(i);
            for (RoomInfo roomInfo : list) {
                if (roomInfo.isSelected()) {
                    roomDeviceMap.put(roomInfo, selectedList.get(i));
                    break;
                }
            }
        }
        return roomDeviceMap;
    }

    /**
     * Loading is shown and the button disabled before any request, so a second tap cannot start a
     * parallel bind. Every error callback below turns the button back on.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.config_btn_done) {
            ProgressUtils.showLoading(this, R.string.loading);
            config_btn_done.setClickable(false);
            List<String> devLst = new ArrayList<>();
            for (DeviceBean bean : selectedList) {
                devLst.add(bean.getDevId());
            }
            // All chosen devices are bound to the home in one call; room assignment runs only
            // after this succeeds.
            ThingHomeSdk.newHomeInstance(homeId).bindNewConfigDevs(devLst, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    showToast(error);
                    ProgressUtils.dismissLoading();
                    config_btn_done.setClickable(true);
                }

                @Override
                public void onSuccess() {
                    final HashMap<RoomInfo, DeviceBean> roomDeviceMap = filter(sparseArray);
                    // No room was chosen, so the next step is either the renames or, when there
                    // are none, closing the page. This close path runs explicitly on the UI thread
                    // and does not call notifyRefresh.
                    if (roomDeviceMap.isEmpty()) {
                        if (!reNameList.isEmpty()) {
                            // A fresh counter for this rename batch, compared inside renameTitle
                            // with reNameList.size().
                            final int[] renamedCount = new int[]{0};
                            for (DeviceBean deviceBean : reNameList) {
                                renameTitle(deviceBean, renamedCount);
                            }
                        } else {
                            FreeDevicePartActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    ThingSdk.getEventBus().post(new PageCloseEventModel());
                                    if (selectedList != null && selectedList.size() == 1) {
                                        singleDeviceNotify(selectedList.get(0));
                                    }
                                    ProgressUtils.dismissLoading();
                                }
                            });
                        }
                        return;
                    }
                    // Shared by all room-add callbacks. With 3 entries, whichever success arrives
                    // third starts the rename stage, whatever the order.
                    final int[] size = new int[]{0};
                    Set<Map.Entry<RoomInfo, DeviceBean>> entrySet = roomDeviceMap.entrySet();
                    for (Map.Entry<RoomInfo, DeviceBean> entry : entrySet) {
                        RoomInfo roomInfo = entry.getKey();
                        DeviceBean deviceBean = entry.getValue();
                        // Each device is added to its own selected room. filter yields at most one
                        // room per device.
                        ThingHomeSdk.newRoomInstance(roomInfo.getRoomId()).addDevice(deviceBean.getDevId(), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                showToast(error);
                                ProgressUtils.dismissLoading();
                                config_btn_done.setClickable(true);
                            }

                            @Override
                            public void onSuccess() {
                                size[0]++;
                                if (size[0] == roomDeviceMap.size()) {
                                    // Renames run only after every room add has succeeded. Without
                                    // renames, the page closes here.
                                    if (!reNameList.isEmpty()) {
                                        final int[] renamedCount = new int[]{0};
                                        for (DeviceBean deviceBean : reNameList) {
                                            renameTitle(deviceBean, renamedCount);
                                        }
                                    } else {
                                        finish();
                                        ThingSdk.getEventBus().post(new PageCloseEventModel());
                                        notifyRefresh();
                                        if (selectedList != null && selectedList.size() == 1) {
                                            singleDeviceNotify(selectedList.get(0));
                                        }
                                        ProgressUtils.dismissLoading();
                                    }

                                }
                            }
                        });
                    }
                }
            });

        }
    }


    /**
     * The homepage service may be absent; the room-relation refresh is only requested when it is
     * found.
     */
    private void notifyRefresh() {
        AbsHomepageService service = (AbsHomepageService) MicroServiceManager.getInstance().getService(AbsHomepageService.class.getName());
        if (service != null) {
            service.onRoomRelationChanged();
        }
    }

    /**
     * Sends the control-panel-opened event for this device id. The callers use it only when
     * exactly one device was chosen.
     */
    private void singleDeviceNotify(DeviceBean deviceBean) {
        EventSender.sendDevControlPanelOpenedEvent(deviceBean.getDevId());
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
