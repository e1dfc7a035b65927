/*
 * Builds a three-row list for one device from the home SDK's cached device and room: its icon, its
 * name and its room, and lets each row change its value. onCreate reads the device id, sets up the
 * list and fills it through showRows. Editing the name renames the device and refills the rows
 * itself. The icon and room rows open other pages for a result, and onActivityResult refills the
 * rows when one of them answers RESULT_OK. Rows are built only in showRows, so every refresh reads
 * the SDK data again rather than patching one row.
 */
package com.calverex.device.base.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.base.info.R;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;
import com.tuya.smart.panel.base.adapter.DevBaseInfoAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceCacheHelper;
import unnamed.StringRes;

/**
 * A device's base info page (route dev_base_info, written from its openers: the panel more page's edit entry and
 * the camera's rename, with the device's "intent_devid" and its name "extra_panel_name"): its icon, which the icon
 * choice page changes, its name, renamed through the device, and its room, which the room picker changes. The rows
 * are the older base info adapter's; they are read again when a page they opened answers.
 */
public class DevBaseInfoActivity extends BaseActivity {
    /**
     * onActivityResult does not tell these request codes apart, so a RESULT_OK from either page
     * reloads all rows.
     */
    private static final int REQUEST_ICON = 1001;
    private static final int REQUEST_ROOM = 1005;
    /**
     * onRowClick compares row targets against these. The icon row's target is a resource id
     * written as text, so it matches neither and falls to the icon branch.
     */
    private static final String TARGET_NAME = "name";
    private static final String TARGET_ROOM = "room";

    private final List<MenuBean> rows = new ArrayList<>();
    private DevBaseInfoAdapter adapter;
    private String devId;
    /**
     * This is the room the device stood in when the rows were last built, or 0 when it has none.
     * It is handed to the room picker as the device's present room.
     */
    private long roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_base_info);
        devId = getIntent().getStringExtra("intent_devid");
        initToolbar();
        RecyclerView list = findViewById(R.id.info_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same rows list that showRows clears and refills, and showRows
        // calls notifyDataSetChanged on it. The adapter must therefore exist before showRows first
        // runs.
        adapter = new DevBaseInfoAdapter(this, rows, this::onRowClick);
        list.setAdapter(adapter);
        showRows();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        String name = getIntent().getStringExtra("extra_panel_name");
        // A missing or empty name gives an empty title rather than a null one.
        setTitle(TextUtils.isEmpty(name) ? "" : name);
        setDisplayHomeAsUpEnabled();
    }

    private void showRows() {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // When the SDK has no cached device for the id, the page closes instead of showing empty
        // rows.
        if (device == null) {
            finish();
            return;
        }
        RoomBean room = ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        roomId = room == null ? 0L : room.getRoomId();
        rows.clear();
        rows.add(row(getString(R.string.choose_icon_title), null,
                String.valueOf(com.tuya.smart.panel.R.id.action_show_dev_img)));
        rows.add(row(getString(StringRes.rename), device.getName(), TARGET_NAME));
        rows.add(row(getString(com.tuya.smart.panel.base.R.string.panel_more_room), room == null ? "" : room.getName(),
                TARGET_ROOM));
        adapter.notifyDataSetChanged();
    }

    private static MenuBean row(String title, String value, String target) {
        IMenuBean data = new IMenuBean();
        data.setTitle(title);
        data.setSubTitle(value);
        data.setTarget(target);
        // Every row is marked clickable with "1". The subtitle is the row's current value; for the
        // name row, onRowClick passes it to rename as the dialog's starting text.
        data.setClick("1");
        MenuBean row = new MenuBean();
        row.setData(data);
        return row;
    }

    private void onRowClick(IMenuBean row) {
        if (TARGET_NAME.equals(row.getTarget())) {
            rename(row.getSubTitle());
        } else if (TARGET_ROOM.equals(row.getTarget())) {
            Bundle args = new Bundle();
            args.putString("intent_action_deviceid", devId);
            args.putLong("intent_action_roomid", roomId);
            // The room picker is reached by route and answers under REQUEST_ROOM. The current
            // roomId travels with the device id.
            UrlRouter.execute(UrlRouter.buildForResult(this, "dev_config_position", args, REQUEST_ROOM));
        } else {
            startActivityForResult(new Intent(this, IconChooseActivity.class).putExtra("intent_action_deviceid", devId),
                    REQUEST_ICON);
        }
    }

    private void rename(String name) {
        FamilyDialogUtils.showInputDialog(this, getString(StringRes.rename), "", "", name, getString(StringRes.save),
                getString(StringRes.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String newName) {
                        // An empty name is refused with a toast and false. Any other name returns
                        // true at once, before the cloud answers, and the rows change only in
                        // onSuccess.
                        if (TextUtils.isEmpty(newName)) {
                            ToastUtil.showToast(DevBaseInfoActivity.this, StringRes.device_name_is_null);
                            return false;
                        }
                        ThingHomeSdk.newDeviceInstance(devId).renameDevice(newName, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastUtil.showToast(DevBaseInfoActivity.this, getString(StringRes.fail) + " " + error);
                            }

                            @Override
                            public void onSuccess() {
                                // The new name is written to DeviceCacheHelper, and then the rows
                                // are rebuilt from the SDK's data.
                                DeviceCacheHelper.updateName(devId, newName);
                                showRows();
                            }
                        });
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page that closes with any other result code leaves the rows as they were.
        if (resultCode == RESULT_OK) {
            showRows();
        }
    }

    @Override
    protected String getPageName() {
        return DevBaseInfoActivity.class.getName();
    }
}
