/*
 * Collects a new family's name, location and room choices, then creates it or updates an existing
 * one through AddFamilyPresenter. The intent action "complete_family" switches the screen into
 * update mode for the family in the "home_id" extra. Adapter callbacks copy the typed name and the
 * room list into fields, and MapPresenter hands the picked place back through showLocation. The
 * toolbar menu item checks the name and gathers checked room names before calling the presenter.
 * The presenter's answer arrives in showCreatedFamily or showFamilyUpdated, which route to the
 * settings, home detail or device list screens.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.main.listener.OnMenuItemPreventRepeatClickListener;
import com.calverex.smart.family.main.presenter.AddFamilyPresenter;
import com.calverex.smart.family.main.presenter.MapPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilyRoomListAdapter;
import com.calverex.smart.family.main.view.api.view.IAddFamilyView;
import com.calverex.smart.family.main.view.api.view.IMapView;
import com.calverex.smart.family.utils.EnergyConfigExtKt;
import com.calverex.smart.family.utils.RouterExtKt;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  文件描述：AddFamilyActivity.java
 *  功能：创建家庭
 */
public class AddFamilyActivity extends BaseActivity implements IAddFamilyView, IMapView {

    /**
     * Simple class name returned by getPageName as this screen's page identifier.
     */
    private static final String pageName = AddFamilyActivity.class.getSimpleName();

    /**
     * Created in initData after the adapter exists and null before then, which is why
     * onBackPressed null-checks it; receives completeFamily to choose create or update behaviour.
     */
    private AddFamilyPresenter presenter;

    private MapPresenter mapPresenter;
    /**
     * 房间适配器
     */
    private FamilyRoomListAdapter adapter;
    /**
     * 家庭名称
     */
    private String homeName;
    /**
     * 房间数据
     */
    private List<RoomCheckBean> roomList = new ArrayList<>();

    //当前家庭id
    private long homeId = 0;

    /**
     * Stay at 0.0 until showLocation runs, so a family saved without picking a place is sent to
     * the presenter with coordinates 0.0, 0.0.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Null until showLocation; validateAndCollect turns a null or empty value into "" before any
     * presenter call.
     */
    private String address;

    /**
     * Rebuilt from roomList by every validateAndCollect call and passed to the presenter as the
     * rooms to create.
     */
    private List<String> selectedRoomNames = new ArrayList<>();

    //是否为完善家庭页面
    private boolean completeFamily = false;

    /**
     * Taken from the "_needlogin_" extra in onCreate, defaulting to true, and reported through
     * needLogin().
     */
    private boolean needLogin = true;

    /**
     * Status bar icons are set dark when the theme colour d is not dark, keeping them readable on
     * a light bar.
     */
    public void initSystemBarColor() {
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        boolean isStatusBarDarkColor = !ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.setStatusBarColor(this, color, true, isStatusBarDarkColor);
    }

    /**
     * Reads completeFamily, so parseIntent must already have run, as it does in onCreate.
     */
    protected void initToolbar() {
        super.initToolbar();
        setTitle(completeFamily ? R.string.D : R.string.g);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    /**
     * Left empty; the address this screen displays comes only through showLocation.
     */
    @Override
    public void showAddress(String home, String address) {

    }

    @Override
    public void showMap() {

    }

    /**
     * The adapter renders the name and location header plus the room rows, and reports every edit
     * back through these four callbacks.
     */
    private FamilyRoomListAdapter createAdapter() {
        FamilyRoomListAdapter adapter = new FamilyRoomListAdapter(this, completeFamily);
        adapter.setOnAddRoomListener(new FamilyRoomListAdapter.OnAddOtherRoomClickListener() {
            @Override
            public void onAddRoomClick() {
                openAddOtherRoom();
            }
        });

        adapter.setOnHomeNameChangeListener(new FamilyRoomListAdapter.OnHomeNameChangeListener() {
            @Override
            public void onHomeNameChanged(CharSequence homeName) {
                // Stored so validateAndCollect and the header refresh in showLocation use the
                // latest typed name; then the save item's colour is updated.
                AddFamilyActivity.this.homeName = homeName.toString();
                AddFamilyActivity.this.onHomeNameChanged(homeName.toString());
            }
        });

        adapter.setOnLocationClickListener(new FamilyRoomListAdapter.OnLocationHeaderClickListener() {
            @Override
            public void onLocationClick() {
                openLocationPicker();
            }
        });

        adapter.setOnStateChangeListener(new FamilyRoomListAdapter.OnRoomListStateChangeListener() {
            @Override
            public void onRoomListChanged(List<RoomCheckBean> items) {
                // Keeps the activity pointing at the adapter's current list, so checks toggled in
                // the list are seen by validateAndCollect.
                AddFamilyActivity.this.roomList = items;
            }
        });
        return adapter;
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Returns the live list held by this screen, not a copy.
     */
    @Override
    public List<RoomCheckBean> getData() {
        return roomList;
    }

    /**
     * The activity field and the adapter are given the same list, so later toggles reported by the
     * adapter stay consistent with getData.
     */
    @Override
    public void showRoomChecks(List<RoomCheckBean> roomCheckBeans) {
        roomList = roomCheckBeans;
        adapter.setRooms(roomCheckBeans);
    }

    @Override
    public void showCreateFailure(String errorCode, String errorMessage) {
        NetworkErrorHandler.showErrorTip(this,errorMessage, errorCode);
    }

    @Override
    public void showNameError(String errorCode, String errorMessage) {
        NetworkErrorHandler.showErrorTip(this,errorMessage, errorCode);
    }

    /**
     * Passes the current homeName along with the address so redrawing the header does not wipe a
     * name already typed.
     */
    @Override
    public void showLocation(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        adapter.updateHeader(address, homeName);
    }

    @Override
    public void showSaveResult(String errorCode, String errorMessage) {
        NetworkErrorHandler.showErrorTip(this,errorMessage, errorCode);
    }

    /**
     * When the caller set "operateBeforeComplete", the user goes straight on: home detail if the
     * energy app is supported, otherwise FamilySettingActivity with request code 5. Otherwise a
     * dialog asks first: cancel follows that same route, while confirm returns result code 2002 to
     * the caller and closes.
     */
    @Override
    public void showCreatedFamily(final FamilyBean familyBean) {

        if (isOperateBeforeComplete()) {
            if (EnergyConfigExtKt.isEnergyAppSupported()) {
                RouterExtKt.openHomeDetail(this, familyBean, -1);
                this.finish();
            } else {
                //create family success
                //展示完善家庭跳转页面（家庭设置页)
                Intent intent = new Intent(this, FamilySettingActivity.class);
                //启动是否完善家庭信息的界面
                intent.setAction("family_complete_action");
                intent.putExtra("familyBean", familyBean);
                ActivityUtils.startActivityForResult(this, intent, 5, 0, true);
            }
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                    getString(R.string.r2),
                    getString(R.string.n), getString(R.string.m),
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object cancelInfo) {
                            if (EnergyConfigExtKt.isEnergyAppSupported()) {
                                RouterExtKt.openHomeDetail(AddFamilyActivity.this, familyBean, -1);
                                AddFamilyActivity.this.finish();
                            } else {
                                Intent intent = new Intent(AddFamilyActivity.this, FamilySettingActivity.class);
                                //启动是否完善家庭信息的界面
                                intent.setAction("family_complete_action");
                                intent.putExtra("familyBean", familyBean);
                                ActivityUtils.startActivityForResult(AddFamilyActivity.this, intent, 5, 0, true);
                            }
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object confirmInfo) {
                            Intent intent = new Intent();
                            AddFamilyActivity.this.setResult(2002, intent);
                            ActivityUtils.finishActivity(AddFamilyActivity.this);
                            return true;
                        }
                    });
        }
    }

    /***
     * 是否在完善家庭之前操作
     */
    private boolean isOperateBeforeComplete() {
        // A missing extra counts as false, which takes the confirmation-dialog path in
        // showCreatedFamily.
        Intent intent = getIntent();
        return intent.getBooleanExtra("operateBeforeComplete", false);
    }

    /**
     * 打开地图
     */
    public void openLocationPicker() {
        mapPresenter.openMap();
    }

    /**
     * Opens the shared name editor in "add_other_room" mode with an empty value; its result comes
     * back with request code 0 through onActivityResult, which forwards it to the presenter.
     */
    public void openAddOtherRoom() {
        Intent intent = new Intent(this, UpdateNameActivity.class);
        intent.putExtra("update_name", getString(R.string.y1));
        intent.putExtra("update_value", "");
        intent.putExtra("type", "add_other_room");
        intent.putExtra("_title_", getString(R.string.i));
        ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    private void initMenu() {
        // Runs validation first; an empty name stops here with a toast. Both branches return false
        // after the presenter call.
        setMenu(R.menu.a, new OnMenuItemPreventRepeatClickListener() {
            @Override
            protected boolean onMenuItemClickOnce(MenuItem menuItem) {
                if (!validateAndCollect()) return false;
                if (completeFamily) {
                    updateFamily();
                } else {
                    createFamily();
                }
                return false;
            }
        });

        // Starts in the disabled colour because no name has been typed yet.
        updateMenuTitleColor(false);
    }

    /**
     * Recolours only the first menu item: colour d when validate is true, colour a otherwise. The
     * span covers the whole title, from 0 to its length, so every character changes colour.
     */
    private void updateMenuTitleColor(boolean validate) {
        if (mToolBar != null && mToolBar.getMenu() != null) {
            MenuItem item = mToolBar
                    .getMenu()
                    .getItem(0);

            if (item != null) {
                int colorRes = validate ? R.color.d : R.color.a;
                CharSequence title = item.getTitle();
                SpannableString spannableString = new SpannableString(title);

                spannableString.setSpan(
                        new ForegroundColorSpan(getResources().getColor(colorRes)),
                        0,
                        title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                item.setTitle(spannableString);
            }
        }
    }

    /**
     * 修改家庭相关的参数（名称/地区/房间列表）
     */
    public void updateFamily() {
        // Uses the homeId from the intent, which is 0 when the caller sent no "home_id".
        presenter.updateFamily(getHomeId(), homeName, longitude, latitude, address, selectedRoomNames, true);
    }

    /**
     * 创建家庭
     */
    public void createFamily() {
        // Sends the name, coordinates, normalized address and selected room names to the
        // presenter.
        presenter.createFamily(homeName, longitude, latitude, address, selectedRoomNames);
    }

    /**
     * Both presenters receive this activity as context and view; AddFamilyPresenter also receives
     * completeFamily, so parseIntent must run before this.
     */
    private void initData() {

        presenter = new AddFamilyPresenter(this, this, completeFamily);
        mapPresenter = new MapPresenter(this, this);

    }

    /**
     * Must run before initData, so the adapter is already set when presenter callbacks such as
     * showRoomChecks or showLocation use it.
     */
    private void initView() {
        SwipeMenuRecyclerView recyclerView = findViewById(R.id.m1);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public long getHomeId() {
        return homeId;
    }

    /**
     * Returns false only for an empty name. Otherwise the selection is rebuilt from scratch, for
     * example rooms A (checked), B (unchecked) and C (checked) give ["A", "C"]; clearing first
     * keeps a repeated tap from adding the names twice.
     */
    private boolean validateAndCollect() {
        if (TextUtils.isEmpty(homeName)) {
            ToastUtil.b(this, R.string.Q);
            return false;
        }

        if (TextUtils.isEmpty(address)) {
            address = "";
        }

        if (selectedRoomNames.size() > 0) {
            selectedRoomNames.clear();
        }

        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).sel) {
                selectedRoomNames.add(roomList.get(i).name);
            }
        }
        return true;
    }

    /**
     * completeFamily is true only when the action equals "complete_family" exactly; any other
     * action, or none, means create mode.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        homeId = intent.getLongExtra("home_id", 0);
        completeFamily = "complete_family".equals(action);
    }

    /**
     * Any non-empty text, even a single space, shows the save item in its enabled colour.
     */
    public void onHomeNameChanged(String text) {
        updateMenuTitleColor(!TextUtils.isEmpty(text));
    }

    /**
     * The result dialog is always shown. When the flow started from the guide, earlier activities
     * are also closed, the device list is opened and this screen finishes with transition 4.
     */
    @Override
    public void showFamilyUpdated(FamilyBean familyBean) {
        Intent intent = new Intent();
        intent.putExtra("familybean", familyBean);
        showFamilyDialog(familyBean);
        if(isCreateFromGuide()) {
            EventSender.closeBeforeActivity();
            UrlRouter.execute(UrlRouter.makeBuilder(this, "devList"));
            ActivityUtils.finishActivity(this, 4);
        }
    }

    /***
     * 来自引导页
     */
    private boolean isCreateFromGuide() {
        // A missing extra counts as false, so only callers that set "create_family_from_guide" get
        // the extra navigation.
        Intent intent = getIntent();
        return intent.getBooleanExtra("create_family_from_guide", false);
    }

    /***
     * 家庭创建/更新后的提示
     */
    private void showFamilyDialog(FamilyBean familyBean) {
        // Non-cancelable dialog whose two buttons decide where the user goes. Confirm opens the
        // device list; cancel opens home detail, or FamilySettingActivity with action
        // "update_family_list", and finishes this screen. Both buttons send closeBeforeActivity.
        TitleManager mTitleManager = new TitleManager(this, getString(R.string.A),
                true);
        FooterConfirmAndCancelManager mFooterConfirmAndCancelManager =
                new FooterConfirmAndCancelManager(this, getString(R.string.m),
                        getString(R.string.n),
                        new BooleanConfirmAndCancelListener() {

                            @Override
                            public boolean onConfirm(Object confirmInfo) {
                                AbsFamilyService service = MicroServiceManager.b()
                                        .a(AbsFamilyService.class.getName());
                                if (service != null) {
                                    // The new home becomes the current family through the family
                                    // service when it is registered; a missing service is skipped.
                                    service.renameFamily(familyBean.getHomeId(), familyBean.getFamilyName());
                                }
                                UrlRouter.execute(UrlRouter.makeBuilder(AddFamilyActivity.this, "devList"));
                                //事件通知抛出
                                EventSender.closeBeforeActivity();
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object cancelInfo) {
                                // On this branch the family service is called, when present,
                                // before home detail opens, matching what confirm does.
                                if (EnergyConfigExtKt.isEnergyAppSupported()) {
                                    AbsFamilyService service = MicroServiceManager.b()
                                            .a(AbsFamilyService.class.getName());
                                    if (service != null) {
                                        service.renameFamily(familyBean.getHomeId(), familyBean.getFamilyName());
                                    }
                                    RouterExtKt.openHomeDetail(AddFamilyActivity.this, familyBean, -1);
                                    AddFamilyActivity.this.finish();
                                } else {
                                    Intent intent = new Intent(AddFamilyActivity.this, FamilySettingActivity.class);
                                    intent.setAction("update_family_list");
                                    intent.putExtra("familyBean", familyBean);
                                    // Marks the settings screen as reached from a freshly created
                                    // family.
                                    intent.putExtra("isFromNewCreateFamily", true);
                                    ActivityUtils.startActivityForResult(AddFamilyActivity.this, intent, 5, 0, false);
                                    AddFamilyActivity.this.finish();
                                }

                                //事件通知抛出
                                EventSender.closeBeforeActivity();
                                return true;
                            }
                        });

        mFooterConfirmAndCancelManager.setConfirmVisible(true);
        mFooterConfirmAndCancelManager.setCancelVisible(true);

        FamilyDialog mFamilyDialog = FamilyDialog.Builder.newBuilder()
                .setTitleManager(mTitleManager)
                .setFooterManager(mFooterConfirmAndCancelManager)
                .setCancelable(false)
                .setOutsideCancelable(false).build();

        mFamilyDialog.show(this);
    }

    @Override
    public boolean needLogin() {
        return needLogin;
    }

    /**
     * The presenter sees every result first, including the add-room result from request code 0.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Releases both presenters before the activity finishes, then applies transition 4 for the
     * exit animation.
     */
    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (mapPresenter != null) {
            mapPresenter.onDestroy();
        }
        super.onBackPressed();
        ActivityUtils.applyTransition(this, 4);
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so needLogin() already returns the intent's value while the
        // base class initializes.
        needLogin = getIntent().getBooleanExtra("_needlogin_", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j);

        // Must come first: the toolbar title, the adapter and the presenter all read
        // completeFamily.
        parseIntent();

        initToolbar();
        initMenu();
        initView();
        initData();

        setDisplayHomeAsCancel();

        if (mToolBar != null) {
            // Sends the toolbar's Y1 view through onBackPressed, so that exit path also releases
            // the presenters.
            mToolBar.findViewById(R.id.Y1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        if (null != mToolBar) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View childat = mToolBar.getChildAt(i);
                if (childat instanceof LinearLayoutCompat) {
                    View view = ((LinearLayoutCompat) childat).getChildAt(0);

                }
            }
        }
    }
}
