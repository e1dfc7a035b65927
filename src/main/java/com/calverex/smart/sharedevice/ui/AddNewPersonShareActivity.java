/*
 * Lets the user pick a person to share a single device with, or to invite into a group. The
 * account is typed in, picked from contacts, or chosen from a recent contact list. The intent
 * decides the mode: a device id together with user type 65537 shares a device, while a group id
 * together with 65538 sends a group invite. The toolbar action is enabled only while the account
 * field has text. Tapping a contact opens a confirmation dialog first, and an offline tripartite
 * Matter device needs a warning before that. onCreate builds the toolbar, the views, the presenter
 * and then the intent data, in that order. The presenter then loads the contact list and the
 * country code.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareByPersonAdapter;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.sharedevice.presenter.AddNewPersonSharePresenter;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.utils.KeyboardStateObserver;
import com.calverex.smart.sharedevice.utils.StringUtils;
import com.calverex.smart.sharedevice.view.IAddNewPersonShareView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加新成员页面
 *
 */
public class AddNewPersonShareActivity extends BaseActivity implements IAddNewPersonShareView, ShareByPersonAdapter.ShareByPersonItemClickCallback {

    /**
     * The country button opens the country list, and showCountry writes the chosen country name
     * into it.
     */
    TextView confirmButton;
    EditText searchInput;
    /**
     * The presenter reads the typed account through getInputAccount and can overwrite it through
     * setInputText.
     */
    private TextView titleView;
    private TextView tipView;
    private TextView emptyView;
    private ShareByPersonAdapter adapter;
    private AddNewPersonSharePresenter presenter;
    private Menu menu;
    private ArrayList<String> devIdsToShare;
    private String devId;
    private DeviceBean device;
    /**
     * Looked up by class name at creation, and it may be null.
     */
    private AbsMatterDeviceShareService matterShareService;

    private String gwId;
    private int userType;
    /**
     * Holds -1 when the intent carries no group, and several branches test for that value.
     */
    private long groupId;

    /**
     * One listener serves two views: the contact icon opens the contact picker and the country
     * button opens the country list.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.f0) {
                presenter.openContactPicker();
            } else if (v.getId() == R.id.k) {
                presenter.openCountryList();
            }
        }
    };

    private final SwipeMenuItemClickListener swipeItemClickListener = bridge -> onSwipeMenuItemClick(bridge);

    private final SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> createSwipeMenu(leftMenu, rightMenu, viewType);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);
        matterShareService = (AbsMatterDeviceShareService) MicroContext.d().a(AbsMatterDeviceShareService.class.getName());
        // initToolbarMenu needs the toolbar from initToolbar. initData needs both the views and
        // the presenter, so this order must hold.
        initToolbar();
        initToolbarMenu();
        initView();
        initPresenter();
        initData();

        // Runs last, after the presenter and the intent fields are in place.
        presenter.loadCountryCode();
    }

    private void showAddConfirmDialog(ShareDevicesContactListResultBean.ContactBean contact) {

        String content = getString(R.string.K) + "：" + contact.getName() + "\n" + getString(com.calverex.smart.base.R.string.c) + "：" + contact.getUsername();

        FamilyDialogUtils.showBooleanConfirmDialog(this, "",
                content, getString(R.string.I), getString(R.string.c), true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object object) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object object) {
                        // A device takes priority over a group. With no device and groupId at -1,
                        // confirming only closes the dialog.
                        if (device != null) {
                            // The contact's username is shared as the account, with the home id
                            // taken from DeviceShareDataHelper.
                            presenter.shareToUser(device.devId, DeviceShareDataHelper.getHomeId(), contact.getUsername(), "");
                        } else {
                            if (groupId != -1) {
                                presenter.shareByInvite(groupId, contact.getUsername(), "");
                            }
                        }
                        return true;
                    }
                }

        );
    }

    private void initToolbarMenu() {

        setTitle(getString(com.calverex.smart.base.R.string.g1));
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
        getWindow().setStatusBarColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
        hideTitleBarLine();
        setMenu(R.menu.a, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 65537：分享设备给成员，65538：按群组分享
                if (userType == 65537) {
                    // Device sharing passes -1 and a null account here, unlike the contact path,
                    // which passes the home id and the contact's username.
                    presenter.shareToUser(devId, -1, null, "");
                } else if (userType == 65538) {
                    presenter.shareByInvite(groupId, null, "");
                }
                // Returning false leaves the click unconsumed. A user type other than the two
                // listed does nothing.
                return false;
            }
        });
        menu = mToolBar.getMenu();
        MenuItem item = menu.findItem(R.id.a);
        SpannableString spannable = new SpannableString(item.getTitle());
        // Colours the action title at once. setAddMenuEnabled repaints it later with the enabled
        // or disabled colour.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(com.calverex.smart.theme.R.color.Y)), 0, spannable.length(), 0);
        item.setTitle(spannable);

        setDisplayHomeAsUpEnabled();
    }

    /**
     * The guards make this a no-op before the toolbar menu exists. It assumes item 0 is the add
     * action that initToolbarMenu inflated.
     */
    private void setAddMenuEnabled(boolean isEnable) {
        if (mToolBar == null || mToolBar.getMenu() == null) {
            return;
        }
        MenuItem item = mToolBar.getMenu().getItem(0);
        if (item == null) {
            return;
        }

        // Colour Y marks the enabled state and colour Z marks the disabled one, matching the
        // colour set in initToolbarMenu.
        int titleColorRes = isEnable ? com.calverex.smart.theme.R.color.Y : com.calverex.smart.theme.R.color.Z;
        CharSequence title = item.getTitle();

        //一下属于 SpannableString 的使用方法
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(titleColorRes)),
                0,
                title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//步骤 1
        // Enabling and recolouring go together, so a greyed title always means a click is ignored.
        item.setEnabled(isEnable);
        item.setTitle(spannableString); //步骤 2
    }

    private void onSwipeMenuItemClick(SwipeMenuBridge menuBridge) {
        // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
        menuBridge.closeMenu();
        // 菜单在RecyclerView的Item中的Position。
        int adapterPosition = menuBridge.getAdapterPosition();
        // 菜单按钮在菜单中的Position。
        int menuPosition = menuBridge.getDirection();
        // The position indexes the adapter's current data, so the list must not change between the
        // swipe and this lookup.
        final ShareDevicesContactListResultBean.ContactBean contact = (ShareDevicesContactListResultBean.ContactBean) adapter.getData().get(adapterPosition);
        // Only a direction of -1 opens the dialog. Any other direction just closes the menu.
        if (menuPosition == -1) {
            FamilyDialogUtils.showBooleanConfirmDialog(this, "",
                    getString(R.string.g), getString(R.string.F), getString(R.string.c), true,
                    new BooleanConfirmAndCancelListener() {

                        @Override
                        public boolean onCancel(Object content) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object content) {
                            // The contact's uid and row position go to the presenter once the user
                            // confirms.
                            presenter.searchShareUser(contact.uid, adapterPosition);
                            return true;
                        }
                    });
        }
    }

    /**
     * Every row gets one item in its right swipe menu, and its left menu stays empty.
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        int width = getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.r0);

        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setImage(R.drawable.i)
                .setText(R.string.F)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(Color.WHITE);
        rightMenu.addMenuItem(deleteItem);
    }

    private void initData() {
        Intent intent = getIntent();
        // The keys must match the ones the launching screen writes. A missing string extra gives
        // null here.
        devId = intent.getStringExtra("device id to share");
        devIdsToShare = intent.getStringArrayListExtra("devices list to share");
        gwId = intent.getStringExtra("add share device gw id");
        // A missing group yields -1, the value tested in onContactItemClick and
        // showAddConfirmDialog.
        groupId = intent.getLongExtra("groups list to share", -1L);
        // A missing user type yields -1, and with it the toolbar action does nothing.
        userType = intent.getIntExtra("add share user type", -1);

        tipView.setVisibility(View.GONE);
        // The device comes from the presenter, and a null device makes contact taps use group
        // mode.
        device = presenter.getDevice();

        // Loads the first page of contacts, the same call onContactRemoved repeats.
        presenter.queryShareList(1);
    }

    private void initPresenter() {
        // The activity is both the context and the view the presenter reports to.
        presenter = new AddNewPersonSharePresenter(this, this);
    }

    private void initView() {
        confirmButton = findViewById(R.id.k);
        confirmButton.setOnClickListener(clickListener);

        searchInput = findViewById(R.id.e0);

        ImageView contactIcon = findViewById(R.id.f0);
        contactIcon.setOnClickListener(clickListener);

        titleView = findViewById(R.id.I0);
        tipView = findViewById(R.id.U0);
        emptyView = findViewById(R.id.j);

        SwipeMenuRecyclerView swipeMenuRecyclerView = findViewById(R.id.p0);

        adapter = new ShareByPersonAdapter();
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
        swipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        swipeMenuRecyclerView.setAdapter(adapter);
        adapter.setItemClickCallback(this);

        // Only onTextChanged matters here: each edit re-evaluates whether the add action is
        // enabled.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearchTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The action starts disabled, since the account field is empty when the screen opens.
        setAddMenuEnabled(false);
    }

    @Override
    public void onContactItemClick(ShareDevicesContactListResultBean.ContactBean contact, int position) {
        if (device != null) {
            // 离线的三方 Matter 设备需先提示
            if (device.isTripartiteMatter() && !device.getIsOnline()) {
                if (matterShareService != null) {
                    matterShareService.showMatterWarning(this, new ITripartiteMatterWarnCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onContinue() {
                            showAddConfirmDialog(contact);
                        }
                    });
                }
            } else {
                showAddConfirmDialog(contact);
            }
        } else if (groupId != -1L) {
            showAddConfirmDialog(contact);
        }
    }


    @Override
    public String getFirstDevId() {
        // Gives an empty string, not null, when no device list came in the intent.
        if (devIdsToShare == null || devIdsToShare.size() == 0) {
            return "";
        } else {
            return devIdsToShare.get(0);
        }
    }

    @Override
    public String getInputAccount() {
        // The raw input is normalised by StringUtils.formatInput before the presenter uses it.
        return StringUtils.formatInput(searchInput.getText().toString());
    }

    @Override
    public void setInputText(String phone) {
        searchInput.setText(phone);
    }

    @Override
    public void showCountry(String gardenName, String countryCode) {
        // Only the country name is displayed, and countryCode is not shown.
        confirmButton.setText(String.format("%s", gardenName));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is handed to the presenter after the base class sees it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showContactList(ShareDevicesContactListResultBean result) {
        List<ShareDevicesContactListResultBean.ContactBean> list = result.getList();
        // A null list hides emptyView and leaves the adapter unchanged.
        if (list == null) {
            emptyView.setVisibility(View.GONE);
            return;
        }
        // emptyView (R.id.j) is visible only when the list has entries: one contact makes it
        // VISIBLE, and zero contacts leave it GONE.
        if (list.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setContactList(list);
    }


    public void onSearchTextChanged(String searchText) {
        // Any non-empty text enables the action, so typing "1" enables it and clearing the field
        // disables it again.
        boolean isEnable = !TextUtils.isEmpty(searchText);
        setAddMenuEnabled(isEnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard observer and then the presenter are released when the screen is destroyed.
        KeyboardStateObserver.unregister(this);
        presenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "AddNewPersonShareActivity";
    }

    @Override
    public void onContactRemoved(int index) {
        // After a removal, the first page is fetched again rather than the row being dropped in
        // place.
        presenter.queryShareList(1);
    }

}
