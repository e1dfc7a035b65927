/*
 * Implements LogUploaderService by forwarding each call. init goes to DotDogInit.build, login,
 * logout and both upload overloads go to static DotDog methods, and each builder accessor returns
 * the matching DotDogBuilder builder. The class keeps no state of its own, so all session and
 * upload behaviour lives in those classes. Every method wraps its single delegate call in
 * AppMethodBeat enter and exit markers, each with its own numeric id from 69821 to 69832, so every
 * call shows up as a separate span in the trace.
 */
package com.tuya.loguploader;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.loguploader.api.LogUploaderService;
import com.calverex.loguploader.api.UploadCallback;
import com.calverex.loguploader.api.builder.ClickBuilder;
import com.calverex.loguploader.api.builder.CrashBuilder;
import com.calverex.loguploader.api.builder.CustomBuilder;
import com.calverex.loguploader.api.builder.LogcatBuilder;
import com.calverex.loguploader.api.builder.NetworkBuilder;
import com.calverex.loguploader.api.builder.PageBuilder;
import com.calverex.loguploader.api.builder.ThingLogBuilder;
import com.calverex.loguploader.builder.DotDogBuilder;
import com.tuya.loguploader.init.DotDog;
import com.tuya.loguploader.init.DotDogInit;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class LogUploaderServiceImpl extends LogUploaderService {

    /**
     * 初始化
     *
     * @param application
     * @param key
     */
    @Override
    public void init(@NonNull Application application, @NonNull String key) {
        AppMethodBeat.i(69821);
        DotDogInit.build(application, key);
        AppMethodBeat.o(69821);
    }

    /**
     * 传入userId和token进行登录
     *
     * @param context
     * @param userId  用户ID
     * @param token   授权token
     */
    @Override
    public void login(@NonNull Context context, @NonNull String userId, @NonNull String token) {
        AppMethodBeat.i(69822);
        // The credentials go straight to DotDog.login, and this class stores neither userId nor
        // token.
        DotDog.login(context, userId, token);
        AppMethodBeat.o(69822);
    }

    /**
     * 登出
     *
     * @param context
     */
    @Override
    public void logout(@NonNull Context context) {

        AppMethodBeat.i(69823);
        // Logout needs only the context, and there is nothing local to clear because this class
        // holds no session state.
        DotDog.logout(context);
        AppMethodBeat.o(69823);
    }

    /**
     * 上传日志
     *
     * @param context
     * @param callback
     */
    @Override
    public void upload(@NonNull Context context, @Nullable UploadCallback callback) {
        AppMethodBeat.i(69824);
        DotDog.upload(context, callback);
        AppMethodBeat.o(69824);
    }

    /**
     * 上传日志
     *
     * @param context
     * @param urlParms
     * @param callback
     */
    @Override
    public void upload(@NonNull Context context, @NonNull HashMap<String, Serializable> urlParms, @Nullable UploadCallback callback) {
        AppMethodBeat.i(69825);
        // The urlParms map is handed on as is, so any extra parameters reach DotDog.upload
        // unchanged, and the callback may be null per its annotation.
        DotDog.upload(context, urlParms, callback);
        AppMethodBeat.o(69825);
    }

    @Override
    public ClickBuilder clickBuilder(@NonNull Context context) {
        AppMethodBeat.i(69826);
        // The builder is held in a local so the exit marker can run before it is returned, and the
        // other accessors follow the same pattern.
        ClickBuilder clickBuilder = DotDogBuilder.clickBuilder(context);
        AppMethodBeat.o(69826);
        return clickBuilder;
    }

    @Override
    public CrashBuilder crashBuilder(@NonNull Context context) {
        AppMethodBeat.i(69827);
        CrashBuilder crashBuilder = DotDogBuilder.crashBuilder(context);
        AppMethodBeat.o(69827);
        return crashBuilder;
    }

    @Override
    public CustomBuilder customBuilder(@NonNull Context context) {
        AppMethodBeat.i(69828);
        CustomBuilder customBuilder = DotDogBuilder.customBuilder(context);
        AppMethodBeat.o(69828);
        return customBuilder;
    }

    @Override
    public ThingLogBuilder tuyaLogBuilder(@NonNull Context context) {

        AppMethodBeat.i(69829);
        // The tuyaLogBuilder accessor is served by DotDogBuilder.thingLogBuilder, so both names
        // yield the same kind of builder.
        ThingLogBuilder tuyaLogBuilder = DotDogBuilder.thingLogBuilder(context);
        AppMethodBeat.o(69829);
        return tuyaLogBuilder;
    }

    @Override
    public LogcatBuilder logcatBuilder(@NonNull Context context) {
        AppMethodBeat.i(69830);
        LogcatBuilder builder = DotDogBuilder.logcatBuilder(context);
        AppMethodBeat.o(69830);
        return builder;
    }

    @Override
    public NetworkBuilder networkBuilder(@NonNull Context context) {
        AppMethodBeat.i(69831);
        NetworkBuilder builder = DotDogBuilder.networkBuilder(context);
        AppMethodBeat.o(69831);
        return builder;
    }

    @Override
    public PageBuilder pageBuilder(@NonNull Context context) {
        AppMethodBeat.i(69832);
        PageBuilder pageBuilder = DotDogBuilder.pageBuilder(context);
        AppMethodBeat.o(69832);
        return pageBuilder;
    }
}
