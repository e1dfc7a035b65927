/*
 * Turns route urls into activity launches for family, room and member pages, and turns login
 * events into registering or unregistering the home change listener. Before member-adding pages
 * open, temporary users get a dialog instead. Several branches first call isSystemFamily, which
 * builds a HomeBean from a serialized bundle bean or from the SDK, and on true show a prompt that
 * leads to AddFamilyActivity in completion mode. updateFamily sends location edits through the
 * family use case and mirrors them locally only for the current family.
 */
package com.tuya.smart.family.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.space.container.utils.BlurBehind;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.main.view.activity.AddFamilyActivity;
import com.calverex.smart.family.main.view.activity.FamilyCreationGuideActivity;
import com.calverex.smart.family.main.view.activity.FamilyManageActivity;
import com.calverex.smart.family.main.view.activity.FamilySettingActivity;
import com.calverex.smart.family.main.view.activity.JoinFamilyActivity;
import com.calverex.smart.family.main.view.activity.NoFamilyActivity;
import com.tuya.smart.family.main.view.activity.RoomManageActivity;
import com.calverex.smart.family.main.view.activity.RoomDeviceSettingActivity;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.familymember.activity.AddMemberActivity;
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.FamilyBoolRes;
import unnamed.FamilyLocationUpdater;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.family.FamilyInstance;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.StringIds;
import com.calverex.smart.utils.ToastUtil;
/**
 * Route handler for family, room and member pages. When FamilyConfigUtil is off, only the no_family
 * action opens a page and every other url shows a toast.
 */
public class FamilyApp extends ModuleApp {

    public static final String TAG = "FamilyApp";

    /**
     * Static accessor so the anonymous callback in showMemberInfo can log under the same tag.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Most branches read the bundle without a null check, so callers must pass a non-null bundle
     * (only tysh_family_setting tests it), and every launch casts context to Activity.
     */
    @Override
    public void route(final Context context, String url, final Bundle bundle, final int requestCode) {
        if (!FamilyConfigUtil.isEnabled()) {
            if (TextUtils.equals(url, "familyAction") && TextUtils.equals(bundle.getString("action"), "no_family")) {
                openNoFamilyActivity(context, bundle, requestCode);
            } else {
                ToastUtil.showToast(context,context.getString(StringIds.ty_app_no_family));
            }
        } else {
            if (TextUtils.equals(url, "familyAction")) {
                String action = bundle.getString("action");
                if (TextUtils.equals(action, "no_family")) {
                    // Chooses the guide over the plain no-family page. For example, if the guide
                    // ability is on and forceSkipGuide is absent, the guide opens.
                    if (needToShowGuide(bundle)) {
                        openFamilyCreationGuide(context, bundle, requestCode);
                    } else {
                        openNoFamilyActivity(context, bundle, requestCode);
                    }
                } else if (TextUtils.equals(action, "add_member")) {
                    // This temporary-user check is repeated in every member-adding branch. It
                    // shows the dialog and stops before any navigation.
                    if (TemporaryUserUtils.isTemporaryUser()) {
                        TemporaryUserUtils.showTemporaryUserDialog(context);
                        return;
                    }
                    // Hands off to the router under the add_member url, the same name this method
                    // also handles as a url further down.
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "add_member", bundle));
                } else if (TextUtils.equals(action, "rn_add_member")) {
                    if (TemporaryUserUtils.isTemporaryUser()) {
                        TemporaryUserUtils.showTemporaryUserDialog(context);
                        return;
                    }
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "rn_add_member", bundle));
                } else if (TextUtils.equals(action, "update_family_location")) {
                    //更新家庭位置
                    updateFamily(bundle);
                }

                // Every familyAction returns here, so an unrecognized action does nothing and no
                // url branch below is tried.
                return;
            }

            if (TextUtils.equals(url, "family_manage")) {
                openFamilyManage(context, bundle);
            } else if (TextUtils.equals(url, "add_family")) {
                Intent intent = new Intent(context, AddFamilyActivity.class);
                intent.putExtras(bundle);
                // 3 is passed both here and for the member pages, while the room and member list
                // pages pass 0; only ActivityUtils knows what that argument means.
                ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
            } else if (TextUtils.equals(url, "room_manage")) {
                Intent intent = new Intent(context, RoomManageActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);

            } else if (TextUtils.equals(url, "complete_family")) {
                // Opens completion directly with operateBeforeComplete false. The dialog path in
                // showCompleteFamilyTip passes true instead.
                openAddFamilyForCompletion(context, bundle, false);
            } else if (TextUtils.equals(url, "family_setting")) {
                // Passes homeId 0, so unless the bundle carries a familybean the check uses the
                // current family's HomeBean.
                if (isSystemFamily(context, 0, bundle)) {
                    showCompleteFamilyTip(context, bundle);
                } else {
                    Intent intent = new Intent(context, FamilySettingActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity((Activity) context, intent, 0, false);
                }
            } else if (TextUtils.equals(url, "tysh_family_setting")) {
                if (bundle != null) {
                    // getLong yields 0 when the key is absent, and isSystemFamily then falls back
                    // to the current family.
                    long homeId = bundle.getLong("homeId");
                    if (isSystemFamily(context, homeId, bundle)) {
                        showCompleteFamilyTip(context, bundle);
                    } else {
                        // openFamilySetting does nothing when the SDK returns no HomeBean for this
                        // id.
                        openFamilySetting(context, bundle, homeId);
                    }
                }
            } else if (TextUtils.equals(url, "add_member")) {
                if (TemporaryUserUtils.isTemporaryUser()) {
                    TemporaryUserUtils.showTemporaryUserDialog(context);
                    return;
                }
                long homeId = bundle.getLong("homeId");
                if (isSystemFamily(context, homeId, bundle)) {
                    // Stored as family_id so that openAddFamilyForCompletion completes this home
                    // rather than falling back to the current family.
                    bundle.putLong("family_id", homeId);
                    showCompleteFamilyTip(context, bundle);
                } else {
                    Intent intent = new Intent(context, AddMemberActivity.class);
                    intent.putExtra("homeId", homeId);
                    // Optional extras are copied only when present, so AddMemberActivity sees them
                    // as missing instead of as defaults such as 0 for role.
                    if (bundle.containsKey("familyName")) {
                        intent.putExtra("familyName", bundle.getString("familyName"));
                    }
                    if (bundle.containsKey("role")) {
                        intent.putExtra("role", bundle.getInt("role"));
                    }
                    ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
                }

            } else if (TextUtils.equals(url, "rn_add_member") || TextUtils.equals(url, "tysh_family_add_member_rn")) {
                if (TemporaryUserUtils.isTemporaryUser()) {
                    TemporaryUserUtils.showTemporaryUserDialog(context);
                    return;
                }
                // Here homeId comes as a string. Long.valueOf turns "123" into 123, while a
                // missing or non-numeric value throws NumberFormatException, which is caught, so
                // nothing opens.
                String strHomeId = bundle.getString("homeId");
                try {
                    if (isSystemFamily(context, Long.valueOf(strHomeId), bundle)) {
                        bundle.putLong("family_id", Long.valueOf(strHomeId));
                        showCompleteFamilyTip(context, bundle);
                    } else {
                        Intent intent = new Intent(context, AddMemberActivity.class);
                        intent.putExtra("rn", true);
                        intent.putExtra("homeId", Long.valueOf(strHomeId));
                        ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } else if (TextUtils.equals(url, "tysh_family_link_member_rn")) {
                if (TemporaryUserUtils.isTemporaryUser()) {
                    TemporaryUserUtils.showTemporaryUserDialog(context);
                    return;
                }
                String strHomeId = bundle.getString("homeId");
                // A boxed Long stays null when parsing fails, which leaves out the homeId extra;
                // the page is still started.
                Long homeId = null;
                try {
                    homeId = Long.parseLong(strHomeId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // getLong and getBoolean return 0 and false when these keys are absent.
                long memberId = bundle.getLong("memberId");
                boolean isAdmin = bundle.getBoolean("isAdmin");
                Intent intent = new Intent();
                if (homeId != null) {
                    intent.putExtra("homeId", homeId);
                }
                intent.putExtra("memberId", memberId);
                intent.putExtra("isAdmin", isAdmin);
                intent.putExtra("rn", true);
                ActivityUtils.startActivity((Activity) context, intent, 0, false);

            } else if (TextUtils.equals(url, "member_info")) {
                // All three values arrive as strings. Any missing or unparsable one throws inside
                // the try, so the member lookup is never made; role "2" parses to 2.
                String memberId = bundle.getString("memberId");
                String familyId = bundle.getString("homeId");
                String role = bundle.getString("role");
                try {
                    showMemberInfo(context, Long.parseLong(familyId), Long.parseLong(memberId), Integer.parseInt(role));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(url, "family_member")) {
                Intent intent = new Intent(context, FamilyMemberActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
            } else if (TextUtils.equals(url, "join_family")) {
                // The bundle is not forwarded here; only requestCode reaches JoinFamilyActivity.
                Intent intent = new Intent(context, JoinFamilyActivity.class);
                ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
            } else if (TextUtils.equals(url, "room_setting")) {
                Intent intent = new Intent(context, RoomDeviceSettingActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivityForResult((Activity) context, intent, 0, 3, false);
            }
        }
    }

    /**
     * 显示完善信息框
     *
     * @param context context
     * @param bundle  bundle
     */
    public final void showCompleteFamilyTip(final Context context, final Bundle bundle) {
        // Without a context the strings and dialog cannot be built, so nothing is shown.
        if (context == null) {
            return;
        }
        FamilyDialogUtils.showBaseDialog(context, "", context.getString(StringIds.ty_family_complete_family_tip),
                context.getString(StringIds.ty_family_go_complete), context.getString(StringIds.cancel), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object source) {
                        // Reuses the route's bundle, so a family_id that route put there decides
                        // which home is completed.
                        startCompleteFamily(FamilyApp.this, context, bundle, true);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object source) {
                        return true;
                    }
                });
    }

    /**
     * 跳到添加家庭去完成
     *
     * @param context
     * @param bundle
     * @param operateBeforeComplete 创建家庭的操作在此之前被按下
     */
    public final void openAddFamilyForCompletion(final Context context, final Bundle bundle, final boolean operateBeforeComplete) {
        Intent intent = new Intent(context, AddFamilyActivity.class);
        // A missing or 0 family_id falls back to the current family id. If AbsFamilyService is not
        // available, 0 is sent as home_id.
        long homeId = bundle.getLong("family_id", 0);
        if (homeId == 0) {
            AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
            if (familyService != null) {
                homeId = familyService.getCurrentFamilyId();
            }
        }
        intent.setAction("complete_family");
        intent.putExtra("home_id", homeId);
        intent.putExtra("_needlogin_", true);
        intent.putExtra("operateBeforeComplete", operateBeforeComplete);
        // Uses the fixed request code 20000 instead of a caller's code, so the launching activity
        // receives the completion result under 20000.
        ActivityUtils.startActivityForResult((Activity) context, intent, 20000, 3, false);

    }

    /**
     * Static bridge used by the dialog's confirm listener to reach the instance method.
     */
    public static void startCompleteFamily(FamilyApp familyApp, Context context, Bundle bundle, boolean operateBeforeComplete) {
        familyApp.openAddFamilyForCompletion(context, bundle, operateBeforeComplete);
    }

    public final void openFamilyManage(final Context context, final Bundle bundle) {
        Intent intent = new Intent(context, FamilyManageActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    public final void registerHomeChangeListener() {
        // Both this method and unregisterHomeChangeListener take the listener from FamilyInstance.
        // invokeEvent calls one or the other from the login flag.
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(FamilyInstance.getInstance().getInviteListener());
    }

    public final void unregisterHomeChangeListener() {
        ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(FamilyInstance.getInstance().getInviteListener());
    }

    @Override
    public void invokeEvent(String eventName, final Bundle values) {
        if (TextUtils.equals(eventName, "global_user_event")) {
            // getBoolean defaults to false, so a global_user_event that lacks the login key
            // unregisters the listener.
            boolean isLogin = values.getBoolean("login");
            L.i(TAG, "login event received login status =" + isLogin);
            if (isLogin) {
                registerHomeChangeListener();
            } else {
                unregisterHomeChangeListener();
            }
        }
    }

    public final void openNoFamilyActivity(final Context context, final Bundle bundle, final int requestCode) {
        AbsFamilyBusinessService familyService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().getService(AbsFamilyBusinessService.class.getName());
        // Opens only when the business service exists and reports no family. Otherwise the call
        // does nothing, and the refresh flag is left alone too.
        if (familyService != null && !familyService.hasFamily()) {
            L.i(TAG, "start NoFamilyActivity  ----");

            // The activity starts inside the blur completion callback, after the current screen
            // has been blurred.
            BlurBehind.getInstance().blur((Activity) context, new BlurBehind.OnBlurCompleteListener() {
                @Override
                public void onBlurComplete() {
                    Intent intent = new Intent(context, NoFamilyActivity.class);
                    intent.putExtras(bundle);
                    // setFlags replaces any flags on the intent and leaves only no-animation.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            });
            // Set right after the blur is requested, not inside the completion callback.
            familyService.setNeedRefresh(true);
        }
    }

    public final void openFamilySetting(Context context, Bundle bundle, long homeId) {
        HomeBean homeBean = ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (homeBean != null) {
            Intent intent = new Intent(context, FamilySettingActivity.class);
            // Writes the HomeBean into the caller's bundle under familybean before copying it into
            // the intent.
            bundle.putSerializable("familybean", homeBean);
            intent.putExtras(bundle);
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        }
    }

    public final void updateFamily(Bundle bundle) {
        long homeId = bundle.getLong("homeId");
        // getLong returns 0 for a missing homeId, so an absent id also ends here with a warning
        // and no request.
        if (homeId == 0) {
            L.w(TAG, "updateFamily: homeId can not be 0.");
            return;
        }
        String familyName = bundle.getString("familyName");
        // Missing coordinates default to 0.0 and are sent as they are.
        double lat = bundle.getDouble("lat");
        double lng = bundle.getDouble("lng");

        String country = bundle.getString("country");
        String province = bundle.getString("province");
        String city = bundle.getString("city");
        String address = bundle.getString("address");

        // The constructor takes lng before lat. Country, province and city are not sent; they are
        // only used for the local update after success.
        CreateFamilyRequestBean bean = new CreateFamilyRequestBean(familyName, lng, lat, address, null);
        FamilyManagerCoreKit.getFamilyUseCase().updateFamily(homeId, bean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBeanBizResponseData) {
                AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
                if (familyService == null) {
                    return;
                }
                long familyId = familyService.getCurrentFamilyId();
                // Local location is refreshed only for the current home. Editing home 5 while home
                // 7 is current leaves local state untouched.
                if (familyId == homeId) {
                    new FamilyLocationUpdater().updateLocation(homeId, lat, lng, country, province, city, address);
                }
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    public final void openFamilyCreationGuide(Context context, Bundle bundle, int requestCode) {
        L.i(TAG, "start FamilyCreationGuideActivity  ----");
        // Same launch pattern as NoFamilyActivity, but without the blur step or the hasFamily
        // check.
        Intent intent = new Intent(context, FamilyCreationGuideActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 是否需要展示新手引导页面。
     *
     * @param bundle 跳转数据
     * @return true 表示需要引导页面
     */
    public final boolean needToShowGuide(Bundle bundle) {
        boolean skipGuide = bundle.getBoolean("forceSkipGuide", false);
        // The pack config value isShowFamilyGuide wins. The app resource boolean is used only as
        // its default.
        boolean hasGuideAbility = PackConfig.getBoolean("isShowFamilyGuide", ThingSdk.getApplication().getResources().getBoolean(FamilyBoolRes.has_family_creation_guid_ability));
        L.i("AbsFamilyBusinessService", "needToShowGuide -- have ability of guide: " + hasGuideAbility);
        // For example, ability true with forceSkipGuide true gives false, so route opens
        // NoFamilyActivity instead.
        return hasGuideAbility && !skipGuide;
    }

    public final boolean isSystemFamily(Context context, long homeId, Bundle bundle) {
        // A familybean in the bundle takes precedence over looking the home up by id.
        FamilyBean familyBean = (FamilyBean) bundle.getSerializable("familybean");
        AbsFamilyBusinessService businessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().getService(AbsFamilyBusinessService.class.getName());
        if (businessService != null && businessService.getDefaultFamilyLogic(context) != null) {
            IDefaultFamilyLogic defaultFamilyLogic = businessService.getDefaultFamilyLogic(context);
            L.i(TAG, "isSystemFamily: " + !defaultFamilyLogic.isDefaultFamily(getHomeBean2(homeId)) + ", homeBean is null: " + ((familyBean == null) ? getHomeBean2(homeId) : (toHomeBean(familyBean) == null)));
            // Returns the negation of isDefaultFamily. Without the service or its default-family
            // logic it returns false, and route opens the normal page.
            return !defaultFamilyLogic.isDefaultFamily(((familyBean == null) ? getHomeBean2(homeId) : toHomeBean(familyBean)));
        }
        return false;
    }

    public final HomeBean toHomeBean(FamilyBean bean) {
        // Only name and home id are copied. Every other HomeBean field keeps its default, so
        // isDefaultFamily sees just those two.
        HomeBean homeBean = new HomeBean();
        homeBean.setName(bean.getFamilyName());
        homeBean.setHomeId(bean.getHomeId());
        return homeBean;
    }

    public final HomeBean getHomeBean2(long homeId) {
        // An id of 0 means the current family. If AbsFamilyService is missing, null is returned
        // and passed on to isDefaultFamily.
        if (homeId == 0) {
            AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
            if (familyService != null) {
                long id = familyService.getCurrentFamilyId();
                return ThingHomeSdk.newHomeInstance(id).getHomeBean();
            } else {
                return null;
            }
        } else return ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
    }

    public final void showMemberInfo(final Context context, long homeId, long memberId, final int role) {
        // The member is fetched by id. The page opens only in onSuccess, carrying the member and
        // the role given by the caller.
        FamilyMemberManager.create().getMemberUseCase().getMemberById(homeId, memberId, new IFamilyMemberDataCallback<MemberBean>() {

            @Override
            public void onSuccess(MemberBean memberBean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("member", memberBean);
                bundle.putInt("role", role);
                Intent intent = new Intent(context, FamilyMemberActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
            }

            @Override
            public void onError(String code, String error) {
                // On failure nothing opens; the error is only logged.
                L.e(FamilyApp.getTag(), "query family member list error " + code + " " + error);
            }
        });
    }
}
