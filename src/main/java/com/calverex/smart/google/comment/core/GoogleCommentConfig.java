/*
 * Decides whether to open ReviewGuideActivity, using remote switches from the
 * "googleComment:config" path and state kept in PreferencesGlobalUtil. checkConfigBeforeShow runs
 * a chain of gates in order and returns at the first that fails: feature enabled, version
 * supported, Google Play installed, master switch, excluded version, per-type switch, stored
 * version, done flag, time since install, and time since the last guide. The keys
 * config_version_code, config_is_done and config_comment_time are shared with ReviewGuideActivity,
 * which writes them when the guide opens.
 */
package com.calverex.smart.google.comment.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.google.comment.util.ActivityUtil;
import com.calverex.smart.google.comment.util.GoogleCommentHelper;
import com.calverex.smart.google.comment.view.activity.ReviewGuideActivity;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

public class GoogleCommentConfig {


    private static final class GoogleCommentConfigHolder {
        private static final GoogleCommentConfig instance = new GoogleCommentConfig();
    }


    public static GoogleCommentConfig getInstance() {
        return GoogleCommentConfigHolder.instance;
    }

    /**
     * Assigned only in checkConfigBeforeShow, so checkSwitchStatusByType needs that method to have
     * run first.
     */
    private ConfigValueGetter configGetter;

    /**
     * Writes the same two keys as ReviewGuideActivity.saveConfigState; both must keep the same key
     * names.
     */
    private void saveConfigState(int currentVersionCode, boolean isDone) {
        PreferencesGlobalUtil.setInt("config_version_code", currentVersionCode);
        PreferencesGlobalUtil.set("config_is_done", isDone);
    }


    /**
     * 请求后端配置，目前要获取的字段
     * versionCode 不显示弹窗的版本号
     * masterSwitch 总开关
     * deviceControlSwitch  设备
     * sceneSwitch  场景
     * serviceSwitch = 服务
     * timeInterval 安装到显示弹窗时间间隔，缺省设置3天
     */
    public void checkConfigBeforeShow(Context context, Bundle extras) {
        // Without extras there is no type to check and nothing to pass to the activity, so no
        // guide is shown.
        if (extras == null) {
            return;
        }

        int type = extras.getInt("type");
        // The field is set before the isEnabled check, so it is assigned even when that check then
        // returns early.
        configGetter = ((TangramApiService) MicroContext.d().a(TangramApiService.class.getName())).path("googleComment:config");
        if (!GoogleCommentHelper.isEnabled()) {
            return;
        }
        int currentVersionCode = GoogleCommentHelper.getVersionCode(context);
        //版本支持，并且google play 有安装
        if (GoogleCommentHelper.isVersionSupported() && GoogleCommentHelper.isGooglePlayInstalled(context)) {
            boolean masterSwitch = configGetter.valueBoolean("masterSwitch", false);
            // Days that must pass between install and the first guide; 3 is the fallback when the
            // config holds no value.
            int timeInterval = configGetter.valueInt("timeInterval", 3);
            //这个版本后续全部适配，不需要显示review
            int notSupportVersionCode = configGetter.valueInt("versionCode", 0);
            //master switch open
            if (masterSwitch) {
                // A remote versionCode equal to the running build's version code suppresses the
                // guide for that build.
                if (notSupportVersionCode == currentVersionCode) {
                    return;
                }
                // Type 1, 2 or 3 selects the device-control, scene or service switch; any other
                // type lands in the else branch.
                if (checkSwitchStatusByType(type)) {
                    //对比顺序：remote 优化，新版本重新配置，保存当前versionCode,保存isSettingDone=false
                    int shpVersionCode = PreferencesGlobalUtil.getInt("config_version_code");
                    //实际版本号比留存的小，不再处理
                    if (shpVersionCode != 0 && currentVersionCode < shpVersionCode) {
                        // Example: stored 105 and running 104 returns here, so a downgrade shows
                        // nothing. A stored 0 means nothing was saved yet and skips this check.
                        return;
                    }

                    //当前上次版本号为0，表示第一次请求数据
                    if (shpVersionCode == 0) {
                        //先保存一次版本号，后面再过滤
                        saveConfigState(currentVersionCode, false);
                    } else if (currentVersionCode > shpVersionCode) {
                        //新版本，保存versionCode和isSettingDone=false
                        saveConfigState(currentVersionCode, false);
                    }

                    //已经操作过，不再显示配置
                    if (PreferencesGlobalUtil.getBoolean("config_is_done")) {
                        // A stored 0 or a newer running version (105 to 106) saves the running
                        // version with config_is_done false, which allows the guide again; equal
                        // versions leave state as it is. After ReviewGuideActivity stores true,
                        // only a higher version code clears it.
                        L.i("GoogleCommentConfig", "checkConfigBeforeShow: isSettingDone");
                        return;
                    }

                    //比对安装到现在的时间间隔
                    long installTime = GoogleCommentHelper.getInstallTime(context);
                    // Example: timeInterval 3 gives 3 * 86400000 = 259,200,000 ms, so an install
                    // from 2 days ago (172,800,000 ms) returns below. The long literal makes the
                    // product a long, so large day counts cannot overflow int.
                    long duration = System.currentTimeMillis() - installTime;
                    L.i("GoogleCommentConfig", "checkConfigBeforeShow  duration=" + duration);
                    //安装时间未超过配置的天数
                    if (duration < timeInterval * 86400000L) {
                        L.i("GoogleCommentConfig", "checkConfigBeforeShow: The time interval is not satisfied  duration=" + duration);
                        return;
                    }
                    // ReviewGuideActivity.onCreate writes config_comment_time when the guide
                    // opens; 15 days is 1,296,000,000 ms.
                    long lastCommentTime = PreferencesGlobalUtil.getLong("config_comment_time");
                    //两次评论时间间隔小于15天，不再显示
                    if (System.currentTimeMillis() - lastCommentTime < 86400000L * 15L) {
                        L.i("GoogleCommentConfig", "checkConfigBeforeShow: The time interval for two comments is less than 15 days");
                        return;
                    }
                    // The caller's extras, including type, are passed on so ReviewGuideActivity
                    // can pick its image and title.
                    Intent intent = new Intent(context, ReviewGuideActivity.class);
                    intent.putExtras(extras);
                    ActivityUtil.startActivityNewTask(context, intent);
                } else {
                    L.e("GoogleCommentConfig", "checkConfigBeforeShow  The operation type is not correct or the configuration center is not opened");
                }
            }
        } else {
            L.e("GoogleCommentConfig", "checkConfigBeforeShow: version is low or google play not install");
        }

    }


    /**
     * Reads the configGetter field set by checkConfigBeforeShow; a type other than 1, 2 or 3
     * leaves isOn false.
     */
    public boolean checkSwitchStatusByType(int type) {
        L.i("GoogleCommentConfig", "checkSwitchStatusByType  type=" + type);
        boolean isOn = false;
        switch (type) {
            case 1:
                isOn = configGetter.valueBoolean("deviceControlSwitch", false);
                break;
            case 2:
                isOn = configGetter.valueBoolean("sceneSwitch", false);
                break;
            case 3:
                isOn = configGetter.valueBoolean("serviceSwitch", false);
                break;
        }
        return isOn;
    }

    /**
     * 总开关有没有打开
     */
    public boolean isMasterSwitchOn() {
        // Unlike checkSwitchStatusByType, this builds its own getter, so it works without a prior
        // checkConfigBeforeShow and leaves the field untouched.
        ConfigValueGetter getter = ((TangramApiService) MicroContext.d().a(TangramApiService.class.getName())).path("googleComment:config");
        boolean masterSwitch = getter.valueBoolean("masterSwitch", false);

        return masterSwitch;
    }


}
