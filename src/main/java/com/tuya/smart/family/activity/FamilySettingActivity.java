/*
 * Shows and edits one home's settings: its name, rooms, location and members, plus inviting,
 * leaving or deleting the home and handing the role-2 seat to another member. initData takes the
 * home from the intent, or from the presenter when the intent has none, and starts the loads for
 * members, details and config. FamilySettingPresenter answers through the IFamilySettingView
 * callbacks, FamilyMapPresenter through the IMapView callbacks, and each refreshes the adapter.
 * The callbacks and click handlers share members, currentMember, admin and family. initViews must
 * run before initData because initData attaches the adapter to recyclerView.
 */
package com.tuya.smart.family.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.adapter.FamilyMemberAdapter;
import com.tuya.smart.family.adapter.FamilySettingAdapter;
import com.tuya.smart.family.adapter.ShareWayAdapter;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.tuya.smart.family.constant.ShareType;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.family.view.IMapView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.R;
import unnamed.HomeLocationSender;
import unnamed.FamilySettingPresenter;
import unnamed.FamilyMapPresenter;
import unnamed.TrackerHelper;
import unnamed.SpacingItemDecoration;
import unnamed.RecyclerViewContent;
import unnamed.CustomDialogBuilder;
import unnamed.TitleHeader;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

public class FamilySettingActivity extends BaseActivity implements
        FamilySettingAdapter.OnHeadFootClickListener, FamilySettingAdapter.OnItemClickListener,
        ShareWayAdapter.OnShareItemClickListener, IFamilySettingView, IMapView {

    /**
     * Last list passed to updateData; stays null until the first load, and onLeaveClick and
     * onTransferClick do nothing while it is null.
     */
    private List<MemberBean> members;
    /**
     * Entry in members whose uid matches the signed-in user, or the only entry when there is one
     * member; it is the same object as the list element, so role changes made in updateMemberSuc
     * show up here too.
     */
    private MemberBean currentMember;
    private RecyclerView recyclerView;
    private FamilySettingPresenter presenter;
    private FamilySettingAdapter adapter;
    /**
     * Kept across share dialogs and reused, so it has to be detached from its old parent before it
     * goes into a new dialog.
     */
    private RecyclerView shareRecyclerView;
    /**
     * Gates name, room and location editing and is passed to the adapter and member detail; set
     * only in updateData.
     */
    private boolean admin = false;
    private FamilyBean family;
    private FamilyMapPresenter mapPresenter;
    /**
     * Location parts picked on the map screen, held here until saveAddressSuc applies them,
     * because the save request only carries address, lat and lng.
     */
    private String country = "";
    private String province = "";
    private String city = "";
    private String address = "";
    private Dialog shareDialog, transferDialog;
    private double lat = 0.0, lng = 0.0;
    /**
     * Set in initData to the same object family refers to; onBackPressed compares the two.
     */
    private FamilyBean originalFamily;
    /**
     * Used both as the page name and as the log tag.
     */
    public static final String TAG = FamilySettingActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the list view in it.
        setContentView(R.layout.family_activity_family_setting_full);
        initToolbar();
        initViews();
        initData();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rcv_family_setting);
    }

    private void initData() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_setting);
        // The intent extra wins; the presenter's current home is only a fallback, and every later
        // call assumes family is non-null.
        family = (FamilyBean) getIntent().getSerializableExtra("familyBean");
        presenter = new FamilySettingPresenter(this, this);
        if (family == null) {
            family = presenter.getCurrentFamily();
        }
        adapter = new FamilySettingAdapter(this, family);
        mapPresenter = new FamilyMapPresenter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnHeadFootClickListener(this);
        adapter.setOnItemClickListener(this);
        // Taken before any edit, so it holds the same instance that later name, room and address
        // changes mutate.
        originalFamily = family;
        presenter.init();
        presenter.loadMembers(family.getHomeId());
        presenter.loadFamilyDetail(family.getHomeId());
        presenter.loadConfig();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void updateData(List<MemberBean> memberBeans) {
        this.members = memberBeans;
        boolean hasInviteUser = false;
        if (memberBeans.size() == 1) {
            admin = true;
            currentMember = memberBeans.get(0);
        } else {
            // getUser may return null, and then no member matches, so currentMember keeps its
            // previous value.
            User user = ThingHomeSdk.getUserInstance().getUser();
            String currentUid = user != null ? user.getUid() : null;
            for (int i = 0; i < memberBeans.size(); i++) {
                MemberBean member = memberBeans.get(i);
                if (TextUtils.equals(currentUid, member.getUid())) {
                    admin = member.isAdmin();
                    currentMember = member;
                } else if (member.getMemberStatus() != 1 && !TextUtils.isEmpty(member.getAccount())) {
                    hasInviteUser = true;
                }
            }
        }
        // Only the role-2 check counts for owner when there are several members; admin alone is
        // not enough.
        adapter.setOwner(memberBeans.size() == 1 || (memberBeans.size() > 1 && currentMember != null && currentMember.getRole() == 2));
        adapter.setTransferEnabled(memberBeans.size() > 1 && currentMember != null && currentMember.getRole() == 2 && hasInviteUser);
        adapter.setMembers(memberBeans, admin);
    }

    @Override
    public void removeFamilySuc() {
        // 2002 is the same result code onBackPressed sets, and it is set before finishing so the
        // caller receives it.
        setResult(2002);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void removeFamilyFail(String errorCode, String errorMsg) {
        L.e(TAG, "removeFamilyFail error=" + errorCode);
        FamilyDialogUtils.showTipDialog(this, errorMsg, null);
    }

    @Override
    public void leaveFamilyFail(String errorCode, String errorMsg) {
        FamilyDialogUtils.showTipDialog(this, errorMsg, null);
    }

    @Override
    public void updateFamilySuc() {
        adapter.setFamily(family);
    }

    @Override
    public void updateMemberSuc(final MemberBean member) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        String currentUid = user != null ? user.getUid() : null;
        boolean hasInviteUser = false;
        if (members != null) {
            for (MemberBean memberBean : members) {
                if (memberBean.getMemberId() == member.getMemberId()) {
                    memberBean.setAdmin(true);
                    memberBean.setRole(member.getRole());
                } else if (memberBean.getRole() == 2) {
                    memberBean.setRole(1);
                    memberBean.setAdmin(true);
                }

                // Same candidate rule as updateData and onTransferClick: not the signed-in user,
                // status not 1 and a non-empty account.
                if (!TextUtils.equals(currentUid, memberBean.getUid()) &&
                        memberBean.getMemberStatus() != 1
                        && !TextUtils.isEmpty(memberBean.getAccount())) {
                    hasInviteUser = true;
                }

            }
            adapter.setOwner(members.size() == 1 || (members.size() > 1 && currentMember != null && currentMember.getRole() == 2));
            adapter.setTransferEnabled(members.size() > 1 && currentMember != null && currentMember.getRole() == 2 && hasInviteUser);
            adapter.setMembers(members, admin);
        }
    }

    @Override
    public void updateRoomCount(int count) {

    }

    @Override
    public void inviteMemberSuc() {
        // Reloads the whole member list, so updateData runs again and recomputes the flags.
        presenter.loadMembers(currentMember.getHomeId());
    }


    @Override
    public void inviteCodeLimitError(String errorMsg) {
        // The dialog has only a got-it button and a message; onConfirm returns true and onCancel
        // false.
        FamilyDialogUtils.showCustomDialog(this, errorMsg, null, getResources().getString(R.string.got_it),
                null, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // A 2002 result is set only when this check passes; super then finishes the activity with
        // whatever result is set.
        if (family.equals(originalFamily)) {
            setResult(2002);
        }
        super.onBackPressed();
    }

    @Override
    public void onMemberClick(MemberBean member) {
        // currentMember's role is read here, so a click needs members to have loaded first.
        presenter.openMemberDetail(member, family, admin, currentMember.getRole());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1003) {
            if (data != null) {
                String updateName = data.getStringExtra("updateName");
                family.setFamilyName(updateName);
                adapter.setFamily(family);
            }
        }
        if (resultCode == 10001) {
            if (data != null) {
                lat = data.getDoubleExtra("lat", 0.0);
                lng = data.getDoubleExtra("lng", 0.0);
                // These are kept in fields because saveAddressSuc needs them once the save
                // succeeds.
                country = data.getStringExtra("country");
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                address = data.getStringExtra("address");
                // A null address extra becomes an empty string, so saveAddress and setAddress
                // never receive null.
                if (TextUtils.isEmpty(address)) {
                    address = "";
                }
                mapPresenter.saveAddress(family, address, lat, lng);
            }
        }
        if (resultCode == 10005) {
            if (data != null) {
                // Unchecked raw cast: whatever list the room screen put under "roomSize" is stored
                // on the family as is.
                List rooms = (List) data.getSerializableExtra("roomSize");
                family.setRooms(rooms);
                adapter.setFamily(family);
            }
        }
        if (resultCode == 10007) {
            presenter.loadMembers(family.getHomeId());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onNameClick() {
        if (admin) {
            FamilyDialogUtils.showInputDialog(this, getString(R.string.family_name),
                    "", getString(R.string.input_family_name), family.getFamilyName(),
                    new FamilyDialogUtils.SaveListener() {
                        @Override
                        public boolean onSave(String input) {
                            // Returns false on empty input and shows a toast instead of sending an
                            // update; a non-empty name is saved and true is returned.
                            if (TextUtils.isEmpty(input)) {
                                ToastUtil.showToast(getApplicationContext(), R.string.family_name_not_empty);
                                return false;
                            } else {
                                family.setFamilyName(input);
                                presenter.updateFamily(family);
                            }
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Override
    public void onRoomClick() {
        if (admin) {
            // Room management opens only for admins; the new room list comes back in
            // onActivityResult under result 10005.
            presenter.openRoomManage(family);
        }
    }

    @Override
    public void onLocationClick() {
        if (admin) {
            // The picked location comes back through onActivityResult under result 10001.
            mapPresenter.openMap();
        }
    }

    /**
     * handle the message of clicking the share with family button.
     */
    @Override
    public void onAddMemberClick() {
        // The list is built once and then reused. Android does not allow a view that already has a
        // parent to be added elsewhere, so a reused list is first removed from the dialog it was
        // last shown in.
        if (shareRecyclerView == null) {
            shareRecyclerView = new RecyclerView(this);
            shareRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            shareRecyclerView.addItemDecoration(new SpacingItemDecoration(this, 10));
        } else {
            if (null != shareRecyclerView.getParent()) {
                ((ViewGroup) shareRecyclerView.getParent()).removeView(shareRecyclerView);
            }
        }

        // A new ShareWayAdapter is created on every open, with this activity as the click target
        // for onShareItemClick.
        shareRecyclerView.setAdapter(new ShareWayAdapter(presenter.getShareWays(false), this));
        shareDialog = FamilyDialogUtils.showBottomDialog(this, getString(R.string.family_share_invite_title), getString(R.string.cancel),
                false, false, shareRecyclerView,
                new FamilyDialogUtils.CancelListener() {
                    @Override
                    public void onCancel() {
                        // Clearing the field lets onShareItemClick tell that the dialog is already
                        // gone.
                        if (shareDialog != null) {
                            shareDialog.dismiss();
                            shareDialog = null;
                        }
                    }
                });
    }


    @Override
    public void onLeaveClick() {
        if (members == null) {
            return;
        }
        if (members.size() == 1) {
            showDeleteHomeDialog();
        } else if (members.size() > 1) {
            if (currentMember != null) {
                if (!currentMember.isAdmin()) {
                    FamilyDialogUtils.showConfirmDialog(FamilySettingActivity.this,
                            getString(R.string.sure_leave_home),
                            getString(R.string.leave_not_operate),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {

                                @Override
                                public void onConfirmClick() {
                                    // A tracker event is recorded right after the request is sent,
                                    // not after it succeeds.
                                    presenter.leaveFamily(family.getHomeId(), currentMember.getMemberId());
                                    TrackerHelper.trackEvent("169621c7b598485c8527d59ae0e6f323", family.getHomeId(), currentMember.getMemberId());

                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                } else if (currentMember.getRole() == 2) {
                    FamilyDialogUtils.showConfirmDialog(FamilySettingActivity.this,
                            getString(R.string.sure_delete_home),
                            getString(R.string.leave_for_owner),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {

                                @Override
                                public void onConfirmClick() {
                                    presenter.leaveFamily(family.getHomeId(), currentMember.getMemberId());
                                    TrackerHelper.trackEvent("169621c7b598485c8527d59ae0e6f323", family.getHomeId(), currentMember.getMemberId());

                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });

                } else {
                    FamilyDialogUtils.showConfirmDialog(FamilySettingActivity.this,
                            getString(R.string.sure_leave_home),
                            getString(R.string.leave_not_operate),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    presenter.leaveFamily(family.getHomeId(), currentMember.getMemberId());
                                    TrackerHelper.trackEvent("169621c7b598485c8527d59ae0e6f323", family.getHomeId(), currentMember.getMemberId());

                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                }
            }
        }
    }

    private void showDeleteHomeDialog() {

        FamilyDialogUtils.showConfirmDialog(this,
                getString(R.string.sure_delete_home),
                getString(R.string.leave_for_owner), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        presenter.removeFamily(family.getHomeId());
                        TrackerHelper.trackEvent("169621c7b598485c8527d59ae0e6f323", family.getHomeId(), currentMember != null ? currentMember.getMemberId() : null);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void onTransferClick() {
        if (members != null) {
            List<MemberBean> tmp = new ArrayList<>();
            User user = ThingHomeSdk.getUserInstance().getUser();
            String currentUid = user != null ? user.getUid() : null;
            for (MemberBean bean : members) {
                if (!TextUtils.equals(currentUid, bean.getUid()) &&
                        bean.getMemberStatus() != 1
                        && !TextUtils.isEmpty(bean.getAccount())) {
                    tmp.add(bean);
                }
            }

            RecyclerView recyclerView = new RecyclerView(this);
            FamilyMemberAdapter familyMemberAdapter = new FamilyMemberAdapter(this, tmp);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(familyMemberAdapter);
            transferDialog = CustomDialogBuilder.Builder.create()
                    .setHeader(new TitleHeader(this, getString(R.string.family_transfer_family_owner_to), false))
                    .setContent(new RecyclerViewContent(this, recyclerView))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setMaxHeight(Utils.getScreenHeight(this) / 2).build()
                    .show(this);
            // The click listener is attached after the dialog is shown; picking a member opens a
            // second confirmation rather than transferring at once.
            familyMemberAdapter.setOnItemClickListener(new FamilyMemberAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final MemberBean member, int position) {
                    showTransferOwnerDialog(member);
                }
            });
            TrackerHelper.trackEvent("5b4d42aad6c52fb01da95477eb5eefe1", family != null ? family.getHomeId() : null, currentMember != null ? currentMember.getMemberId() : null);

        }
    }

    private void showTransferOwnerDialog(final MemberBean member) {

        FamilyDialogUtils.showConfirmCancelDialog(this,
                String.format(getString(R.string.family_transfer_family_owner_to_confirm_tips),
                        member.getMemberName()), null,
                getString(R.string.ty_confirm), getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        transferDialog.dismiss();
                        presenter.transferOwner(member);
                        TrackerHelper.trackEvent("6f3307b1614db9d2ce7f610b5af60d7d", family != null ? family.getHomeId() : null, currentMember != null ? currentMember.getMemberId() : null);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are released after super; the null checks cover an activity that ends
        // before initData created them.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (mapPresenter != null) {
            mapPresenter.onDestroy();
        }
    }

    @Override
    public void saveAddressSuc() {
        family.setAddress(address);
        family.setLat(lat);
        family.setLon(lng);
        adapter.setFamily(family);
        if (((AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName())).getCurrentHomeId() == family
                .getHomeId()) {
            HomeLocationSender homeLocationSender = new HomeLocationSender();
            homeLocationSender.sendLocation(family.getHomeId(), lat, lng, country, province, city, address);

        }
    }

    @Override
    public void saveAddressFail(String errorMsg, String errorCode) {
    }

    @Override
    public void onShareItemClick(ShareType shareType) {
        // TYPE_APP invites inside the app through inviteMember; any other share type is handed to
        // shareInvite together with the home id.
        if (shareType == ShareType.TYPE_APP) {
            int role;
            // With a single member the invite is sent with role 2; otherwise it uses the current
            // member's role, or 1 when there is no current member, as also before members load.
            if (members != null && members.size() == 1) {
                role = 2;
            } else {
                role = currentMember != null ? currentMember.getRole() : 1;
            }
            presenter.inviteMember(family.getHomeId(), role, family.getFamilyName());
        } else {
            presenter.shareInvite(shareType, family.getHomeId());
        }

        // The share dialog closes after any choice, and the field is cleared the same way as in
        // its cancel listener.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
