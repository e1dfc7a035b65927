/*
 * Decides whether one-tap phone-number login is available, requiring a non-international region,
 * both support and enable flags on, and a non-empty key and secret.
 */
package com.calverex.smart.splash.util;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.splash.R;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

public class CmccUtils {

    /**
     * 判断运营商API（中国移动）一键登录功能是否可用于当前 App<br>
     *
     * @return true 已申请该功能，且用户配置开启，同时 AppKey 和 AppSecret 都存在； false 未申请该功能，或用户配置关闭，或 AppKey 和 AppSecret 其中之一不存在
     */
    public static boolean isOneClickLoginAvailable(Context context) {
        if (ThingRegionEnum.INTERNATION == ThingAppConfig.getRegion()) {
            // The international region returns false before any config is read.
            return false;
        }
        // A PackConfig value overrides the resource default for each flag.
        boolean isSupportCmcc = PackConfig.getBoolean("is_phone_number_one_click_login_support", context.getResources().getBoolean(R.bool.is_phone_number_one_click_login_support));
        boolean isEnableCmcc = PackConfig.getBoolean("is_phone_number_one_click_login_enable", context.getResources().getBoolean(R.bool.is_phone_number_one_click_login_enable));
        String simAppKey = ThirdPartyTool.getString("simAppKey");  // 获取当前包绑定的中国移动 AppKey
        String simAppSecret = ThirdPartyTool.getString("simAppSecret"); // 获取当前包绑定的中国移动 AppSecret
        // For the key and the secret, the PackConfig value wins and the ThirdPartyTool value is
        // used only as its default; both must be non-empty.
        return isSupportCmcc && isEnableCmcc
                && !TextUtils.isEmpty(PackConfig.getString("simAppKey", simAppKey))
                && !TextUtils.isEmpty(PackConfig.getString("simAppSecret", simAppSecret));
    }
}
