package com.calverex.smart.family.familymember.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.familymember.view.ILinkAccountView;
import com.calverex.smart.familymember.model.impl.LinkAccountModel;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

/**
 * The link-account screen's presenter: the country of the account, linking the account to the
 * member (home and member from the screen's "homeId" and "memberId" extras), the home's name for
 * the support message, the current user's member (its role) and the role menu, through
 * LinkAccountModel, whose result codes it hands to the view.
 */
public class LinkAccountPresenter extends BasePresenter {

    private static final int ON_LINK_ERROR = 0;
    private static final int ON_LINKED = 1;
    private static final int ON_HOME_NAME = 2;
    private static final int ON_HOME_NAME_ERROR = 3;
    private static final int ON_MEMBER = 4;
    /** The request code the screen opens the country list with. */
    private static final int REQUEST_COUNTRY = 1;

    private final Activity activity;
    private ILinkAccountView view;
    private final LinkAccountModel model;
    private final long homeId;
    private final long memberId;
    private String countryName;
    private String phoneCode;

    public LinkAccountPresenter(Activity activity, ILinkAccountView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        homeId = activity.getIntent().getLongExtra("homeId", 0L);
        memberId = activity.getIntent().getLongExtra("memberId", 0L);
        model = new LinkAccountModel(activity, mHandler);
    }

    /** The home's name; it comes back to the view as the first part of the support message. */
    public void requestHomeName(long homeId) {
        model.loadFamilyName(homeId);
    }

    /** The current user's member in the home (the member use case finds it by the home's id). */
    public void requestCurrentMember() {
        model.loadLinkedMember(homeId);
    }

    /**
     * Links the account, in the chosen country, to the member with the given role. The model takes
     * no custom role, so customRoleId is not sent.
     */
    public void linkAccount(String account, int role, Long customRoleId) {
        model.linkAccount(homeId, memberId, phoneCode, account, role, null, null);
    }

    /**
     * The stored country first; a missing calling code is the signed-in user's.
     */
    public void loadCountry() {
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
        view.showLinkStatus(countryName, phoneCode, false);
    }

    public void showRoleDialog(Context context, int viewerRole, int memberRole, Long customRoleId,
                               List<CustomRole> roles) {
        view.showRightSettings(context, viewerRole, memberRole, customRoleId, roles);
    }

    /** The country list's pick replaces the country. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            countryName = data.getStringExtra("COUNTRY_NAME");
            phoneCode = data.getStringExtra("PHONE_CODE");
            view.showLinkStatus(countryName, phoneCode, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (view == null) {
            return super.handleMessage(msg);
        }
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case ON_LINKED:
                view.showLinkedAccount((String) result.obj);
                return true;
            case ON_LINK_ERROR:
                view.showUnlinkResult(result.error, result.errorCode);
                return true;
            case ON_HOME_NAME:
                view.showLinkError((String) result.obj);
                return true;
            case ON_HOME_NAME_ERROR:
                ToastUtil.showToast(activity, result.error);
                return true;
            case ON_MEMBER:
                view.showLinkedMember((MemberBean) result.obj);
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
