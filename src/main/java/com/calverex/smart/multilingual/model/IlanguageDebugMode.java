/*
 * Model contract for the language debug screen's actions. These cover resetting or auto-selecting
 * the language, restarting, toggling debug, opening the mini app debug tool, listing languages,
 * sending the locale and downloading resources.
 */
package com.calverex.smart.multilingual.model;

import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;

public interface IlanguageDebugMode {
    public void resetLanguage();

    void setAutoLanguage();

    void restartApp();

    /**
     * 打开小程序调试工具
     */
    public void openMiniAppDebugTool();

    public void setDebugOpen(boolean open);

    /**
     * 加载多语言列表
     */
    public void loadLanguageList();

    public void uploadAppLanguage(String locale, UploadAppLanguageCallback callback);

    public void downloadLanguageResource(String url);
}
