/*
 * Lets the user tick devices to share, grouped by room. The intent's action type picks the mode:
 * 4098 sends the ticked ids on to the new-person share flow, and 4097 adds them to an existing
 * share. The presenter supplies rooms and devices through showRoomsAndDevices, which keeps both
 * lists. toggleDeviceChecked flips one device, keeps checkedDevIds free of duplicates, adds the
 * count to the menu title and redraws. The screen registers on the ThingSdk event bus in onCreate,
 * closes itself on any PageCloseEventModel, and unregisters in onDestroy.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareRoomAdapter;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.presenter.DeviceToSharePresenter;
import com.calverex.smart.sharedevice.utils.ShareDevListManager;
import com.calverex.smart.sharedevice.view.ISelectDevsToShareView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类已经废弃
 * Shared device selection screen
 *
 */

@Deprecated
public class AddShareDevicesActivity extends BaseActivity implements ISelectDevsToShareView, PageCloseEvent {

    /**
     * Ids the user has ticked, in tick order, with no duplicates. The menu action sends this list
     * to the presenter.
     */
    private ArrayList<String> checkedDevIds;
    private DeviceToSharePresenter presenter;
    private int action = -1;
    private View listContainer;
    private View emptyView;
    private View bottomView;
    private TextView countView;
    private TextView notSupportView;
    private ShareDevListManager devListManager;
    private ShareRoomAdapter roomAdapter;
    private List<RoomUIBean> rooms;
    private List<ShareDeviceUIBean> devices;
    /**
     * Filled only in mode 4097, from the intent; otherwise it stays null.
     */
    private ArrayList<String> sharedDevIds;
    private MenuItem menuItem;
    /**
     * The title without a count, kept so the count can be added without stacking up.
     */
    private String menuTitle;


    /**
     * Needs mToolBar from initToolbar. It must run before any toggle, because it creates
     * checkedDevIds and menuItem.
     */
    private void initMenuAndTitle() {
        final Intent intent = getIntent();
        // 4098: select devices to share with a new person, 4097: select devices to add to an existing share
        action = intent.getIntExtra("intent action type", 4098);

        checkedDevIds = new ArrayList<>();

        setTitle(getString(R.string.s));
        setMenu(R.menu.a, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // An empty selection makes the menu action do nothing in either mode, and an
                // unknown action is ignored too.
                if (4098 == action) {
                    if (checkedDevIds.size() > 0) {
                        presenter.openAddNewPersonShare(checkedDevIds);
                    }
                } else if (4097 == action) {
                    if (checkedDevIds.size() > 0) {
                        presenter.shareToMembers(checkedDevIds);
                    }
                }
                return false;
            }
        });
        setDisplayHomeAsUpEnabled();

        menuItem = mToolBar.getMenu().findItem(R.id.a);
        if (4097 == action) {
            setTitle(getString(R.string.t));
            menuItem.setTitle(getString(R.string.u));
            sharedDevIds = intent.getStringArrayListExtra("device shared list");
        } else if (4098 == action) {
            setTitle(getString(R.string.s));
            menuItem.setTitle(getString(R.string.y));
        }
        // Captured after the mode-specific title is set, so the count is added to the right base
        // text.
        menuTitle = menuItem.getTitle().toString();
    }


    /**
     * Changes in selection status and number update
     */
    private void updateTitleCount() {
        // A base title T with two ticked devices reads "T(2)"; once the last one is unticked it
        // goes back to "T".
        if (checkedDevIds.size() > 0) {
            menuItem.setTitle(menuTitle + "(" + checkedDevIds.size() + ")");
        } else {
            menuItem.setTitle(menuTitle);
        }
    }

    private void initData() {
        presenter.startAddShareDevices();
    }

    /**
     * Delegate initialization
     */
    private void initPresenter() {
        presenter = new DeviceToSharePresenter(this, this);
    }

    /**
     * initialization view
     */
    private void initView() {


        listContainer = findViewById(R.id.Q);
        emptyView = findViewById(R.id.Z);


        devListManager = new ShareDevListManager(this);

        roomAdapter = new ShareRoomAdapter(this);
        devListManager.setAdapter(roomAdapter);
        // The device list manager's view is added into the R.id.Q container.
        LinearLayout listView = (LinearLayout) findViewById(R.id.Q);
        listView.addView(devListManager.getView());

        bottomView = findViewById(R.id.R);
        countView = (TextView) findViewById(R.id.R0);

        notSupportView = (TextView) findViewById(R.id.E0);
        notSupportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddShareDevicesActivity.this, NotSupportShareDeviceActivity.class);
                // The not-supported list is started with request code 3.
                ActivityUtils.startActivity(AddShareDevicesActivity.this, intent, 3, false);
            }
        });
    }

    @Override
    protected String getPageName() {
        return "AddShareDevicesActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f);
        initToolbar();
        initMenuAndTitle();
        initView();
        initPresenter();
        initData();
        // Registered last, after the presenter and views exist, so a close event cannot arrive
        // before setup is done.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void showRoomsAndDevices(List<RoomUIBean> rooms, List<ShareDeviceUIBean> devices) {

        // Both lists are kept so toggleDeviceChecked can edit devices in place and redraw.
        this.rooms = rooms;
        this.devices = devices;

        if (roomAdapter != null) {
            // The boolean from updateRooms(rooms) decides whether the list is rebuilt and the adapter
            // notified; the devices are passed in either way.
            boolean r = roomAdapter.updateRooms(rooms);
            roomAdapter.updateDevices(devices);
            if (r) {
                devListManager.refresh();
                roomAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate. The presenter, list manager and
        // room adapters are released after it.
        ThingSdk.getEventBus().unregister(this);
        presenter.onDestroy();
        devListManager.destroy();
        roomAdapter.clearRoomAdapters();
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        // Any page close event finishes this screen, whatever page sent it.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (4098 == action) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public void toggleDeviceChecked(ShareDeviceUIBean select) {
        // devices must already hold the list from showRoomsAndDevices. Every entry whose id
        // matches is toggled, and the contains check keeps an id from being added twice.
        for (ShareDeviceUIBean item : devices) {

            if (TextUtils.equals(select.getDevId(), item.getDevId())) {
                item.setHasChecked(!item.hasChecked());
                if (item.hasChecked()) {
                    if (!checkedDevIds.contains(select.getDevId())) {
                        checkedDevIds.add(select.getDevId());
                    }
                } else {
                    checkedDevIds.remove(select.getDevId());
                }
            }
        }
        updateTitleCount();

        // The stored lists are passed back in, so updateRooms decides again whether the list is
        // rebuilt.
        showRoomsAndDevices(rooms, devices);
    }


}
