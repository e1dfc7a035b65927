/*
 * Abstract service contract for the log uploader. It is set up with an application and key, binds
 * or clears a user, hands out one builder per event kind, and uploads collected logs, with
 * progress reported through UploadCallback. Each factory returns an api builder interface, so
 * callers fill fields through chained setters and finish with commit.
 */
package com.tuya.loguploader.api;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.ClickBuilder;
import com.calverex.loguploader.api.builder.CrashBuilder;
import com.calverex.loguploader.api.builder.CustomBuilder;
import com.calverex.loguploader.api.builder.LogcatBuilder;
import com.calverex.loguploader.api.builder.NetworkBuilder;
import com.calverex.loguploader.api.builder.PageBuilder;
import com.calverex.loguploader.api.builder.ThingLogBuilder;
import com.calverex.loguploader.api.UploadCallback;

import java.io.Serializable;
import java.util.HashMap;

import com.calverex.smart.api.service.MicroService;

@Keep
public abstract class LogUploaderService extends MicroService {


    /**
     * 日志上传平台初始化。
     */
    public abstract void init(Application application, String appKey);


    /**
     * 关联用户UID。
     */
    public abstract void login(Context ctx, String uid, String userName);


    /**
     * 登出时调用。
     */
    public abstract void logout(Context ctx);


    /**
     * Each builder factory takes a Context, which the builder keeps so that commit can find where
     * to emit.
     */
    public abstract PageBuilder pageBuilder(Context ctx);

    /**
     * 点击事件。
     */
    public abstract ClickBuilder clickBuilder(Context context);

    public abstract CrashBuilder crashBuilder(Context ctx);

    public abstract NetworkBuilder networkBuilder(Context ctx);

    public abstract ThingLogBuilder tuyaLogBuilder(Context ctx);

    /**
     * 输出 Android Logcat Log。
     */
    public abstract LogcatBuilder logcatBuilder(Context ctx);

    public abstract CustomBuilder customBuilder(Context ctx);


    /**
     * 上传日志文件。
     */
    public abstract void upload(Context ctx, UploadCallback callback);

    /**
     * Overload of upload that also takes a map of Serializable extra values along with the
     * callback.
     */
    public abstract void upload(Context ctx, HashMap<String, Serializable> data, UploadCallback callback);

}
