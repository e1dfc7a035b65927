/*
 * Static lookups into the component config map held by ComponentConfigLoader. getComponentsConfig
 * finds the entry for a component name. getContainerConfig and getFeatureConfig take the container
 * or feature part of that entry and convert it to the requested class with fastjson. Both return
 * null when the component has no entry. getExtra delegates, and isComponentLoaded checks the
 * loader's set of loaded components.
 */
package com.calverex.smart.uibizcomponents.utils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.uibizcomponents.ComponentConfigLoader;
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class UIConfigUtil {
    /**
     * 获取某个组件的初始配置
     *
     * @param compName 组件名
     */
    @Nullable
    public static ComponentsConfigBean getComponentsConfig(String compName) {
        // The map is fetched up to three times. A key that maps to null also ends in a null
        // return.
        if (!ComponentConfigLoader.getComponentsConfigMap().isEmpty() && ComponentConfigLoader.getComponentsConfigMap().containsKey(compName)) {
            return (ComponentsConfigBean) ComponentConfigLoader.getComponentsConfigMap().get(compName);
        }
        return null;
    }

    /**
     * 获取容器配置
     */
    @Nullable
    public static <T> T getContainerConfig(String compName, Class<T> clazz) {
        ComponentsConfigBean componentsConfigBean = getComponentsConfig(compName);
        if (componentsConfigBean != null) {
            // The conversion runs on every call with no caching here. What a null container part
            // yields is decided by fastjson.
            return JSON.toJavaObject(componentsConfigBean.getContainer(), clazz);
        }
        return null;
    }


    @Nullable
    public static <T extends FeatureBaseBean> T getFeatureConfig(String compName, Class<T> clazz) {
        ComponentsConfigBean componentsConfigBean = getComponentsConfig(compName);
        if (componentsConfigBean != null) {
            // A conversion runs on each call, so callers that want a single instance keep their
            // own copy, as ThingScenesTabItemView does.
            return JSON.toJavaObject(componentsConfigBean.getFeature(), clazz);
        }
        return null;
    }

    /**
     * 根据key获取拓展字段参数
     *
     * @param compName 组件名
     * @param key      字段名
     */
    public static String getExtra(String compName, String key) {
        return BaseUiComponentExtraUtils.getExtra(compName, key);
    }


    /***
     * 检查指定的组件是否加载
     * */
    public static boolean isComponentLoaded(String compName) {
        // Returns false when nothing has been loaded yet or when the name is absent.
        return !ComponentConfigLoader.getLoadedComponents().isEmpty() && ComponentConfigLoader.getLoadedComponents().contains(compName);
    }
}
