/*
 * Shows the links of one device in a swipeable list, with a header for that device and an add
 * button. The device id arrives under devId; onCreate builds the toolbar, the list, the header and
 * then the presenter, which loads the links and calls back showLinks. Tapping a row opens
 * SettingLinkActivity, swiping reveals a delete action that is routed to the presenter, and the
 * add button opens ChooseLinkActivity while fewer than three links exist. Results from those
 * screens trigger a reload through onActivityResult. devId is the fixed id from the intent, while
 * currentDevId starts equal to it and can be replaced by showErrorMessage.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.panel.base.bean.DevLinkBean;
import com.tuya.smart.panel.base.view.IDevLinkView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DevLinkPresenter;
import unnamed.LinkListAdapter;
import unnamed.ResourceIds2;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import unnamed.SwipeMenuItemBuilder;
import com.calverex.smart.utils.ToastUtil;

public class DevLinkActivity extends BaseActivity implements IDevLinkView {
    private SwipeMenuRecyclerView linkList;
    private LinkListAdapter adapter;
    private String devId;
    private View headerView;
    private SimpleDraweeView devIcon;
    private TextView devNameView;
    private TextView devRoomView;
    private TextView addLinkButton;
    private DevLinkPresenter presenter;
    private RelativeLayout emptyLayout;
    /**
     * Id used for the header lookups, row clicks and the add button; delete and reload always use
     * devId instead.
     */
    private String currentDevId;
    /**
     * Builds the same single right-side delete item for every row regardless of viewType; the left
     * menu is left empty.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            AppMethodBeat.i(46638);
            // The menu item's width comes from the mg_68 dimension in pixels, and its height
            // matches the row.
            int width = getResources().getDimensionPixelSize(ResourceIds2.dimen.mg_68);

            // 右侧删除菜单
            {
                SwipeMenuItemBuilder builder = new SwipeMenuItemBuilder(DevLinkActivity.this);
                rightMenu.addMenuItem(builder.setBackground(ResourceIds2.drawable.panel_shape_delete_red)
                        .setText(ResourceIds2.string.ty_delete)
                        .setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
            AppMethodBeat.o(46638);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(46640);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.layout.panel_activity_dev_link);
        initToolbar();
        initViews();
        initHeader();
        initPresenter();
        AppMethodBeat.o(46640);
    }

    @Override
    public void initToolbar() {
        AppMethodBeat.i(46641);
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(ResourceIds2.string.menu_title_link);
        AppMethodBeat.o(46641);
    }

    private void initViews() {
        AppMethodBeat.i(46642);
        devId = getIntent().getStringExtra("devId");
        // Starts equal to devId so that row clicks and the add button work before showErrorMessage
        // replaces it.
        currentDevId = devId;
        emptyLayout = (RelativeLayout) findViewById(ResourceIds2.id.rl_link_empty);
        addLinkButton = (TextView) findViewById(ResourceIds2.id.tv_btn_add_link);
        linkList = (SwipeMenuRecyclerView) findViewById(ResourceIds2.id.rv_link_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linkList.setLayoutManager(linearLayoutManager);
        linkList.setSwipeMenuCreator(swipeMenuCreator);
        // Listeners are attached before the adapter is set; they only read adapter and presenter
        // when a click happens, and by then initPresenter has run.
        initListeners();
        adapter = new LinkListAdapter(this, 1);
        linkList.setAdapter(adapter);
        AppMethodBeat.o(46642);
    }

    private void initHeader() {
        AppMethodBeat.i(46643);
        // Inflated with linkList as parent only for its layout params, without attaching;
        // addHeaderView then places it in the list, so hiding the list also hides the header.
        headerView = getLayoutInflater().inflate(ResourceIds2.layout.panel_link_list_header, linkList, false);
        devIcon = (SimpleDraweeView) headerView.findViewById(ResourceIds2.id.sd_dev_icon);
        devNameView = (TextView) headerView.findViewById(ResourceIds2.id.tv_dev_name);
        devRoomView = (TextView) headerView.findViewById(ResourceIds2.id.tv_dev_room);
        linkList.addHeaderView(headerView);
        AppMethodBeat.o(46643);
    }

    /**
     * The received string is used as a device id: it becomes currentDevId, and the header icon,
     * name and room are filled from the SDK's device and room for that id.
     */
    @Override
    public void showErrorMessage(String msg) {
        AppMethodBeat.i(46644);
        currentDevId = msg;
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(msg);
        if (device != null) {
            // An empty icon URL keeps whatever image the drawee already shows; a missing device
            // leaves both icon and name unchanged.
            if (!TextUtils.isEmpty(device.getIconUrl())) {
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(device.getIconUrl()).setAutoPlayAnimations(true).build();
                devIcon.setController(draweeController);
            }
            devNameView.setText(device.getName());
        }

        RoomBean roomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(currentDevId);

        // The room line is hidden when the device has no room or the room has an empty name.
        if (roomBean == null || TextUtils.isEmpty(roomBean.getName())) {
            devRoomView.setVisibility(View.GONE);
        } else {
            devRoomView.setVisibility(View.VISIBLE);
            devRoomView.setText(roomBean.getName());
        }
        AppMethodBeat.o(46644);
    }

    private void initListeners() {
        AppMethodBeat.i(46645);
        linkList.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {  // 处理RecyclerView的点击事件。
                AppMethodBeat.i(46635);
                // The name passed on is the text currently displayed in the clicked row, not a
                // field of the list item.
                TextView textView = (TextView) itemView.findViewById(ResourceIds2.id.tv_dev_name);
                SettingLinkActivity.start(DevLinkActivity.this, currentDevId, adapter.getItem(position), textView.getText().toString());
                AppMethodBeat.o(46635);
            }
        });
        linkList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                AppMethodBeat.i(46636);
                // The menu is closed before the delete request so that the swiped row is not left
                // open while the presenter updates the list.
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition(); // 当前Item的position。
                presenter.deleteLink(adapterPosition,devId);
                AppMethodBeat.o(46636);
            }
        });
        addLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(46637);
                ViewTrackerAgent.onClick(v);
                // Caps links at three: with a count of 2 the chooser opens, and with 3 or more a
                // limit toast is shown instead.
                if (presenter.getLinkCount() < 3) {
                    ChooseLinkActivity.start(DevLinkActivity.this, currentDevId);
                } else {
                    ToastUtil.showToast(DevLinkActivity.this, getString(ResourceIds2.string.link_limit));
                }
                AppMethodBeat.o(46637);
            }
        });
        AppMethodBeat.o(46645);
    }

    private void initPresenter() {
        AppMethodBeat.i(46646);
        presenter = new DevLinkPresenter(this, this);
        presenter.loadLinks(devId);
        AppMethodBeat.o(46646);
    }

    @Override
    public void showLinks(List<DevLinkBean> linkList) {
        AppMethodBeat.i(46647);
        // Data is set before the visibility changes so the adapter is current whichever view is
        // shown; an empty list hides the list, header included, and shows the empty layout.
        adapter.setData(linkList);
        if (linkList.size() > 0) {
            this.linkList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            this.linkList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(46647);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(46648);
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 comes from ChooseLinkActivity.start; the list reloads only on RESULT_OK with
        // isUpdate true, so a cancelled or unchanged pick causes no reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (data.getBooleanExtra("isUpdate", false)) // 添加方法回调
            {
                presenter.loadLinks(devId); // 刷新列表.
            }
        }
        // Code 1002 reloads the list on any result code, including a cancel.
        if (requestCode == 1002) {
            presenter.loadLinks(devId); // 刷新列表.
        }
        AppMethodBeat.o(46648);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(46649);
        super.onDestroy();
        presenter.onDestroy();
        AppMethodBeat.o(46649);
    }

    public static void start(Activity activity, String devId) {
        AppMethodBeat.i(46650);
        Intent intent = new Intent(activity, DevLinkActivity.class);
        intent.putExtra("devId", devId);
        // Started with startActivity, so this screen returns no result to its caller.
        activity.startActivity(intent);
        AppMethodBeat.o(46650);
    }

    @Override
    public String getPageName() {
        return "DevLinkActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }
}
