/*
 * Extends LogUploaderService by delegating each method to the uploader's static entry points. Each
 * builder getter returns the matching DotDogBuilder builder for the given context. init builds the
 * uploader with the application and app ID, and login and logout pass straight to DotDog. Both
 * upload overloads pass the optional message map and callback through unchanged. No state is held
 * here, and @Keep keeps the class from being removed or renamed during shrinking.
 */
package com.tuya.smart.logupload;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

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

  @Override
  public ClickBuilder clickBuilder(Context context) {
    return DotDogBuilder.clickBuilder(context);
  }

  @Override
  public CrashBuilder crashBuilder(Context context) {
    return DotDogBuilder.crashBuilder(context);
  }

  @Override
  public CustomBuilder customBuilder(Context context) {
    return DotDogBuilder.customBuilder(context);
  }

  @Override
  public void init(Application application, String appId) {
    DotDogInit.build(application, appId);
  }

  @Override
  public LogcatBuilder logcatBuilder(Context context) {
    return DotDogBuilder.logcatBuilder(context);
  }

  @Override
  public void login(Context context, String userId, String userName) {
    DotDog.login(context, userId, userName);
  }

  @Override
  public void logout(Context context) {
    DotDog.logout(context);
  }

  @Override
  public NetworkBuilder networkBuilder(Context context) {
    return DotDogBuilder.networkBuilder(context);
  }

  @Override
  public PageBuilder pageBuilder(Context context) {
    return DotDogBuilder.pageBuilder(context);
  }

  /**
   * Returns DotDogBuilder.thingLogBuilder, the same builder AppStartPipeLine.reportLog commits
   * leveled logs to.
   */
  @Override
  public ThingLogBuilder tuyaLogBuilder(Context context) {
    return DotDogBuilder.thingLogBuilder(context);
  }

  @Override
  public void upload(Context context, UploadCallback uploadCallback) {
    DotDog.upload(context, uploadCallback);
  }

  @Override
  public void upload(Context context, HashMap<String, Serializable> messages, UploadCallback uploadCallback) {
    // The messages map uses keys such as "feedback" and "extra", as built by LogJSComponent and
    // LogUploadModuleApp.
    DotDog.upload(context, messages, uploadCallback);
  }
}
