/*
 * Shows one family's settings (name, location, room count and members) and lets the user edit
 * them, add members, remove the family or leave it. onCreate binds the views before initData fills
 * them. initData takes the family from the intent or from the presenter's default, then asks the
 * presenter to load data. updateData decides from the member list whether the current user is
 * admin, and that flag gates the edit rows, the visible buttons and what leaveFamily allows. Edits
 * made in child screens come back through onActivityResult, keyed on result code.
 */
package com.tuya.smart.family.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.family.R;
import com.tuya.smart.family.adapter.FamilyMemberAdapter;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.family.widget.FullyLinearLayoutManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

import unnamed.FamilySettingPresenter;
import com.calverex.smart.utils.ToastUtil;

public class FamilySettingOlderActivity extends BaseActivity implements View.OnClickListener, FamilyMemberAdapter.OnItemClickListener, IFamilySettingView {
    public static final String TAG = FamilySettingOlderActivity.class.getSimpleName();

    private TextView mFamilyName;
    private TextView mTv_family_location_value;
    private TextView mTv_room_manage_value;
    private RecyclerView mRcv_members;
    private TextView mTv_remove_family;
    private TextView mTv_leave_family;
    private LinearLayout mRl_room_manage;
    private LinearLayout mRl_family_name;
    private LinearLayout mRl_family_location;
    private FamilyMemberAdapter mAdapter;
    private RelativeLayout mRl_device_share;
    private FamilyBean mFamilyBean;
    private TextView mTv_add_member;
    private List<MemberBean> members;
    private boolean isAdmin = false;//区分家庭中的角色
    /**
     * The member whose account matches the signed-in username. It stays null when the list has a
     * single member or no account matches, and leaveFamily then does nothing for multi-member
     * families.
     */
    private MemberBean mCurMemberBen;
    /**
     * Assigned the same object as mFamilyBean, not a copy, so later changes such as setFamilyName
     * show through both fields.
     */
    private FamilyBean mOldFamily;
    private FamilySettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_setting);
        initToolbar();
        // initView must run before initData, which writes into these views.
        initView();
        initData();

    }

    private void initView() {
        mFamilyName = (TextView) findViewById(R.id.tv_family_name_value);
        mTv_family_location_value = (TextView) findViewById(R.id.tv_family_location_value);
        mTv_room_manage_value = (TextView) findViewById(R.id.tv_room_manage_value);
        mRcv_members = (RecyclerView) findViewById(R.id.rcv_members);
        mTv_remove_family = (TextView) findViewById(R.id.tv_remove_family);
        mTv_leave_family = (TextView) findViewById(R.id.tv_leave_family);
        mRl_room_manage = (LinearLayout) findViewById(R.id.rl_room_manage);
        mRl_family_name = (LinearLayout) findViewById(R.id.rl_family_name);
        mRl_family_location = (LinearLayout) findViewById(R.id.rl_family_location);
        mRl_device_share = (RelativeLayout) findViewById(R.id.rl_device_share);
        mTv_add_member = (TextView) findViewById(R.id.tv_add_member);
    }

    private void initData() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_setting);
        mFamilyBean = (FamilyBean) getIntent()
                .getSerializableExtra("familyBean");

        // The presenter is built before the null check because the fallback family comes from it.
        mPresenter = new FamilySettingPresenter(this, this);
        if (mFamilyBean == null) {
            mFamilyBean = mPresenter.getDefaultFamily();
        }

        mFamilyName.setText(mFamilyBean.getFamilyName());
        mOldFamily = mFamilyBean;
        mTv_family_location_value.setText(mFamilyBean.getAddress());
        List<TRoomBean> rooms = mFamilyBean.getRooms();
        // The room label replaces "%s" in the _room string with the count, so 3 rooms puts 3 in
        // place of %s. A null room list shows 0.
        mTv_room_manage_value.setText(rooms != null ? getString(R.string._room).replace("%s", "" + rooms.size()) : getString(R.string._room).replace("%s", "0"));

        mAdapter = new FamilyMemberAdapter(this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mRcv_members.setLayoutManager(linearLayoutManager);
        mRcv_members.setAdapter(mAdapter);

        // The family and member requests use the home ID of whichever family was chosen above.
        mPresenter.loadData();
        mPresenter.loadFamily(mFamilyBean.getHomeId());
        mPresenter.loadMembers(mFamilyBean.getHomeId());

        mTv_remove_family.setOnClickListener(this);
        mTv_leave_family.setOnClickListener(this);
        mRl_room_manage.setOnClickListener(this);
        mRl_family_name.setOnClickListener(this);
        mTv_add_member.setOnClickListener(this);
        mRl_family_location.setOnClickListener(this);
        mRl_device_share.setOnClickListener(this);

        mAdapter.setOnItemClick(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


    @Override
    public void updateData(List<MemberBean> members) {
        this.members = members;
        // A single member is taken as admin without checking accounts, and mCurMemberBen is left
        // unset in that case.
        if (members.size() == 1) {
            isAdmin = true;
        } else {

            String username = ThingHomeSdk.getUserInstance().getUser().getUsername();

            for (int i = 0; i < members.size(); i++) {
                MemberBean memberBen = members.get(i);
                // A null or empty username becomes "", so equals never runs on null. If no account
                // matches, isAdmin and mCurMemberBen keep their earlier values.
                if (TextUtils.isEmpty(username)) {
                    username = "";
                }
                if (username.equals(memberBen.getAccount())) {
                    isAdmin = memberBen.isAdmin();
                    mCurMemberBen = memberBen;
                }
            }
        }

        if (isAdmin) {
            mTv_add_member.setVisibility(View.VISIBLE);
        } else {
            // Non-admins lose the add, remove and share entries and the arrows that mark editable
            // rows, matching the isAdmin checks in onClick.
            mTv_add_member.setVisibility(View.GONE);
            mTv_remove_family.setVisibility(View.GONE);
            mRl_device_share.setVisibility(View.GONE);
            findViewById(R.id.iv_arrow_family_name).setVisibility(View.GONE);
            findViewById(R.id.iv_arrow_room_manage).setVisibility(View.GONE);
            findViewById(R.id.iv_arrow_family_location).setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged(members);

    }

    @Override
    public void updateRoomCount(int roomSize) {

    }

    @Override
    public void removeFamilySuc() {
        // Result 2002 is the same code onBackPressed sets, here reported before the screen closes.
        setResult(2002);
        ActivityUtils.back(this);
    }

    @Override
    public void removeFamilyFail(String error, String errorCode) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void leaveFamilyFail(String error, String errorCode) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void updateFamilySuc() {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_remove_family) {
            removeFamily();
        } else if (id == R.id.tv_leave_family) {
            leaveFamily();
        } else if (id == R.id.rl_room_manage) {
            // Room, name and location rows do nothing for non-admins. Add member and device share
            // are not checked here because updateData hides them for non-admins.
            if (isAdmin) {
                mPresenter.openRoomManage(mFamilyBean);
            }
        } else if (id == R.id.rl_family_name) {
            if (isAdmin) {
                mPresenter.openFamilyName(mFamilyBean);
            }
        } else if (id == R.id.tv_add_member) {
            mPresenter.addMember(mFamilyBean.getHomeId());
        } else if (id == R.id.rl_family_location) {
            if (isAdmin) {
                mPresenter.openFamilyLocation(mFamilyBean);
            }
        } else if (id == R.id.rl_device_share) {
            mPresenter.openDeviceShare(mFamilyBean.getHomeId());
        }
    }

    //移除家庭
    private void removeFamily() {

        // Removal waits for the positive button, and the negative button only closes the dialog.
        DialogUtil.a(this, getString(R.string.sure_remove_home),
                getString(R.string.remove_not_operate),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                mPresenter.removeFamily(mFamilyBean.getHomeId());
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                });

    }

    //离开家庭
    private void leaveFamily() {

        // members is null until updateData runs, so a tap before loading is ignored. The last member
        // leaving deletes the family instead.
        if (members == null) {
            return;
        }
        if (members.size() == 1) {
            DialogUtil.b(this, getString(R.string.sure_leave_home),
                    getString(R.string.only_one_leave),
                    getString(R.string.confirm_leave),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // With one member, confirming calls removeFamily rather than
                                    // leaveFamily, the same path as deleting the home.
                                    mPresenter.removeFamily(mFamilyBean.getHomeId());
                                    break;
                            }
                        }
                    });

        } else if (members.size() > 1) {

            // Without a matched current member there is no member ID to leave with, so nothing is
            // shown.
            if (mCurMemberBen != null) {

                if (mCurMemberBen.isAdmin()) {//如果自己是管理员,判断是不是只有一个管理员

                    // Another admin is any admin member with a different memberId. Example: an
                    // admin user plus one other admin may leave, while an admin user with only
                    // non-admins gets the can-not-leave dialog.
                    boolean isOtherAdmin = false;
                    for (MemberBean bean : members) {
                        if (bean.getMemberId() != mCurMemberBen.getMemberId() && bean.isAdmin()) {
                            isOtherAdmin = true;
                            break;
                        }
                    }

                    if (isOtherAdmin) {
                        DialogUtil.a(this, getString(R.string.sure_leave_home), getString(R.string.leave_not_operate), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        mPresenter.leaveFamily(mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
                                        dialog.dismiss();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                    } else {
                        // This dialog only informs, and any button just dismisses it.
                        DialogUtil.a(this, getString(R.string.can_not_leave), getString(R.string.you_are_only_manage), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }


                } else {
                    // Non-admins may always leave after confirming, since no admin check applies
                    // to them.
                    DialogUtil.a(this, getString(R.string.sure_leave_home),
                            getString(R.string.leave_not_operate),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            mPresenter.leaveFamily(mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
                                            dialog.dismiss();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                }

            }

        }

    }

    @Override
    public void onBackPressed() {
        // mOldFamily is the very object in mFamilyBean, so this compares the current family with
        // itself, including any in-place rename.
        if (mFamilyBean.equals(mOldFamily)) {
            setResult(2002);
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(MemberBean memberBean) {
        // The current admin flag goes along with the tapped member, so a tap before members load
        // passes false.
        mPresenter.onMemberClick(memberBean, isAdmin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode rather than requestCode, so child screens signal which
        // change happened through the code they return.
        switch (resultCode) {
            case 1003://修改名字
                if (data != null) {
                    String updateName = data.getStringExtra("updateName");
                    // The label and the bean are both updated, so later presenter calls use the
                    // new name.
                    mFamilyName.setText(updateName);
                    mFamilyBean.setFamilyName(updateName);
                }
                break;
            case 10001://修改位置
                if (data != null) {
                    data.getStringExtra("lat");
                    data.getStringExtra("lng");
                    // Only the address is shown. A null or empty address clears the label, and the
                    // bean keeps its old address.
                    String address = data.getStringExtra("address");

                    mTv_family_location_value.setText((TextUtils.isEmpty(address) ? "" : address));
                }
                break;
            case 10005://房间管理
                if (data != null) {
                    // A missing roomSize extra shows 0 rooms.
                    int roomSize = data.getIntExtra("roomSize", 0);
                    mTv_room_manage_value.setText(getString(R.string._room).replace("%s", "" + roomSize));
                }
                break;
            case 10007:
                // Code 10007 reloads the whole family through the presenter rather than patching
                // fields locally.
                mPresenter.loadFamily(mFamilyBean.getHomeId());
                break;
        }
        // super runs for every result, matched or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
