/*
 * Keeps one launch session id for the process and stores it in preferences under APP_START_ID. The
 * first getAppStartId call generates it, and resetAppStartId clears it so that the next call
 * generates a new one.
 */
package com.calverex.sdk.log.cfgLog;

import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * 启动会话ID生成
 */
public class CfgStartSessionTool {

    private String APP_LAUNCH_ID = null;
    private static final String APP_START_ID = "app_start_id";


    private CfgStartSessionTool() {}

    private static final class INSTANCE_HOLDER {
        private static final CfgStartSessionTool INSTANCE = new CfgStartSessionTool();
    }

    public static CfgStartSessionTool getInstance() {
        return INSTANCE_HOLDER.INSTANCE;
    }


    public void createAppStartId() {
        APP_LAUNCH_ID = CfgPhoneUtils.createUUID();
        PreferencesUtil.set(APP_START_ID, APP_LAUNCH_ID);
    }

    public String getAppStartId() {
        // A null field means no id exists yet, so a new one is generated and saved. An empty
        // string is instead refilled from the stored preference.
        if (APP_LAUNCH_ID == null) {
            createAppStartId();
        }else if(TextUtils.isEmpty(APP_LAUNCH_ID)){
            APP_LAUNCH_ID = PreferencesUtil.getString(APP_START_ID);
        }
        return APP_LAUNCH_ID;
    }

    public void resetAppStartId() {
        APP_LAUNCH_ID = null;
    }
}
