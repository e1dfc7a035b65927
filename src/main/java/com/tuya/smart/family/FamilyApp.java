/*
 * Routes family-related navigation requests and reacts to login events. route picks a branch from
 * the route string and, for "familyAction", from the bundle's "action". It opens screens directly
 * with Intents through ActivityUtils, opens template pages through MistNavigator or MistLauncher
 * with a parameter map, or first calls the home SDK and opens a screen or updates data from its
 * callback. invokeEvent ties the home change listener to login state: on login it registers the
 * listener and starts a family data load, and on logout it unregisters the listener.
 */
package com.tuya.smart.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.AddMemberActivity;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilyMemberActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.LinkedAccountActivity;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.module.ModuleApp;
import unnamed.FamilyDataLoader;
import unnamed.FamilyLocationUpdater;
import unnamed.HomeListenerHolder;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.MistLauncher;
import unnamed.MistNavigator;

public class FamilyApp extends ModuleApp {

    private static final String TAG;

    static {
        AppMethodBeat.i(52542);
        // The tag is the simple class name, "FamilyApp", used for every log line here.
        TAG = FamilyApp.class.getSimpleName();
        AppMethodBeat.o(52542);
    }

    @Override
    public void route(final Context context, String viewRoute, final Bundle bundle, final int requestCode) {
        AppMethodBeat.i(52534);
        if (TextUtils.equals(viewRoute, "familyAction")) {
            // 启动业务active
            String action = bundle.getString("action");
            // compareAndSet turns isAlive from false to true, so only one launch can start while
            // the flag is set. A second "no_family" request while it is true matches no other
            // action and does nothing.
            if (TextUtils.equals(action, "no_family") && NoFamilyActivity.isAlive.compareAndSet(false, true)) {
                L.i(TAG, "start NoFamilyActivity  ----");
                // The activity starts only from the blur-complete callback, with its animation
                // turned off, and is started for the caller's requestCode.
                BlurBehind.getInstance().blur((Activity) context, new BlurBehind.OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        AppMethodBeat.i(52530);
                        Intent intent = new Intent(context, NoFamilyActivity.class);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        ((Activity) context).startActivityForResult(intent, requestCode);
                        AppMethodBeat.o(52530);
                    }
                });
            } else if (TextUtils.equals(action, "add_member")) {
                // Bundle.getLong gives 0 when "homeId" is missing, so the page then opens for home
                // id 0.
                long homeId = bundle.getLong("homeId");
                Map<String, Object> homeid = new HashMap<>();
                homeid.put("homeId", homeId);
                MistNavigator.openMist(AddMemberActivity.class, (Activity) context, "", "family_add_member.mist",
                        "", homeid,
                        false, true,
                        requestCode, 3, "family");
            } else if(TextUtils.equals(action,"rn_add_member")){
                // Here the home id arrives as a string. A null or non-numeric value makes
                // Long.parseLong throw NumberFormatException, which is caught, and no page opens.
                // A valid value, for example "123", opens the add-member page with homeId 123 and
                // "rn" set to true.
                String homeIdstr = bundle.getString("homeId");
                try {
                    long homeId = Long.parseLong(homeIdstr);
                    Map<String, Object> homeid = new HashMap<>();
                    homeid.put("homeId", homeId);
                    homeid.put("rn", true);
                    MistNavigator.openMist(AddMemberActivity.class, (Activity) context, "", "family_add_member.mist",
                            "", homeid,
                            false, true,
                            requestCode, 3, "family");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if(TextUtils.equals(action,"update_family_location")) {
                updateFamilyLocation(bundle);
            }
        } else if (TextUtils.equals(viewRoute, "family_manage")) {
            openFamilyManage(context, bundle);
        } else if (TextUtils.equals(viewRoute, "add_family")) {
            Intent intent = new Intent(context, AddFamilyActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivity(((Activity) context),
                    intent,
                    3, false);
        } else if (TextUtils.equals(viewRoute, "room_manage")) {
            Intent intent = new Intent(context, RoomManageActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivity(((Activity) context),
                    intent,
                    0, false);

        } else if (TextUtils.equals(viewRoute, "complete_family")) {
            Intent intent = new Intent(context, AddFamilyActivity.class);
            intent.setAction("complete_family");
            // "family_id" falls back to 0 when absent and is passed on as "home_id".
            intent.putExtra("home_id", bundle.getLong("family_id", 0));
            intent.putExtra("_title_", "");
            intent.putExtra("_template_id_", "family_complete_family.mist");
            intent.putExtra("_template_json_", "");
            intent.putExtra("_template_data_", (Serializable) null);
            intent.putExtra("_scroll_", false);
            intent.putExtra("_needlogin_", true);
            // Started with request code 20000 rather than the caller's requestCode.
            ActivityUtils.startActivity((Activity) context,
                    intent,
                    20000, 3, false);
        } else if (TextUtils.equals(viewRoute, "family_setting")) {
            Intent intent = new Intent(context, FamilySettingActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivity((Activity) context,
                    intent, 0, false);
        } else if (TextUtils.equals(viewRoute, "tysh_family_setting")) {
            if(bundle != null){
                // A missing "homeId" gives 0 here, so the settings lookup runs for home id 0.
                long homeId = bundle.getLong("homeId");
                openFamilySettings(context, bundle, homeId);
            }
        } else if (TextUtils.equals(viewRoute, "tysh_family_add_member_rn")) {
            // Same handling as the "rn_add_member" action: a parse failure is caught and no page
            // opens.
            String homeIdstr = bundle.getString("homeId");
            try {
                long homeId = Long.parseLong(homeIdstr);
                Map<String, Object> homeid = new HashMap<>();
                homeid.put("homeId", homeId);
                homeid.put("rn", true);
                MistNavigator.openMist(AddMemberActivity.class, (Activity) context, "", "family_add_member.mist",
                        "", homeid,
                        false, true,
                        requestCode, 3, "family");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(viewRoute, "tysh_family_link_member_rn")) {
            // A boxed Long lets a failed parse leave homeId null. The page still opens, only
            // without the "homeId" key; for example "abc" gives params holding just memberId,
            // isAdmin and rn.
            Long homeId = null;
            String homeIdstr = bundle.getString("homeId");
            try {
                 homeId = Long.parseLong(homeIdstr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Missing keys fall back to Bundle defaults: memberId 0 and isAdmin false.
            long memberId = bundle.getLong("memberId");
            boolean isAdmin = bundle.getBoolean("isAdmin");
            Map<String, Object> params = new HashMap<>();
            if (homeId != null) {
                params.put("homeId", homeId);
            }
            params.put("memberId", memberId);
            params.put("isAdmin", isAdmin);
            params.put("rn", true);
            // The caller's requestCode is not used here; the page opens with 0.
            MistLauncher.openMist(LinkedAccountActivity.class,
                    (Activity) context,
                    "",
                    "family_link_account.mist",
                    "",
                    params,
                    false,
                    true,
                    0,0);
        } else if (TextUtils.equals(viewRoute, "member_info")) {
            String memberId = bundle.getString("memberId");
            String homeId = bundle.getString("homeId");
            String role = bundle.getString("role");
            try {
                // Any of the three values being null or non-numeric throws. The exception is
                // caught and nothing opens, so all three strings must parse; for example role "2"
                // becomes 2.
                openMemberDetail(context, Long.parseLong(homeId), Long.parseLong(memberId), Integer.parseInt(role));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(52534);
    }

    /**
     * The member list is queried asynchronously, and the screen opens from the success callback.
     * That callback scans for the matching memberId, copies the SDK member into the module's own
     * MemberBean, and opens the member page for the first match only. With no match nothing opens.
     * The caller's role is passed next to the bean, apart from the bean's own role.
     */
    private void openMemberDetail(final Context context, long homeId, final long memberId, final int role) {
        AppMethodBeat.i(52535);
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {

            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                AppMethodBeat.i(52531);
                for (MemberBean bean : memberBeans) {
                    if (memberId == bean.getMemberId()) {
                        com.tuya.smart.family.bean.MemberBean memberBean = new com.tuya.smart.family.bean.MemberBean();
                        memberBean.setMemberName(bean.getNickName());
                        memberBean.setAccount(bean.getAccount());
                        memberBean.setAdmin(bean.isAdmin());
                        memberBean.setHomeId(bean.getHomeId());
                        memberBean.setMemberId(bean.getMemberId());
                        memberBean.setHeadUrl(bean.getHeadPic());
                        memberBean.setUid(bean.getUid());
                        memberBean.setMemberStatus(bean.getMemberStatus());
                        memberBean.setRole(bean.getRole());

                        Map<String, Object> map = new HashMap<>();
                        map.put("member", memberBean);
                        map.put("role", role);
                        MistLauncher.openMist(FamilyMemberActivity.class, (Activity) context, "", "family_member.mist", "",
                                map, false, true, 0, 0);
                        break;
                    }
                }
                AppMethodBeat.o(52531);
            }

            @Override
            public void onError(String errorCode, String error) {
                AppMethodBeat.i(52532);
                L.e(TAG, "query family member list error " + errorCode + " " + error);
                AppMethodBeat.o(52532);
            }
        });
        AppMethodBeat.o(52535);
    }

    private void openFamilySettings(Context context, Bundle bundle, long homeId) {
        AppMethodBeat.i(52536);
        // getHomeBean is used as-is; when it returns null nothing opens.
        HomeBean homeBean = ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (homeBean != null) {
            Intent intent = new Intent(context, FamilySettingActivity.class);
            // The home bean is written into the caller's own bundle under "familybean" before the
            // bundle is copied into the Intent, so the caller's bundle is changed too.
            bundle.putSerializable("familybean", homeBean);
            intent.putExtras(bundle);
            ActivityUtils.startActivity((Activity) context,
                    intent, 0, false);
        }
        AppMethodBeat.o(52536);
    }

    private void updateFamilyLocation(Bundle bundle) {
        AppMethodBeat.i(52537);
        // Bundle defaults apply to missing keys: 0 for homeId, lat and lng, and null for the
        // strings.
        final long homeId = bundle.getLong("homeId");
        String familyName = bundle.getString("familyName");
        final double lat = bundle.getDouble("lat");
        final double lng = bundle.getDouble("lng");
        final String country = bundle.getString("country");
        final String province = bundle.getString("province");
        final String city = bundle.getString("city");
        final String detail = bundle.getString("address");
        // Note that updateHome takes longitude before latitude. Errors from the update are
        // dropped.
        ThingHomeSdk.newHomeInstance(homeId).updateHome(familyName, lng, lat, detail, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {}

            @Override
            public void onSuccess() {
                AppMethodBeat.i(52533);
                AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                if(familyService == null){
                    AppMethodBeat.o(52533);
                    return;
                }
                long oldFamilyId = familyService.getHomeId();
                // The local location is refreshed only when the updated home is the one
                // AbsFamilyService currently holds. If the service is not found, the update stays
                // on the server side only.
                if (oldFamilyId == homeId) {
                    new FamilyLocationUpdater().update(homeId, lat, lng, country, province, city, detail);
                }
                AppMethodBeat.o(52533);
            }
        });
        AppMethodBeat.o(52537);
    }

    private void openFamilyManage(Context context, Bundle bundle) {
        AppMethodBeat.i(52538);
        Intent intent = new Intent(context, FamilyManageActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivity((Activity)context, intent, 0, false);
        AppMethodBeat.o(52538);
    }

    @Override
    public void invokeEvent(String key, Bundle bundle) {
        AppMethodBeat.i(52539);
        if (TextUtils.equals(key, "global_user_event")) {
            // getBoolean defaults to false, so an event without "login" is handled as a logout.
            boolean isLogin = bundle.getBoolean("login");
            L.i(TAG, "login event received login status =" + isLogin);
            if (isLogin) {
                // The listener is registered before the data load starts.
                registerHomeListener();
                FamilyDataLoader dataLoader = FamilyDataLoader.getInstance();
                dataLoader.load();
            } else {
                unregisterHomeListener();
            }
        }
        AppMethodBeat.o(52539);
    }

    private void registerHomeListener() {
        AppMethodBeat.i(52540);
        ThingHomeSdk.getHomeManagerInstance()
                .registerTuyaHomeChangeListener(HomeListenerHolder.getInstance().getListener());
        AppMethodBeat.o(52540);
    }

    private void unregisterHomeListener() {
        AppMethodBeat.i(52541);
        ThingHomeSdk.getHomeManagerInstance()
                .unRegisterTuyaHomeChangeListener(HomeListenerHolder.getInstance().getListener());
        AppMethodBeat.o(52541);
    }
}
