/*
 * Shows and edits one family's settings: its name, location, rooms, devices and members, plus
 * invite, leave and dissolve actions. initData picks the family from the intent, or else the
 * presenter's current family, then asks FamilySettingPresenter for the member list and
 * MapPresenter for location work; their callbacks (IFamilySettingView and IMapView methods) write
 * into the shared fields family, members, currentMember and isAdmin and push them to
 * FamilySettingAdapter. Adapter clicks read those fields, so most actions assume showMemberList
 * has already run and set currentMember. Child screens report back through onActivityResult result
 * codes, and onBackPressed compares family with a snapshot to decide whether to return 2002.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.base.share.InviteMemberRoleViewModel;
import com.calverex.smart.family.base.share.ShareUtil;
import com.calverex.smart.family.base.utils.MemberEventUtils;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.event.CompleteFamilyEventModel;
import com.calverex.smart.family.familymember.activity.BaseRightSettingActivity;
import com.calverex.smart.family.main.presenter.FamilySettingPresenter;
import com.calverex.smart.family.main.presenter.MapPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilyMemberAdapter;
import com.calverex.smart.family.main.view.adapter.FamilySettingAdapter;
import com.calverex.smart.family.main.view.api.view.IFamilySettingView;
import com.calverex.smart.family.main.view.api.view.IMapView;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareItemClickListener;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilySettingActivity extends BaseRightSettingActivity implements IFamilySettingView, IMapView,
        FamilySettingAdapter.OnHeadFootClickListener, FamilySettingAdapter.OnItemClickListener, ShareItemClickListener {
    /**
     * Created in initData; loads family and member data, runs leave, remove and invite calls, and
     * answers through this activity's view callbacks.
     */
    private FamilySettingPresenter presenter;

    /**
     * Opens the map picker and saves a chosen location; its success path ends in showMap.
     */
    private MapPresenter mapPresenter;

    /**
     * The family being edited; clicks, results and callbacks change it in place, and
     * showFamilyInfo replaces it with a new object.
     */
    private FamilyBean family;

    /**
     * Snapshot cloned once in initData; onBackPressed compares family against it with equals to
     * detect any edit made on this screen.
     */
    private FamilyBean FamilyBeanCopy;

    /**
     * Null until the first showMemberList call; onFootContainerClick and onFootActionClick return
     * early while it is null.
     */
    private List<MemberBean> members;

    /**
     * The signed-in user's entry, or the only member when the list has one entry; it stays
     * unchanged if the user's uid is not in the list.
     */
    private MemberBean currentMember;

    private RecyclerView recyclerView;

    private FamilySettingAdapter adapter;

    public static final String PAGE_NAME = "FamilySettingActivity";

    /**
     * Gates the name, map, room and device clicks; set only in showMemberList.
     */
    private boolean isAdmin = false;

    /**
     * Location fields are filled by result 10001 and read again by showMap when the save succeeds.
     */
    private String country = "";
    private String province = "";
    private String city = "";
    private String address = "";
    private double lat = 0, lng = 0;

    private ThingCommonDialog confirmDialog;

    /**
     * True when the intent action is "family_complete_action"; onBackPressed then posts
     * CompleteFamilyEventModel if nothing was edited.
     */
    private boolean isCompleteAction = false;

    private boolean isFromNewCreate = false;

    /**
     * Starts true but initData always overwrites it from the intent action.
     */
    private boolean isUpdateFamilyList = true;

    /**
     * Name kept in step with family; showInviteCode writes it back into family.
     */
    private String familyName = "";

    /**
     * Activity-scoped view model that holds the role chosen for invitations and loads the family's
     * roles.
     */
    private InviteMemberRoleViewModel inviteRoleViewModel;

    /**
     * Resolved when the activity is constructed; used to find the signed-in user's uid.
     */
    private IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);

    public FamilySettingActivity() {
        super(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.o);

        initToolbar();

        hideTitleBarLine();

        initView();

        // initView must run first because initData attaches the adapter to the RecyclerView it
        // finds.
        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.U0);
    }

    private void initData() {
        Intent intent = getIntent();
        // Both flags come from the same action string, so at most one of them is true.
        isCompleteAction = "family_complete_action".equals(intent.getAction());
        isUpdateFamilyList = "update_family_list".equals(intent.getAction());
        family = (FamilyBean) intent.getSerializableExtra("familyBean");
        presenter = new FamilySettingPresenter(this, this);
        isFromNewCreate = intent.getBooleanExtra("isFromNewCreateFamily", false);

        // Falling back to the presenter's current family matters because every later line in this
        // method dereferences family.
        if (family == null) {
            family = presenter.getCurrentFamily();
        }
        familyName = family.getFamilyName();
        adapter = new FamilySettingAdapter(this, family);
        mapPresenter = new MapPresenter(FamilySettingActivity.this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(FamilySettingActivity.this));
        recyclerView.setAdapter(adapter);
        adapter.setOnHeadFootClickListener(this);
        adapter.setOnItemClickListener(this);
        try {
            // The clone is taken before any request is started, so it holds the state the screen
            // opened with; if cloning fails the snapshot stays null.
            FamilyBeanCopy = (FamilyBean) family.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // City lookup runs only when an address is stored; note the longitude-then-latitude
        // argument order.
        if (!TextUtils.isEmpty(family.getAddress())) {
            presenter.getLocationCity(family.getLon(), family.getLat());
        }
        // The member list request here is what eventually sets currentMember and isAdmin through
        // showMemberList.
        presenter.initFamilyData();
        presenter.getMemberList(family.getHomeId());
        presenter.initEventListener();

        inviteRoleViewModel = new ViewModelProvider(this).get(InviteMemberRoleViewModel.class);
        inviteRoleViewModel.loadRoles(family.getHomeId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch is on resultCode, not requestCode, so each child screen signals its outcome
        // with its own result code.
        switch (resultCode) {
            case 1003:
                if (data != null) {
                    String familyName = data.getStringExtra("updateName");
                    family.setFamilyName(familyName);
                    adapter.setFamily(family);
                }
                break;
            // A returned room list updates the family locally; if the extra is missing the whole
            // family is fetched again instead.
            case 10005:
                if (data != null) {
                    List rooms = (List) data.getSerializableExtra("roomSize");
                    if(rooms != null){
                        family.setRooms(rooms);
                        adapter.setFamily(family);
                    }else {
                        presenter.refreshFamilyInfo(family.getHomeId(),family);
                    }
                }
                break;

            // A chosen location; with an empty address the family keeps its old address, yet
            // updateFamilyLocation is still called with "" and the returned coordinates.
            case 10001:
                if (data != null) {
                    lat = data.getDoubleExtra("lat", 0);
                    lng = data.getDoubleExtra("lng", 0);
                    country = data.getStringExtra("country");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    address = data.getStringExtra("address");
                    L.i("FamilySettingActivity2", "location selected:" + address);
                    if (TextUtils.isEmpty(address)) {
                        address = "";
                    } else {
                        // Fields are set before the save so the adapter and city lookup see the
                        // new place at once.
                        family.setAddress(address);
                        family.setLat(lat);
                        family.setLon(lng);
                        presenter.getLocationCity(lng, lat);
                    }
                    mapPresenter.updateFamilyLocation(family, address, lat, lng);
                }
                break;
            case 10008:
                presenter.refreshFamilyInfo(family.getHomeId(), family);
                break;
            case 10007:
                presenter.getMemberList(family.getHomeId());
                break;
            // Both checks may fire: an owner transfer plus a permission change reloads the member
            // list and refreshes the family.
            case 10010:
                if (data != null) {
                    boolean hasTransferFamily = data.getBooleanExtra("hasChangedTransferOwner", false);
                    boolean hasSetPermission = data.getBooleanExtra("hasChangedFamilyPermission", false);
                    boolean hasTransferFamilyRole = data.getBooleanExtra("hasChangedRole", false);
                    if (hasTransferFamily || hasTransferFamilyRole) {
                        presenter.getMemberList(family.getHomeId());
                    }
                    if (hasSetPermission) {
                        presenter.refreshFamilyInfo(family.getHomeId(), family);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called only from the member picker built in onFootContainerClick, which is what sets
     * confirmDialog before confirm dismisses it.
     */
    private void showRemoveMemberDialog(MemberBean memberBean) {
        String title = String.format(getString(R.string.O0), memberBean.getMemberName());
        FamilyDialogUtils.showCustomConfirmDialog(this, title, null, getString(R.string.Z1), getString(R.string.k),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        confirmDialog.dismiss();
                        presenter.removeMember(family.getHomeId(), memberBean);
                        StatUtil.reportEventWithIds("6f3307b1614db9d2ce7f610b5af60d7d", family != null ?Long.valueOf( family.getHomeId()):null, currentMember != null ? Long.valueOf(currentMember.getMemberId()) : null);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void onMemberItemClick(MemberBean memberBean) {
        // Passes the viewer's role along so the detail screen can decide what the viewer may
        // change; needs currentMember to be loaded.
        presenter.gotoMemberDetail(memberBean, family, isAdmin, currentMember.getRole());
    }

    @Override
    public void onTransferClick() {
        // Only roles 1 and 2 may open the transfer mini-app; everyone else gets the role manager's
        // no-permission prompt when the family service is available.
        if(currentMember.getRole() == 1 || currentMember.getRole() == 2){
            UrlRouter.open(this,UrlRouter.getScheme()+"://miniApp?uniqueCode=entryuvnqk7xmlr4gf&homeId="+currentMember.getHomeId());
        }else {
            AbsFamilyService service = MicroContext.getService(AbsFamilyService.class.getName());
            if (service != null) {
                service.getRoleManager().showNoPermission(this,  null);
            }
        }
    }

    @Override
    public void onFamilyClick() {
        // Name editing is only for admins; the new name is written into family before the
        // presenter saves it, so the adapter shows it even while the save is in flight.
        if (isAdmin) {
            FamilyDialogUtils.showInputDialog(this,
                    getString(R.string.P),
                    "",
                    getString(R.string.b1),
                    family.getFamilyName(), new FamilyDialogUtils.SaveListener() {
                        @Override
                        public boolean onConfirm(String inputText) {
                            // Empty input shows a toast and returns false instead of saving.
                            if (TextUtils.isEmpty(inputText)) {
                                ToastUtil.showToast(getApplicationContext(), R.string.Q);
                                return false;
                            }
                            family.setFamilyName(inputText);
                            presenter.updateFamilyName(family);
                            return true;
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    @Override
    public void onMemberClick() {
        // Despite its name, this click opens the map picker for the family's location.
        if (isAdmin) {
            if (family == null) return;
            mapPresenter.gotoMap(family);
        }
    }

    @Override
    public void onRoomClick() {
        if (isAdmin) {
            presenter.gotoRoomManage(family);
        }
    }

    @Override
    public void onDeviceClick() {
        if(isAdmin){
            if(family == null)return;
            presenter.gotoDeviceManage(family);
        }
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void onFootContainerClick() {
        // A family without manager power stops here after showing the no-power dialog, if that
        // business service is available.
        if (family != null && !family.isFamilyManagerPower()) {
            AbsFamilyBusinessService absFamilyBusinessService = MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
            if (absFamilyBusinessService != null) {
                absFamilyBusinessService.showNoManagePowerDialog(this);
            }
            return;
        }

        // Builds the picker list: skip the viewer and keep members whose status is not 1 and who
        // have an account. Example: self, A (status 0, account "a"), B (status 1), C (status 0,
        // account "") leaves only A.
        if (members != null) {
            List<MemberBean> showMembers = new ArrayList<>();
            User user = userPlugin.getUserInstance().getUser();
            String self = user != null ? user.getUid() : null;
            for (MemberBean memberBean : members) {
                if (TextUtils.equals(self, memberBean.getUid())) {
                    continue;
                }
                if (memberBean.getMemberStatus() != 1 && !TextUtils.isEmpty(memberBean.getAccount())) {
                    showMembers.add(memberBean);
                }
            }

            RecyclerView recyclerView = new RecyclerView(this);
            FamilyMemberAdapter familyMemberAdapter = new FamilyMemberAdapter(this, showMembers);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(familyMemberAdapter);

            // The dialog is kept in confirmDialog so the remove confirmation can close it; its
            // height is capped at half the screen.
            confirmDialog = new ThingCommonDialog.Builder(this)
                    .setTitle(getString(R.string.N0))
                    .setContentView(recyclerView)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setShowClose(true)
                    .setMaxHeight(Utils.getScreenHeight(this) / 2)
                    .build();

            familyMemberAdapter.setOnItemClickListener(new FamilyMemberAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MemberBean memberBean, int position) {
                    showRemoveMemberDialog(memberBean);
                }
            });
            confirmDialog.show();

            // Ids are boxed so a missing family or member reports null rather than failing.
            Long homeId = family != null ? Long.valueOf(family.getHomeId()) : null;
            Long memberId = currentMember != null ? Long.valueOf(currentMember.getMemberId()) : null;
            StatUtil.reportEventWithIds("5b4d42aad6c52fb01da95477eb5eefe1", homeId, memberId);

        }
    }

    /**
     * No footer manager is supplied for this screen.
     */
    @Override
    protected IFooterManager createFooterManager(Context context, String a, String b) {
        return null;
    }

    /**
     * With one member the only action is dissolving the family; with more, the viewer leaves
     * unless they hold role 2.
     */
    @Override
    public void onFootActionClick() {
        if (members == null)
            return;

        // A role-2 viewer in a family without manager power is blocked before any leave or
        // dissolve dialog.
        if (family != null && !family.isFamilyManagerPower() && currentMember.getRole() == 2) {
            AbsFamilyBusinessService absFamilyBusinessService = MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
            if (absFamilyBusinessService != null) {
                absFamilyBusinessService.showNoManagePowerDialog(this);
            }
            return;
        }

        if (members.size() == 1) {
            // 解散家庭
            showRemoveFamilyDialog();
        } else if (members.size() > 1 && currentMember != null) {
            if (!currentMember.isAdmin()) {
                FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.S1), getString(R.string.i1), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        presenter.leaveFamily(family.getHomeId(), currentMember.getMemberId());
                        StatUtil.reportEventWithIds("169621c7b598485c8527d59ae0e6f323", family.getHomeId(), currentMember.getMemberId());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                // A role-2 admin cannot leave while others remain; this dialog only informs and
                // both buttons do nothing.
                if(currentMember.getRole() == 2){
                    FamilyDialogUtils.showSingleConfirmDialog(this, getString(R.string.U), getString(R.string.T), getString(R.string.f0),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {

                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                }else {
                    FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.S1), getString(R.string.i1), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            presenter.leaveFamily(family.getHomeId(), currentMember.getMemberId());
                            StatUtil.reportEventWithIds("169621c7b598485c8527d59ae0e6f323", family.getHomeId(), currentMember.getMemberId());
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
            }
        }
    }

    /**
     * Confirming deletes the whole family through the presenter.
     */
    private void showRemoveFamilyDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.Q1), getString(R.string.h1), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                presenter.removeFamily(family.getHomeId());
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @Override
    public void onExitClick() {
        // Same role gate as onTransferClick, but opens a different mini-app entry.
        if(currentMember.getRole() == 1 || currentMember.getRole() == 2){
            UrlRouter.open(this,UrlRouter.getScheme()+"://miniApp?uniqueCode=entryfnrvb5gafetzy&homeId="+currentMember.getHomeId());
        }else {
            AbsFamilyService service = MicroContext.getService(AbsFamilyService.class.getName());
            if (service != null) {
                service.getRoleManager().showNoPermission(this,  null);
            }
        }
    }

    @Override
    public void onFootSecondaryClick() {
        // Temporary users get a login tip and no share dialog.
        if (TemporaryUserUtils.isTemporaryUser()) {
            TemporaryUserUtils.showLoginTip(this);
            return;
        }
        // The invite role is seeded from the viewer's own role before the share sheet opens; the
        // chosen channel comes back through onShareItemClick.
        inviteRoleViewModel.initRole(currentMember.getRole(), null, null);
        ShareUtil.INSTANCE.showShareDialog(this, inviteRoleViewModel, false, this);
        StatUtil.reportEvent("thing_03ibzmg7mbbzrgwiyjelnndggpk0w6p7");
    }

    @Override
    public void showMemberList(List<MemberBean> members) {
        this.members = members;
        // A lone member is treated as the admin and current member without comparing uids.
        if (members.size() == 1) {
            isAdmin = true;
            currentMember = members.get(0);
        } else {
            User user = userPlugin.getUserInstance().getUser();
            String self = user != null ? user.getUid() : null;
            // The loop finds the viewer by uid and copies their admin flag; other members are left
            // as they are.
            for (int i = 0; i < members.size(); i++) {
                MemberBean memberBean = members.get(i);
                if (TextUtils.equals(self, memberBean.getUid())) {
                    currentMember = memberBean;
                    isAdmin = memberBean.isAdmin();
                    continue;
                }
                if (memberBean.getMemberStatus() != 1 && !TextUtils.isEmpty(memberBean.getAccount())) {
                }
            }
        }
        // Adding is allowed for a lone member or a role-2 viewer. Example: three members with the
        // viewer at role 1 disables it.
        adapter.setAddEnabled(members.size() == 1 || ((members.size() > 1) && currentMember != null && (currentMember.getRole() == 2)));
        adapter.setMembers(members, isAdmin);
    }

    /**
     * Marks the member whose id matches as admin with the given role, and turns every other role-2
     * member into a role-1 admin, so at most one member keeps role 2.
     */
    @Override
    public void showMemberAdded(MemberBean member) {
        User user = userPlugin.getUserInstance().getUser();
        String self = user != null ? user.getUid() : null;
        if (members != null) {
            for (MemberBean memberBean : members) {
                if (memberBean.getMemberId() == member.getMemberId()) {
                    memberBean.setAdmin(true);
                    memberBean.setRole(member.getRole());
                } else {
                    if(memberBean.getRole() == 2){
                        memberBean.setRole(1);
                        memberBean.setAdmin(true);
                    }
                }
                if (TextUtils.equals(self, memberBean.getUid())) {
                    continue;
                }
                if (memberBean.getMemberStatus() != 1 && !TextUtils.isEmpty(memberBean.getAccount())) {
                }
            }
            // currentMember is the same object as its list entry, so a demotion above is reflected
            // here; isAdmin is not recomputed.
            adapter.setAddEnabled(members.size() == 1 || ((members.size() > 1) && currentMember != null && (currentMember.getRole() == 2)));
            adapter.setMembers(members, isAdmin);
        }
    }

    @Override
    public void initSystemBarColor() {
        // The status bar takes the toolbar color, and the last argument is true when that color is
        // not dark.
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        CommonUtil.setStatusBarColor(this, color, true, !ThingTheme.INSTANCE.isDarkColor(color));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.K0);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    @Override
    public void showCity(LocationCityBean city) {
        if (city != null) {
            // When city and area match only the city is shown; otherwise both are joined, e.g.
            // city "X" and area "Y" give "X Y". A null result clears the city.
            if (TextUtils.equals(city.getCity(), city.getArea())) {
                family.setLocationCity(city.getCity());
            } else {
                family.setLocationCity(city.getCity() + " " + city.getArea());
            }

        } else {
            family.setLocationCity("");
        }

        L.i(PAGE_NAME, "updateFamilyCityInfo:" + family.toString());
        adapter.setFamily(family);
    }

    @Override
    public void showAddress(String address, String timeZone) {

    }

    @Override
    public void onBackPressed() {

        // Any edit since the snapshot, or the update_family_list action, returns 2002 so the
        // caller reloads; only an unedited completion-flow screen posts CompleteFamilyEventModel.
        if (!family.equals(FamilyBeanCopy) || isUpdateFamilyList) {
            setResult(2002);
        } else {
            if (isCompleteAction) {
                ThingSdk.getEventBus().post(new CompleteFamilyEventModel());
            }
        }
        // A newly created family becomes the current family through the family service. The app
        // then routes to the device list before this screen finishes.
        if (isFromNewCreate) {
            // Runs before super.onBackPressed so the rename and routing start before the screen
            // finishes.
            AbsFamilyService service = MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
            if (service != null) {
                service.renameFamily(family.getHomeId(), family.getFamilyName());
            }
            //跳转至设备列表
            UrlRouter.execute(UrlRouter.makeBuilder(this, "devList"));
        }
        super.onBackPressed();
    }

    @Override
    public void showFamilyInfo(FamilyBean familyBean) {
        // Replaces the family object; the snapshot is not renewed, so onBackPressed still compares
        // against the state the screen opened with.
        family = familyBean;
        familyName = familyBean.getFamilyName();
        adapter.setFamily(family);
    }

    @Override
    public void showEmptyView() {
        // Reuses the leave flow and its analytics event; needs currentMember loaded.
        presenter.leaveFamily(family.getHomeId(), currentMember.getMemberId());
        StatUtil.reportEventWithIds("169621c7b598485c8527d59ae0e6f323", family.getHomeId(), currentMember.getMemberId());
    }

    @Override
    public void showMap() {
        // Copies the last picked location into family after a save; if the picked address was
        // empty this writes "" as the address.
        family.setAddress(address);
        family.setLat(lat);
        family.setLon(lng);
        adapter.setFamily(family);
    }

    @Override
    public void showMemberCount(int count) {

    }

    @Override
    public void showErrorMessage(String errorMessage) {
        FamilyDialogUtils.showBooleanDialog(this,
                errorMessage,
                null,
                getResources().getString(R.string.Q0),
                null,
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object object) {
                        return false;
                    }
                });
    }

    @Override
    public void showDeleteSuccess() {
        // Re-reads the name from family so familyName matches after a removal.
        familyName = family.getFamilyName();
        adapter.setFamily(family);
    }

    @Override
    public void showInviteCode(String inviteCode) {
        // Restores the last confirmed name, then shows the invite code text as a toast.
        family.setFamilyName(familyName);
        ToastUtil.showToastText(this, inviteCode);
    }

    @Override
    public void hideLoading() {
        // Reuses this callback to reload the member list, keyed by currentMember's home id, so it
        // needs currentMember to be set.
        presenter.getMemberList(currentMember.getHomeId());
    }

    @Override
    public void showExit() {
        // Result 2002 tells the caller to reload its family list before this screen closes.
        setResult(2002);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void showLocationUpdated(String error, String extra) {
        // Logs the error and shows it as a tip dialog.
        L.e(PAGE_NAME, "removeFamilyFail error=" + error);
        FamilyDialogUtils.showTipDialog(FamilySettingActivity.this, error, null);
    }

    @Override
    public void showNameUpdated(String name, String extra) {
        FamilyDialogUtils.showTipDialog(FamilySettingActivity.this, name, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases MemberEventUtils, then lets each presenter clean up if it was created.
        MemberEventUtils.release();

        if (presenter != null) {
            presenter.onDestroy();
        }
        if (mapPresenter != null) {
            mapPresenter.onDestroy();
        }
    }

    /**
     * Closes the role picker and stores the chosen role, with its custom role if any, for the next
     * invitation.
     */
    @Override
    protected void onRoleChanged(ThingCommonDialog dialog, int role, @Nullable CustomRole customRole) {
        if (dialog != null) {
            dialog.dismiss();
        }
        inviteRoleViewModel.selectRole(role, customRole);
    }

    @Override
    public void onShareItemClick(ShareType shareType) {
        // App-account invites use role 2 for a sole member, else the viewer's role, and 1 if
        // currentMember is not set; other channels go through shareInvite with the view model's
        // role type and custom role name.
        int role = 1;
        if (shareType == ShareType.TYPE_APP) {
            if (members.size() == 1) {
                role = 2;
            } else {
                if (currentMember != null) {
                    role = currentMember.getRole();
                }
            }
            presenter.inviteAppMember(family, role, inviteRoleViewModel.getRoleType(), inviteRoleViewModel.getCustomRoleId());
        } else {
            presenter.shareInvite(shareType, family.getHomeId(), inviteRoleViewModel.getRoleType(), inviteRoleViewModel.getCustomRoleName());
        }
        // Maps the channel to its analytics label; any other type gives "".
        String position = shareType == ShareType.TYPE_APP ? "appAccount" :
                shareType == ShareType.TYPE_WX ? "wechat" :
                        shareType == ShareType.TYPE_SMS ? "msg" :
                                shareType == ShareType.TYPE_EMAIL ? "email" :
                                        shareType == ShareType.TYPE_COPY ? "copy" :
                                                shareType == ShareType.TYPE_MORE ? "more" : "";

        HashMap<String, String> values = new HashMap<>();
        values.put("homeId", String.valueOf(family.getHomeId()));
        values.put("position", position);

        StatUtil.reportEventWithParams("thing_uqjgwnncs7v9e1olcwe819bve583y1yc",values);
    }
}
