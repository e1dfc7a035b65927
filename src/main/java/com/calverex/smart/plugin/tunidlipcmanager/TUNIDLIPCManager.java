/*
 * Plugin entry for five IPC messages: view creation, video info, video error, video finish and
 * audio info, each typed by its own bean. Every handler body is empty, so a call has no effect and
 * nothing is stored.
 */
package com.calverex.smart.plugin.tunidlipcmanager;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.plugin.tunidlipcmanager.bean.MessageAudioInfoModel;
import com.calverex.smart.plugin.tunidlipcmanager.bean.MessageCreateViewModel;
import com.calverex.smart.plugin.tunidlipcmanager.bean.MessageVideoErrorModel;
import com.calverex.smart.plugin.tunidlipcmanager.bean.MessageVideoFinishModel;
import com.calverex.smart.plugin.tunidlipcmanager.bean.MessageVideoInfoModel;

public class TUNIDLIPCManager extends ThingBaseUniPlugin implements ITUNIDLIPCManagerSpec {

    /**
     * Only forwards the context to ThingBaseUniPlugin; the class keeps no state of its own.
     */
    public TUNIDLIPCManager(TUNIContext context) {
        super(context);
    }

    @Override
    public void onCreateViewSuccess(MessageCreateViewModel messageModel) {

    }

    @Override
    public void onPlayMessageVideoInfo(MessageVideoInfoModel message) {

    }

    @Override
    public void onPlayMessageVideoError(MessageVideoErrorModel message) {

    }

    @Override
    public void onPlayMessageVideoFinish(MessageVideoFinishModel messageModel) {

    }

    @Override
    public void onPlayMessageAudioInfo(MessageAudioInfoModel message) {

    }
}
