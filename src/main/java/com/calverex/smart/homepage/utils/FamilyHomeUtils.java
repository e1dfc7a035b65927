/*
 * Answers questions about the user's homes: which extra info belongs to the current home, whether
 * a home is the default one, whether its setup counts as completed, and whether family setup
 * should be shown. Each default or completion check first asks the default-family logic from the
 * business service. It falls back to local rules (the extra info's default flag, then the
 * localized default name, plus location and rooms) only when that service or logic is absent.
 * Completion results are written to preferences under a key per home id, and a stored true
 * short-circuits later checks. The setup decision chains into the completion check for the current
 * home's extra info.
 */
package com.calverex.smart.homepage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.home.api.R;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;
import java.util.Map;

public final class FamilyHomeUtils {
    private FamilyHomeUtils() {
        // Throwing here means even a reflective call cannot create an instance.
        throw new UnsupportedOperationException("can't initialize this way");
    }

    public static FamilyExtraInfoBean getCurrentFamilyInfo() {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
        // A missing service yields 0, which is treated as no current home and leads to a null
        // result.
        long currentHomeId = absFamilyService == null ? 0L : absFamilyService.getCurrentHomeId();
        if (currentHomeId != 0) {
            Map<Long, FamilyExtraInfoBean> familyExtraInfoMap = absFamilyService.getFamilyExtraInfoMap();
            if (familyExtraInfoMap != null && !familyExtraInfoMap.isEmpty()) {
                // This can still be null when the map has no entry for the current home id.
                return familyExtraInfoMap.get(currentHomeId);
            }
        }
        return null;
    }

    @Deprecated
    public static boolean isDefaultHomeName(Context context, String str) {
        // Only an exact match with the localized default name counts; a null name gives false
        // because String.equals(null) is false.
        return context.getResources().getString(R.string.thing_home_default_home_name).equals(str);
    }

    public static boolean isDefaultFamilyById(Context context, long homeId, String str, FamilyExtraInfoBean familyExtraInfoBean) {
        IDefaultFamilyLogic defaultFamilyLogic;
        AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findService(AbsFamilyBusinessService.class.getName());
        // When the business logic exists, its answer is final and the extra info bean and name
        // fallback are not consulted.
        if (absFamilyBusinessService != null && (defaultFamilyLogic = absFamilyBusinessService.getDefaultFamilyLogic(context)) != null) {
            return defaultFamilyLogic.isDefaultFamily(homeId, str);
        }
        L.i("FamilyHomeUtils", "isDefaultFamilyV2");
        // The extra info flag decides when it is non-empty: "1" means default, and any other
        // value, such as "0", means not default.
        if (familyExtraInfoBean != null && !TextUtils.isEmpty(familyExtraInfoBean.getDefaultHome())) {
            return "1".equals(familyExtraInfoBean.getDefaultHome());
        }
        // With no logic and no flag, the home's name is compared with the localized default name.
        return isDefaultHomeName(context, str);
    }

    public static boolean isDefaultFamilyByBean(Context context, HomeBean homeBean, FamilyExtraInfoBean familyExtraInfoBean) {
        // Without a HomeBean there is no id or name to check, so only the extra info flag can
        // answer; otherwise the result is false.
        if (homeBean == null) {
            if (familyExtraInfoBean != null && !TextUtils.isEmpty(familyExtraInfoBean.getDefaultHome())) {
                return "1".equals(familyExtraInfoBean.getDefaultHome());
            }
            return false;
        }
        return isDefaultFamilyById(context, homeBean.getHomeId(), homeBean.getName(), familyExtraInfoBean);
    }

    public static boolean isCurrentFamilyCompleted(Context context) {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            // A missing family service yields false rather than a fallback check.
            return isFamilyInfoCompleted(context, absFamilyService.getCurrentHome(), getCurrentFamilyInfo());
        }
        return false;
    }

    public static boolean isFamilyCompleted(Context context, HomeBean homeBean) {
        // The extra info passed is always the current home's, whichever home homeBean refers to.
        return isFamilyInfoCompleted(context, homeBean, getCurrentFamilyInfo());
    }

    public static boolean isFamilyInfoCompleted(Context context, HomeBean homeBean, FamilyExtraInfoBean familyExtraInfoBean) {
        boolean isDefaultFamilyByBean;
        if (homeBean == null) {
            return false;
        }
        // For example, home id 42 gives the key "family_info_completed_42".
        String str = "family_info_completed_" + homeBean.getHomeId();
        // Only a stored true returns early; a stored false or a missing key falls through and is
        // computed again.
        if (PreferencesUtil.getBoolean(str)) {
            return true;
        }
        AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroContext.getService(AbsFamilyBusinessService.class.getName());
        IDefaultFamilyLogic defaultFamilyLogic;
        // The business logic's verdict is used as is and is also cached below.
        if (absFamilyBusinessService != null && (defaultFamilyLogic = absFamilyBusinessService.getDefaultFamilyLogic(context)) != null) {
            isDefaultFamilyByBean = defaultFamilyLogic.isFamilyInfoCompleted(homeBean);
        } else {
            L.i("FamilyHomeUtils", "isFamilyInfoCompleted");
            // An untouched default family (no location, no rooms) counts as not completed
            if (isDefaultFamilyByBean(context, homeBean, familyExtraInfoBean) && TextUtils.isEmpty(homeBean.getGeoName()) && homeBean.getRooms().isEmpty()) {
                isDefaultFamilyByBean = false;
            } else {
                isDefaultFamilyByBean = true;
            }
        }
        // The computed value is stored on every pass, so after it becomes true later calls return
        // at the cache check.
        PreferencesUtil.set(str, isDefaultFamilyByBean);
        return isDefaultFamilyByBean;
    }

    public static boolean shouldShowFamilySetup(Context context, List<HomeBean> list, HomeBean homeBean) {
        return shouldShowFamilySetupWithInfo(context, list, homeBean, getCurrentFamilyInfo());
    }

    public static boolean shouldShowFamilySetupWithInfo(Context context, List<HomeBean> list, HomeBean homeBean, FamilyExtraInfoBean familyExtraInfoBean) {
        // A null list or a disabled config gives false. Two or more homes give true without a
        // completion check. Exactly one home depends on whether homeBean is completed, and an
        // empty list gives false.
        return list != null && FamilyConfigUtil.isEnabled() && (list.size() > 1 || list.size() == 1 && isFamilyInfoCompleted(context, homeBean, familyExtraInfoBean));
    }
}
