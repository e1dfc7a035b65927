/*
 * Shows the links of one device and lets the user add, open and delete them. onCreate runs
 * initToolbar, then initView, which reads devId and builds the swipe list and listeners.
 * initHeader follows because it needs the list as a parent, and initPresenter then loads the links
 * for devId. The presenter calls showDevLinks to fill the list and showErrorMessage with a device
 * id to fill the header. Returns from the chooser and other child screens come back through
 * onActivityResult, which reloads the links.
 */
package com.tuya.smart.control.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.control.R;
import com.tuya.smart.panel.base.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DevLinkPresenter;
import unnamed.Dimens;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.LinkAdapter;
import unnamed.Strings;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.utils.ToastUtil;

public class DevLinkActivity extends BaseActivity implements IDevLinkView {
    public TextView addLinkButton;

    public View headerView;
    public SimpleDraweeView iconView;
    public TextView nameView;
    public TextView roomView;

    public SwipeMenuRecyclerView recyclerView;

    public RelativeLayout emptyLayout;

    public LinkAdapter adapter;

    public DevLinkPresenter presenter;

    /**
     * Device id from the launch extras; used for loading and removing links.
     */
    public String devId;

    /**
     * Device shown in the header. It starts as devId and is replaced by each id passed to
     * showErrorMessage, then used when opening the chooser and the link settings.
     */
    public String currentDevId;

    /**
     * Adds a single delete item to the right-hand swipe menu of every row; its width comes from
     * the mg_68 dimension.
     */
    public SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(Dimens.mg_68);
            SwipeMenuItem temp;
            temp = new SwipeMenuItem(DevLinkActivity.this)
                    .setIcon(R.drawable.panel_shape_delete_red)
                    .setTitle(Strings.ty_delete)
                    .setTitleColor(Color.WHITE)
                    .setWidth(width)
                    .setBackgroundColor(Color.WHITE);
            rightMenu.addMenuItem(temp);
        }
    };

    /**
     * Fills the header for the given device rather than showing a message. The icon loads through
     * Fresco only when the device has an icon URL, and the name is set only when the device is
     * found.
     */
    @Override
    public void showErrorMessage(String deviceId) {
        currentDevId = deviceId;
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (device != null) {
            if (!TextUtils.isEmpty(device.getIconUrl())) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().
                        setUri(device.getIconUrl()).
                        setAutoPlayAnimations(true). //自动播放gif动画
                                build();
                iconView.setController(controller);
            }
            nameView.setText(device.getName());
        }
        // The room label is shown only for a room with a non-empty name and is hidden otherwise,
        // so a room from a previous device does not linger.
        RoomBean room = ThingHomeSdk.getDataInstance().getDeviceRoomBean(currentDevId);
        if (room != null && !TextUtils.isEmpty(room.getName())) {
            roomView.setVisibility(View.VISIBLE);
            roomView.setText(room.getName());
        } else {
            roomView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        return "DevLinkActivity";
    }

    public final void initHeader() {
        // Inflated with the list as parent but not attached, so recyclerView must already exist;
        // onCreate runs initView first.
        headerView = getLayoutInflater().inflate(Layouts.panel_link_list_header, recyclerView, false);
        iconView = (SimpleDraweeView) headerView.findViewById(Ids.sd_dev_icon);
        nameView = (TextView) headerView.findViewById(Ids.tv_dev_name);
        roomView = (TextView) headerView.findViewById(Ids.tv_dev_room);
        recyclerView.addHeaderView(headerView);
    }

    public final void initListeners() {
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                TextView textView = (TextView) itemView.findViewById(Ids.tv_dev_name);
                SettingLinkActivity.launchForResult(DevLinkActivity.this, currentDevId, adapter.getItem(position), textView.getText().toString());
            }
        });

        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeMenuClickEvent) {
                swipeMenuClickEvent.closeMenu();
                int position = swipeMenuClickEvent.getPosition();
                // Closes the swipe menu first, then asks the presenter to remove the link at that
                // row position for devId.
                presenter.removeLink(position, devId);
            }
        });

        addLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Allows at most three links: with 2 existing links the chooser opens, with 3 a
                // limit toast is shown instead.
                if (presenter.getLinkCount() < 3) {
                    ChooseLinkActivity.start(DevLinkActivity.this, currentDevId);
                } else {
                    ToastUtil.showToast(DevLinkActivity.this, getString(Strings.link_limit));
                }
            }
        });
    }

    @Override
    public void showDevLinks(List<DevLinkBean> list) {
        // The adapter gets the list even when it is empty, so old rows are cleared before the
        // empty layout replaces the list.
        adapter.setData(list);
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void initPresenter() {
        presenter = new DevLinkPresenter(this, this);
        presenter.load(devId);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(Strings.menu_title_link);

    }

    public final void initView() {
        // Must be set before initPresenter, which loads links for devId.
        devId = getIntent().getExtras().getString("devId");
        currentDevId = devId;
        emptyLayout = (RelativeLayout) findViewById(Ids.rl_link_empty);
        addLinkButton = (TextView) findViewById(Ids.tv_btn_add_link);
        recyclerView = (SwipeMenuRecyclerView) findViewById(Ids.rv_link_list);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setSwipeMenuCreator(menuCreator);
        // The add-button listener reads the presenter only when clicked, by which time
        // initPresenter has run.
        initListeners();
        adapter = new LinkAdapter(this, 1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the chooser opened by ChooseLinkActivity.start; links reload only when
        // it returns OK with isUpdate true.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            boolean isUpdate = data.getBooleanExtra("isUpdate", false);
            if (isUpdate) {
                presenter.load(devId);
            }
        }

        // Any return for request 1002 reloads the links, whatever the result code.
        if (requestCode == 1002) {
            presenter.load(devId);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.panel_activity_dev_link);
        initToolbar();
        initView();
        initHeader();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
