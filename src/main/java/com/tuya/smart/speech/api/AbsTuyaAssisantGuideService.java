package com.tuya.smart.speech.api;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * 语音助手提示服务接口
 */
public abstract class AbsTuyaAssisantGuideService extends MicroService {

    /**
     * 是否允许引导
     */
    public abstract boolean isGuideEnabled();

    /**
     * 创建引导对话框
     */
    public abstract Dialog createGuideDialog(Context context);
}
