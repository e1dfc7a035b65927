package com.calverex.smart.login.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.country.select.api.service.CountrySelectService;

/** Checks of the sign-in flow's accounts. */
public final class CheckUtils {
    private CheckUtils() {
    }

    /**
     * Whether codes reach phones of this dialing code: it stands in the country service's list of
     * phone countries (comma-separated, compared exactly).
     */
    public static boolean isSupportedPhoneCode(Context context, String phoneCode) {
        CountrySelectService service = (CountrySelectService) MicroServiceManager.getInstance()
                .getService(CountrySelectService.class.getName());
        if (service == null || TextUtils.isEmpty(phoneCode)) {
            return false;
        }
        String codes = service.getPhoneCountryCodes(context);
        if (TextUtils.isEmpty(codes)) {
            return false;
        }
        for (String code : codes.split(",")) {
            if (code.equals(phoneCode)) {
                return true;
            }
        }
        return false;
    }
}
