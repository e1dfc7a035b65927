/*
 * Shows and edits one family's settings in a RecyclerView. FamilySettingPresenter handles loading,
 * updates, member removal, sharing and ownership transfer, and FamilyMapPresenter handles name and
 * location saves; both report back through the IFamilySettingView and IMapView callbacks below.
 * initData takes the family from the intent or the presenter's cache, clones it as a baseline,
 * then loads members and family details. showMembers sets isAdmin and selfMember, which the
 * editing, leaving, sharing and transfer paths read later. On back, a changed family or an
 * update_family_list launch sets result 2002; otherwise a family_complete_action launch posts a
 * FamilyCompleteEvent.
 */
package com.tuya.smart.family.main.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.tuya.smart.family.main.view.adapter.FamilyMemberAdapter;
import com.tuya.smart.family.main.view.adapter.FamilySettingAdapter;
import com.calverex.smart.family.main.view.api.view.IFamilySettingView;
import com.calverex.smart.family.main.view.api.view.IMapView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.sharemanager.ui.ShareItemClickListener;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import unnamed.DialogContentConfig;
import unnamed.FamilyCompleteEvent;
import unnamed.FamilyMapPresenter;
import unnamed.FamilySettingPresenter;
import unnamed.ListItemConfig;
import unnamed.LayoutIds;
import unnamed.LocationUpdater;
import unnamed.LoginGuard;
import unnamed.ScreenUtils;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.ShareMenu;
import unnamed.ShareType;
import unnamed.StringIds;
import com.calverex.smart.utils.ToastUtil;
import unnamed.TrackerUtils;
import unnamed.ViewIds;

public class FamilySettingActivity extends BaseActivity implements IFamilySettingView, IMapView,
        FamilySettingAdapter.OnHeadFootClickListener,
        FamilySettingAdapter.OnItemClickListener,
        ShareItemClickListener {

    /**
     * Also returned as the page name and used as the log tag in showError.
     */
    public static final String TAG = FamilySettingActivity.class.getSimpleName();

    public RecyclerView recyclerView;

    /**
     * Working copy of the family; edits and activity results mutate it in place, and
     * showFamilyInfo replaces it with the loaded one.
     */
    public FamilyBean family;
    /**
     * Stays false until showMembers runs, so saveFamilyName, saveFamily and editFamilyName do
     * nothing before members have loaded.
     */
    public boolean isAdmin = false;
    /**
     * Null until showMembers runs; leaveHome and showTransferOwnerDialog return early while it is
     * null.
     */
    public List<MemberBean> members;
    /**
     * The signed-in user's own entry in members, matched by uid in showMembers; stays null if no
     * member matches and there is more than one member.
     */
    public MemberBean selfMember;

    public FamilySettingPresenter familyPresenter;

    public FamilySettingAdapter adapter;
    /**
     * Snapshot cloned in initData and compared against family in onBackPressed to decide whether
     * the caller gets result 2002.
     */
    public FamilyBean originalFamily;
    /**
     * Held so showTransferConfirm can dismiss the member list once a transfer is confirmed.
     */
    public Dialog transferDialog;

    public FamilyMapPresenter mapPresenter;

    /**
     * Location fields filled by the 10001 branch of onActivityResult and written into family by
     * onMapReady after the save.
     */
    public String country = "";
    public String province = "";
    public String city = "";
    public String address = "";
    public double lat = 0.0;
    public double lon = 0.0;
    /**
     * Both flags come from the launching intent's action and steer onBackPressed.
     */
    public boolean fromCompleteAction = false;
    public boolean fromUpdateFamilyList = true;
    /**
     * Last family name taken from a load or from initData; onNameUpdated writes this value back
     * into family.
     */
    public String familyName = "";

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the RecyclerView, and initView must run
        // before initData attaches the adapter to it.
        setContentView(LayoutIds.family_activity_family_setting_full);
        initToolbar();
        hideTitleBarLine();
        initView();
        initData();
    }

    public final void initView() {
        recyclerView = findViewById(ViewIds.rcv_family_setting);
    }

    public final void initData() {
        setDisplayHomeAsUpEnabled();
        setTitle(StringIds.family_setting);

        Intent intent = getIntent();
        // The constant is the receiver of equals, so a null action leaves both flags false.
        fromCompleteAction = "family_complete_action".equals(intent.getAction());
        fromUpdateFamilyList = "update_family_list".equals(intent.getAction());
        family = ((FamilyBean) intent.getSerializableExtra("familyBean"));
        familyPresenter = new FamilySettingPresenter(this, this);
        // Without a serialized extra the presenter's cached family is used; the following lines
        // assume one of the two is non-null.
        if (family == null) {
            family = familyPresenter.getCachedFamily();
        }
        familyName = family.getFamilyName();

        adapter = new FamilySettingAdapter(this, family);
        mapPresenter = new FamilyMapPresenter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setHeadFootClickListener(this);
        adapter.setItemClickListener(this);
        // The clone is only a comparison baseline; if cloning throws, the trace is printed and
        // originalFamily stays null.
        try {
            originalFamily = (FamilyBean) family.clone();
        } catch (CloneNotSupportedException e){
            e.printStackTrace();
        }

        // The presenter is initialised before the load request and event registration, and both
        // use the family resolved above.
        familyPresenter.init();
        familyPresenter.loadFamily(family.getHomeId());
        familyPresenter.registerEvents();
    }

    @Override
    public void showFamilyName(String familyName) {
        // Shows the name in a dialog that has only the got_it button and no cancel text.
        FamilyDialogUtils.showBaseDialog(this, familyName, null, getResources().getString(StringIds.got_it), null, false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return false;
            }

            @Override
            public boolean onConfirm(Object o) {
                return true;
            }
        });
    }

    @Override
    public void saveFamilyName() {
        if (isAdmin) {
            if (family == null) {
                return;
            }
            // Sends the name already held in family; the result returns through onNameUpdated.
            mapPresenter.updateName(family.getHomeId(), family.getFamilyName());
        }
    }

    @Override
    public void saveFamily() {
        if (isAdmin){
            familyPresenter.updateFamily(family);
        }
    }

    @Override
    public void editFamilyName() {
        if (isAdmin) {
            // The input starts filled with the current family name.
            FamilyDialogUtils.showSaveDialog(this, getString(StringIds.family_name), "", getString(StringIds.input_family_name), family.getFamilyName(), new FamilyDialogUtils.SaveListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public boolean onConfirm(String s) {
                    // An empty entry shows a toast and returns false; otherwise family is renamed
                    // in place before the presenter call, so the change also counts in
                    // onBackPressed.
                    if (TextUtils.isEmpty(s)) {
                        ToastUtil.showToastRes(getApplicationContext(), StringIds.family_name_not_empty);
                        return false;
                    }
                    family.setFamilyName(s);
                    familyPresenter.updateFamilyName(family);
                    return true;
                }
            });

        }
    }

    @Override
    public void shareFamily() {
        // Users who must log in are sent to login and see no share menu; the menu reports the
        // chosen channel to onShareItemClick.
        if (LoginGuard.needLogin()) {
            LoginGuard.goLogin(this);
        } else {
            ShareMenu.INSTANCE.show(this, this);
            TrackerUtils.trackEvent("ty_03ibzmg7mbbzrgwiyjelnndggpk0w6p7");
        }
    }

    @Override
    public void onMemberClick(MemberBean member) {
        // Reads selfMember's role, so showMembers must already have set selfMember.
        familyPresenter.handleMemberClick(member, family, isAdmin, selfMember.getRole());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Dispatches on resultCode, not requestCode, so any returning activity that uses one of
        // these codes triggers the branch.
        switch (resultCode) {
            case 10001:
                if (data != null) {
                    // The longitude arrives under the key lng and is kept in lon; a missing
                    // coordinate becomes 0.0.
                    lat = data.getDoubleExtra("lat", 0.0);
                    lon = data.getDoubleExtra("lng", 0.0);
                    country = data.getStringExtra("country");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    address = data.getStringExtra("address");
                    // Only address is turned into an empty string; country, province and city can
                    // stay null and are passed on as they are.
                    if (TextUtils.isEmpty(address)) {
                        address = "";
                    }
                    // Once the save finishes, onMapReady copies these fields into family and the
                    // adapter.
                    mapPresenter.saveLocation(family, address, lat, lon);
                }
                break;
            case 1003:
                if (data != null) {
                    String updateName = data.getStringExtra("updateName");
                    // The name is taken as sent, including null if the extra is absent.
                    family.setFamilyName(updateName);
                    adapter.updateFamily(family);
                }
                break;
            case 10005:
                if (data != null) {
                    // The roomSize extra is read as a raw List and stored as the family's rooms.
                    List roomBeans = (List) data.getSerializableExtra("roomSize");
                    family.setRooms(roomBeans);
                    adapter.updateFamily(family);
                }
                break;
            case 10007:
                // Code 10007 carries no data and just reloads the family from the server.
                familyPresenter.loadFamily(family.getHomeId());
                break;
            default:
                break;
        }
        // The parent handler runs after the local branches, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismissSuccess() {
        // Dissolving or leaving the home also reports 2002 so the caller refreshes before this
        // screen closes.
        setResult(2002);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Example: opened with update_family_list and nothing edited, 2002 is still set; opened
        // with family_complete_action and nothing edited, the event is posted and no result is
        // set.
        if (!family.equals(originalFamily) || fromUpdateFamilyList) {
            setResult(2002);
        } else {
            if (fromCompleteAction) {
                ThingSdk.getEventBus().post(new FamilyCompleteEvent());
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenters are created in initData, so they are checked for null before being
        // released.
        if (familyPresenter != null) {
            familyPresenter.onDestroy();
        }
        if (mapPresenter != null) {
            mapPresenter.onDestroy();
        }
    }

    @Override
    public void showMembers(List<MemberBean> members) {
        this.members = members;

        boolean canTransfer = false;
        // A sole member is taken to be the admin and becomes selfMember without a uid check.
        if (members.size() == 1) {
            isAdmin = true;
            selfMember = members.get(0);
        } else {
            User user = ThingHomeSdk.getUserInstance().getUser();
            // With no logged-in user selfId is null, and TextUtils.equals then matches only a
            // member whose uid is also null.
            String selfId = user != null ? user.getUid() : null;
            for (int i = 0; i < members.size(); i++) {
                MemberBean member = members.get(i);
                if (TextUtils.equals(selfId, member.getUid())) {
                    isAdmin = member.isAdmin();
                    selfMember = member;
                } else if (member.getMemberStatus() != 1
                        && !TextUtils.isEmpty(member.getAccount())) {
                    canTransfer = true;
                }
            }
        }
        // Example: three members with self at role 2 and one other member eligible gives deletable
        // and transferable both true; with self at role 1 both are false; a single member is
        // deletable but never transferable.
        adapter.setDeletable(members.size() == 1 || (members.size() > 1 && selfMember != null && selfMember.getRole() == 2));
        adapter.setTransferable(members.size() > 1 && selfMember != null && selfMember.getRole() == 2 && canTransfer);
        adapter.updateMembers(members, isAdmin);
    }

    @Override
    public void leaveHome() {
        // Nothing happens before members have loaded.
        if (members == null) {
            return;
        }
        // A sole member cannot leave, so the home is dissolved instead.
        if (members.size() == 1) {
            showDissolveHomeDialog();
        } else if (members.size() > 1 && selfMember != null) {
            // Each of the three branches removes the user's own memberId; a non-admin and an admin
            // whose role is not 2 get the leave text, and role 2 gets the delete text.
            if (!selfMember.isAdmin()) {
                FamilyDialogUtils.showConfirmChooseDialog(this, getString(StringIds.sure_leave_home),
                        getString(StringIds.leave_not_operate),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                familyPresenter.removeMember(family.getHomeId(), selfMember.getMemberId());
                                TrackerUtils.trackEventWithIds("169621c7b598485c8527d59ae0e6f323",
                                        family.getHomeId(), selfMember.getMemberId());
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            } else if (selfMember.getRole() == 2) {
                FamilyDialogUtils.showConfirmChooseDialog(this, getString(StringIds.sure_delete_home),
                        getString(StringIds.leave_for_owner),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                familyPresenter.removeMember(family.getHomeId(), selfMember.getMemberId());
                                TrackerUtils.trackEventWithIds("169621c7b598485c8527d59ae0e6f323",
                                        family.getHomeId(), selfMember.getMemberId());
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            } else {
                FamilyDialogUtils.showConfirmChooseDialog(this, getString(StringIds.sure_leave_home),
                        getString(StringIds.leave_not_operate),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                familyPresenter.removeMember(family.getHomeId(), selfMember.getMemberId());
                                TrackerUtils.trackEventWithIds("169621c7b598485c8527d59ae0e6f323",
                                        family.getHomeId(), selfMember.getMemberId());
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        }
    }

    public final void showDissolveHomeDialog() {
        FamilyDialogUtils.showConfirmChooseDialog(this, getString(StringIds.sure_delete_home),
                getString(StringIds.leave_for_owner),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // The whole home is dissolved by homeId; the tracked memberId is null when
                        // selfMember was never set.
                        familyPresenter.dissolveFamily(family.getHomeId());
                        TrackerUtils.trackEventWithIds("169621c7b598485c8527d59ae0e6f323",
                                family.getHomeId(), selfMember != null ? Long.valueOf(selfMember.getMemberId()) : null);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        // The error code is logged and only the message is shown to the user.
        L.e(TAG, "removeFamilyFail error=" + errorCode);
        FamilyDialogUtils.showMessageDialogForActivity(this, errorMsg, null);
    }

    @Override
    public void onMemberRemoved(MemberBean memberBean) {
        // Patches the cached member list locally instead of reloading it, then recomputes the
        // adapter flags the same way showMembers does.
        User user = ThingHomeSdk.getUserInstance().getUser();
        String selfId = user != null ? user.getUid() : null;

        boolean canTransfer = false;
        if (members != null) {
            for (MemberBean member : members) {
                // The member with the same memberId as memberBean becomes admin and takes
                // memberBean's role; every other member at role 2 drops to role 1 but stays admin.
                if (member.getMemberId() == memberBean.getMemberId()) {
                    member.setAdmin(true);
                    member.setRole(memberBean.getRole());
                } else {
                    // selfMember is one of these list objects, so if the user was at role 2 and
                    // memberBean carries role 2, the user drops to role 1 and both flags below
                    // turn false.
                    if (member.getRole() == 2) {
                        member.setRole(1);
                        member.setAdmin(true);
                    }

                }

                if (!TextUtils.equals(selfId, member.getUid()) && member.getMemberStatus() != 1 && !TextUtils.isEmpty(member.getAccount())) {
                    canTransfer = true;
                }

            }

            // Same rules as in showMembers, evaluated on the updated roles.
            adapter.setDeletable(members.size() == 1 ||
                    (members.size() > 1 && selfMember != null &&
                            selfMember.getRole() == 2));
            adapter.setTransferable(members.size() > 1 &&
                    selfMember != null &&
                    selfMember.getRole() == 2 &&
                    canTransfer);
            adapter.updateMembers(members, isAdmin);
        }
    }

    @Override
    public void showEmptyState() {
        // Reloads using selfMember's homeId, so showMembers must already have set selfMember.
        familyPresenter.loadFamily(selfMember.getHomeId());
    }

    @Override
    public void onRequestFailed(String errorCode, String errorMsg) {
        // The dialog text is errorCode; errorMsg is not used here.
        FamilyDialogUtils.showMessageDialogForActivity(this, errorCode, null);
    }

    @Override
    public void showFamilyInfo(FamilyBean family) {
        // Only the working copy is replaced; originalFamily stays as the clone from initData, so
        // onBackPressed still compares against the first snapshot.
        this.family = family;
        familyName = family.getFamilyName();
        adapter.updateFamily(family);
    }

    @Override
    public void onLoadFailed() {
        // On a failed load the current working copy is shown again.
        familyName = family.getFamilyName();
        adapter.updateFamily(family);
    }

    @Override
    public void onPermissionChanged(int permission) {
    }

    @Override
    public void onMapReady() {
        // Applies the location that the 10001 result stored in the fields.
        family.setAddress(address);
        family.setLat(lat);
        family.setLon(lon);
        adapter.updateFamily(family);
        AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        // The shared location update runs only when this family is the one AbsFamilyService
        // reports as current.
        if (service.getCurrentFamilyId() == family.getHomeId()) {
            new LocationUpdater().update(family.getHomeId(), lat, lon, country, province, city, address);
        }
    }

    @Override
    public void onLocationResult(String laString, String cityString) {
    }

    @Override
    public void onNameUpdated(String name) {
        // Writes back familyName, not the name argument; the argument is only shown as the toast
        // text.
        family.setFamilyName(familyName);
        ToastUtil.showToast(this, name);
    }

    @Override
    public void showTransferOwnerDialog() {
        if (members != null) {
            // Candidates use the same filter as canTransfer: not the user, memberStatus not 1, and
            // a non-empty account.
            List<MemberBean> mbs = new ArrayList<>();
            User user = ThingHomeSdk.getUserInstance().getUser();
            String selfId = user != null ? user.getUid() : null;
            for (MemberBean member : members) {
                if (!TextUtils.equals(selfId, member.getUid()) && member.getMemberStatus() != 1
                        && !TextUtils.isEmpty(member.getAccount())) {
                    mbs.add(member);
                }
            }

            // The member list is built in code and set as the dialog's content, with a width of
            // half the screen.
            RecyclerView rcv = new RecyclerView(this);
            FamilyMemberAdapter familyMemberAdapter = new FamilyMemberAdapter(this, mbs);
            rcv.setLayoutManager(new LinearLayoutManager(this));
            rcv.setAdapter(familyMemberAdapter);

            // The built dialog is stored so showTransferConfirm can dismiss it after the user
            // confirms.
            transferDialog = ((FamilyDialog.Builder) null).create()
                    .addItem(new ListItemConfig(FamilySettingActivity.this, getString(StringIds.family_transfer_family_owner_to), false))
                    .setContent(new DialogContentConfig(this, rcv))
                    .setCancelable(true)
                    .setOutsideCancelable(true)
                    .setWidth(ScreenUtils.getScreenWidth(this) / 2)
                    .build()
                    .show(this);

            // Picking a member does not transfer at once; it opens a confirmation dialog first.
            familyMemberAdapter.setItemClickListener(new FamilyMemberAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MemberBean member, int pos) {
                    showTransferConfirm(member);
                }
            });
            TrackerUtils.trackEventWithIds("5b4d42aad6c52fb01da95477eb5eefe1"
                    , family != null ? Long.valueOf(family.getHomeId()) : null, selfMember != null ? Long.valueOf(selfMember.getMemberId()) : null);
        }
    }

    public final void showTransferConfirm(final MemberBean member) {
        // The tip text is formatted with the chosen member's name; confirming dismisses the list
        // dialog before asking the presenter to transfer.
        FamilyDialogUtils.showDialogForActivity(this, String.format(getString(StringIds.family_transfer_family_owner_to_confirm_tips), member.getMemberName()),
                null, getString(StringIds.ty_confirm), getString(StringIds.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        transferDialog.dismiss();
                        familyPresenter.transferOwner(member);
                        TrackerUtils.trackEventWithIds("6f3307b1614db9d2ce7f610b5af60d7d"
                                , family != null ? Long.valueOf(family.getHomeId()) : null, selfMember != null ? Long.valueOf(selfMember.getMemberId()) : null);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @Override
    public void onShareItemClick(ShareType type) {
        if (type == ShareType.TYPE_APP) {
            int role;
            // In-app sharing gets role 2 when the user is the sole member, otherwise the user's
            // own role, and 1 if selfMember is unknown.
            if (members != null && members.size() == 1) {
                role = 2;
            } else {
                role = selfMember != null ? selfMember.getRole() : 1;
            }
            familyPresenter.shareToMember(family, role);
        } else {
            familyPresenter.shareByType(type, family.getHomeId());
        }
        // Maps the share channel to a tracking label; any other type is tracked with an empty
        // position.
        String position = type == ShareType.TYPE_APP ? "appAccount" :
                type == ShareType.TYPE_WX ? "wechat" :
                        type == ShareType.TYPE_SMS ? "msg" :
                                type == ShareType.TYPE_EMAIL ? "email" :
                                        type == ShareType.TYPE_COPY ? "copy" :
                                                type == ShareType.TYPE_MORE ? "more" : "";
        HashMap<String, String> trackParam = new HashMap<>();
        trackParam.put("homeId", String.valueOf(family.getHomeId()));
        trackParam.put("position", position);
        TrackerUtils.trackEventWithMap("ty_uqjgwnncs7v9e1olcwe819bve583y1yc", trackParam);
    }
}
