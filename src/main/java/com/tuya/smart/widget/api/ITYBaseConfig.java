package com.tuya.smart.widget.api;

/**
 * Applies a theme by its ID.
 */
public interface ITYBaseConfig {

    /**
     * 通过主题来设置背景色
     *
     * @param themeId 主题ID
     */
    void setThemeId(String themeId);

}
