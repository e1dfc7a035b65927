package com.calverex.smart.uibizcomponents.utils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;

/** Reads a component's extension fields, which its config carries in the feature section. */
public class BaseUiComponentExtraUtils {

    private BaseUiComponentExtraUtils() {
    }

    /** The feature field {@code key} of component {@code compName}, or null when it has none. */
    public static String getExtra(String compName, String key) {
        ComponentsConfigBean config = UIConfigUtil.getComponentsConfig(compName);
        JSONObject feature = config == null ? null : config.getFeature();
        return feature == null ? null : feature.getString(key);
    }
}
