package com.calverex.smart.plugin.tunidlipcmanager;

import com.calverex.smart.plugin.tunidlipcmanager.bean.MessageAudioInfoModel;
import com.calverex.smart.plugin.tunidlipcmanager.bean.MessageCreateViewModel;
import com.calverex.smart.plugin.tunidlipcmanager.bean.MessageVideoErrorModel;
import com.calverex.smart.plugin.tunidlipcmanager.bean.MessageVideoFinishModel;
import com.calverex.smart.plugin.tunidlipcmanager.bean.MessageVideoInfoModel;

/**
 * Plugin contract for the diff-layer camera view's events, which the view posts to the mini app
 * as "TUNIDLIPCManager.on...".
 */
public interface ITUNIDLIPCManagerSpec {

    void onCreateViewSuccess(MessageCreateViewModel messageModel);

    void onPlayMessageVideoInfo(MessageVideoInfoModel message);

    void onPlayMessageVideoError(MessageVideoErrorModel message);

    void onPlayMessageVideoFinish(MessageVideoFinishModel messageModel);

    void onPlayMessageAudioInfo(MessageAudioInfoModel message);
}
