package com.calverex.smart.social.utils;

import android.text.TextUtils;

import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.social.utils.beans.SocialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The social login channels the app offers, as its login screens choose them: at home QQ and WeChat,
 * overseas Twitter, Facebook, Line and Google, each only where the app holds its key.
 */
public final class SocialDataUtils {

    private SocialDataUtils() {
    }

    public static List<SocialBean> getSocialList(boolean overseas) {
        List<SocialBean> list = new ArrayList<>();
        if (overseas) {
            add(list, "twAppKey", "social_twitter");
            add(list, "fbAppKey", "social_facebook");
            add(list, "lineAppKey", "social_line");
            add(list, "googleAppKey", "social_google");
        } else {
            add(list, "qqAppKey", "social_qq");
            add(list, "wxAppKey", "social_wechat");
        }
        return list;
    }

    private static void add(List<SocialBean> list, String key, String type) {
        if (!TextUtils.isEmpty(ThirdPartyTool.getString(key))) {
            list.add(new SocialBean(type));
        }
    }
}
