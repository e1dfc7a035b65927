package com.zenlanex.smart.gzlminiapp.open.api;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback;

import java.util.List;

/**
 * 语言包获取
 */
public interface IThingLangPlugin {

    /**
     * 加载当前环境的语言包
     */
    void loadLanguage(Context context, IThingLangPluginCallback cb);


    /**
     * 加载多个语言包
     */
    void loadLanguages(Context context, List<String> list, IThingLangPluginCallback cb);
}
