/*
 * Runs at app start as a pipeline step whose run calls registerCallbacks. In the main process
 * only, that method connects three sources to the log uploader's builders. API success and failure
 * events become network records, Java crashes become crash and logcat records, and SDK log lines
 * at INFO or above become leveled log records. Each network record carries a URL, a success flag,
 * an optional exception text and the network type that ConnectivityManager reports at that moment.
 * If a user is already logged in when registration happens, LogUtils.onLogin is called once.
 */
package com.calverex.smart.logupload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.calverex.loguploader.api.builder.ThingLogBuilder;
import com.calverex.loguploader.builder.DotDogBuilder;
import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.android.network.api.IApiEvent;
import com.calverex.smart.android.network.stat.ApiEvent;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.crashcaught.ICrashCallback;
import com.tuya.smart.crashcaught.TuyaCrash;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import unnamed.LogUtils;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.MicroContext;

public class AppStartPipeLine extends AbstractPipeLineRunnable {
  public final void registerCallbacks() {
    // Returns early in any other process, so none of the listeners below are registered there.
    if (!LauncherApplicationAgent.i().isMainProcess()) {
      return;
    }
    ApiEvent.registerApiEvent(new IApiEvent() {

      // Success and failure are handled alike. Only Map payloads are forwarded, because
      // reportNetworkEvent reads the url, success and exception keys from them.
      @Override public <T> void onFailure(T t) {
        if(t instanceof Map) {
          AppStartPipeLine.this.reportNetworkEvent((Map) t);
        }
      }

      @Override public <T> void onSuccess(T t) {
        if(t instanceof Map) {
          AppStartPipeLine.this.reportNetworkEvent((Map) t);
        }
      }
    });
    TuyaCrash.registerJavaCrashCallback(new ICrashCallback() {
      @Override public void onResult(@NotNull String dumpFilePath, @NotNull String signal,
        @NotNull String crashMsg) {
        // Removes the stack header and, when a logcat section follows a blank line, keeps only the
        // text before it; "java stacktrace:\nat A\n\nlogcat:\nX" becomes "at A".
        String stackDetail = crashMsg.replace("java stacktrace:\n", "");
        if (stackDetail.contains("\n\nlogcat:\n")) {
          String[] arr = stackDetail.split("\n\nlogcat:\n");
          if (arr.length > 0) {
            stackDetail = arr[0];
          }
        }

        // The crash record gets the trimmed stack, and a separate logcat record is committed right
        // after it.
        DotDogBuilder.crashBuilder(MicroContext.getApplication())
          .stack(stackDetail).commit();
        DotDogBuilder.logcatBuilder(MicroContext.getApplication()).commit();
      }
    });
    // Interception is registered at DEBUG, but the filter below drops empty tags or messages and
    // anything under INFO, so only INFO, WARN, ERROR and higher priorities reach reportLog.
    ThingHomeSdk.setLogInterception(Log.DEBUG, new ILogInterception() {
      @Override
      public void log(int loglevel, String tag, String msg) {
        if(TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
          return;
        }
        if(loglevel >= Log.INFO) {
          AppStartPipeLine.this.reportLog(loglevel, tag, msg);
        }
      }
    });
    // Both checks must pass; a logged-in flag with a null user does not trigger onLogin.
    if(ThingHomeSdk.getUserInstance().isLogin() && ThingHomeSdk.getUserInstance().getUser() != null) {
      LogUtils.onLogin(MicroContext.getApplication());
    }
  }

  /**
   * Joins type name, a space, subtype name and extra info with no separator after the subtype. It
   * returns null when there is no service or no active network, or when the lookup throws.
   */
  public final String getNetworkType(Context context) {
    String netType = null;
    ConnectivityManager connMgr = (ConnectivityManager)
      context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connMgr != null) {
      try {
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null) {
          String extraInfo = info.getExtraInfo() == null ? "" : info.getExtraInfo();
          netType = info.getTypeName() + " " + info.getSubtypeName() +  extraInfo;
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return netType;
  }

  public final void reportLog(int loglevel, String tag, String msg) {
    // Maps Android priorities to uploader levels: WARN to Warn, ERROR to Error, and DEBUG, INFO or
    // any other value, such as ASSERT, to Info.
    ThingLogBuilder.Level logLevel = ThingLogBuilder.Level.Info;
    switch (loglevel) {
      case Log.DEBUG:
        break;
      case Log.INFO:
        break;
      case Log.WARN:
        logLevel = ThingLogBuilder.Level.Warn;
        break;
      case Log.ERROR:
        logLevel = ThingLogBuilder.Level.Error;
        break;
    }
    DotDogBuilder.thingLogBuilder(MicroContext.getApplication()).level(logLevel).tag(tag).msg(msg).commit();
  }

  public final void reportNetworkEvent(Map data) {
    if(data != null) {
      // Events without a non-null url or without a success key are dropped; a missing or null
      // exception becomes an empty error string.
      if(!data.containsKey("url") || data.get("url") == null || !data.containsKey("success")) {
        return;
      }
      String url = data.get("url").toString();
      boolean isSuccess = (Boolean) data.get("success");
      String error = "";
      if(data.containsKey("exception") && data.get("exception") != null) {
        error = data.get("exception").toString();
      }

      // The network type is read at report time, so it is null when no network is active.
      DotDogBuilder.networkBuilder(MicroContext.getApplication())
        .url(url)
        .networkType(getNetworkType(MicroContext.getApplication()))
        .success(isSuccess)
        .error(error)
        .commit();
    }
  }

  @Override
  public void run() {
    registerCallbacks();
  }
}
