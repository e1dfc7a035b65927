package com.calverex.smart.plugin.tuniqqmusicmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicAuthParams;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicAuthResult;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicAuthResultParseParam;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicQQMiniProgramAuthParams;

/**
 * The QQ Music plug-in's calls: the parameters of the chat app's mini program that authorizes QQ
 * Music, the check of an authorization's encrypted result, and an authorization through QQ Music or
 * the chat app (whose result comes as the event onWechatAuthAgentEvent).
 */
public interface ITUNIQQMusicManagerSpec {
    void getQQMusicQQMiniProgramAuthParams(ITUNIChannelCallback<ThingPluginResult<QQMusicQQMiniProgramAuthParams>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void parseQQMusicAuthResult(@NonNull QQMusicAuthResultParseParam param, ITUNIChannelCallback<ThingPluginResult<QQMusicAuthResult>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void qqMusicAuth(@NonNull QQMusicAuthParams param, ITUNIChannelCallback<ThingPluginResult<QQMusicAuthResult>> success, ITUNIChannelCallback<ThingPluginResult> error);
}
