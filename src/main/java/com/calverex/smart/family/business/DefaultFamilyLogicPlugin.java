package com.calverex.smart.family.business;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.home.api.R;
import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * The default family is the one the app made for a new user: it still carries the localized
 * default home name. Such a family counts as completed once it has a location or a room.
 */
public class DefaultFamilyLogicPlugin implements IDefaultFamilyLogic {

    private final Context context;

    public DefaultFamilyLogicPlugin(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean checkFamilyName(long gid, String name) {
        return isDefaultFamily(gid, name);
    }

    @Override
    public boolean isDefaultFamily(HomeBean bean) {
        return bean != null && isDefaultFamily(bean.getHomeId(), bean.getName());
    }

    @Override
    public boolean isDefaultFamily(long homeId, String name) {
        return !TextUtils.isEmpty(name)
                && context.getString(R.string.thing_home_default_home_name).equals(name);
    }

    @Override
    public boolean isFamilyInfoCompleted(HomeBean bean) {
        if (bean == null) {
            return false;
        }
        return !(isDefaultFamily(bean) && TextUtils.isEmpty(bean.getGeoName())
                && (bean.getRooms() == null || bean.getRooms().isEmpty()));
    }
}
