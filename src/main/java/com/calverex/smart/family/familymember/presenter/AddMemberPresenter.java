package com.calverex.smart.family.familymember.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.familymember.view.IAddMemberView;
import com.calverex.smart.familymember.model.impl.AddMemberModel;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

/**
 * The add-member screen's presenter (the screen calls it by short names): the home ("homeId"),
 * its name ("familyName") and the offered role ("role") come from the screen's extras; the account,
 * the member's name, the role and the account's country (the stored one or the signed-in user's,
 * replaced by the country list's pick, request 1) make the member that AddMemberModel adds.
 * An add that fails hands its message and error code to the view's name dialog; a help request
 * with no home name asks for it first.
 */
public class AddMemberPresenter extends BasePresenter {

    private static final int ON_ADD_ERROR = 3;
    private static final int ON_ADDED = 4;
    private static final int ON_HOME_NAME = 5;
    private static final int ON_HOME_NAME_ERROR = 6;
    /** The request code the country list is opened with. */
    private static final int REQUEST_COUNTRY = 1;

    private final Activity activity;
    private IAddMemberView view;
    private final AddMemberModel model;
    private final long homeId;
    private String homeName;
    private int role;
    /** The chosen custom role (role -1); null for the fixed roles. */
    public CustomRole n;
    private String account = "";
    private String memberName = "";
    private String countryName;
    private String phoneCode;
    private MemberBean added;

    public AddMemberPresenter(Activity activity, IAddMemberView view, Intent intent) {
        super(activity);
        this.activity = activity;
        this.view = view;
        homeId = intent.getLongExtra("homeId", 0L);
        homeName = intent.getStringExtra("familyName");
        role = intent.getIntExtra("role", 0);
        model = new AddMemberModel(activity, mHandler);
        loadCountry();
    }

    /** The stored country first; a missing calling code is the signed-in user's. */
    private void loadCountry() {
        countryName = ThingSecurityPreferenceGlobalUtil.getString("countryName");
        phoneCode = ThingSecurityPreferenceGlobalUtil.getString("phoneCode");
        if (TextUtils.isEmpty(phoneCode)) {
            IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
            User user = userPlugin == null ? null : userPlugin.getUserInstance().getUser();
            phoneCode = user == null ? "" : user.getPhoneCode();
        }
        if (countryName == null) {
            countryName = "";
        }
        view.showAccountStatus(countryName, phoneCode, false);
    }

    /** The home's id. */
    public long getHomeId() {
        return homeId;
    }

    /** The home's name, for the help message (empty until known). */
    public String getHomeName() {
        return homeName;
    }

    /** The account typed in. */
    public String getAccount() {
        return account;
    }

    /** The offered role. */
    public int getRole() {
        return role;
    }

    /** The member added, once the cloud has answered. */
    public MemberBean getAddedMember() {
        return added;
    }

    /** Whether a member was added. */
    public boolean isMemberAdded() {
        return added != null;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /** The chosen role, and its custom role (role -1). */
    public void setRole(int role, CustomRole customRole) {
        this.role = role;
        n = customRole;
    }

    /** The member to add: the home, the account in its country, the name and the role. */
    public MemberBean buildMember() {
        MemberBean member = new MemberBean();
        member.setHomeId(homeId);
        member.setAccount(account);
        member.setCountryCode(phoneCode);
        member.setMemberName(TextUtils.isEmpty(memberName) ? account : memberName);
        member.setRole(role);
        member.setCustomRole(n);
        return member;
    }

    /** Adds the member with the rooms and scenes it may use (either may be null). */
    public void addMember(MemberBean member, List<RoomAuthBean> rooms, List<String> scenes) {
        model.addMember(member, rooms, scenes);
    }

    /** Asks for the home's name; it comes back to the view's help tip. */
    public void loadHomeName(long homeId) {
        model.loadHomeName(homeId);
    }

    /** Opens the country list. */
    public void openCountryList() {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "country_list").d(REQUEST_COUNTRY));
    }

    /** Opens the role menu: the inviter's role in the home, the chosen role and the home's roles. */
    public void showRoleMenu(List<CustomRole> roles) {
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        int viewerRole = familyService == null ? 0 : familyService.getHomeProxy().getHomeRole(homeId);
        view.showRightSettings(activity, viewerRole, role, n == null ? null : n.getRoleId(), roles);
    }

    /** The country list's pick replaces the country. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            countryName = data.getStringExtra("COUNTRY_NAME");
            phoneCode = data.getStringExtra("PHONE_CODE");
            view.showAccountStatus(countryName, phoneCode, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (view == null) {
            return super.handleMessage(msg);
        }
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case ON_ADDED:
                added = (MemberBean) result.obj;
                view.showMemberDetail(added);
                return true;
            case ON_ADD_ERROR:
                view.showNameAndAccount(result.error, result.errorCode);
                return true;
            case ON_HOME_NAME:
                homeName = (String) result.obj;
                view.showTip(homeName);
                return true;
            case ON_HOME_NAME_ERROR:
                ToastUtil.showToast(activity, result.error);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
        view = null;
    }
}
