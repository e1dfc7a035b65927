/*
 * Module entry point for log uploads. route launches an activity registered in routeMap. For the
 * "upload_log_action" action, it dispatches on the bundle's "action" string to either an immediate
 * upload or a confirmation dialog that uploads on confirm. Each upload sends a feedback built from
 * the bundle's content plus extra info, and shows a loading indicator from onStart until success
 * or failure. invokeEvent forwards global user login and logout events to LogUtils.
 */
package com.tuya.smart.logupload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.calverex.loguploader.api.UploadCallback;
import com.tuya.loguploader.init.DotDog;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.Serializable;
import java.util.HashMap;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.LogUtils;
import unnamed.R;
import com.calverex.smart.api.MicroContext;

public class LogUploadModuleApp extends ModuleApp {

  /**
   * Maps route actions to activity classes. It is created empty in the static block, and route
   * checks it before the upload action.
   */
  public static final HashMap<String, Class<? extends Activity>> routeMap;

  public final void doUpload(final Context context, Bundle bundle) {
    // A missing content key passes an empty string to createFeedback.
    String content = bundle.getString("content", "");
    HashMap<String, Serializable> args = new HashMap<>();
    args.put("feedback", LogUtils.createFeedback(content));
    args.put("extra", LogUtils.buildExtraInfo(context));
    DotDog.upload(context, args, new UploadCallback() {
      @Override public void onFailed(String errorCode, String errorMsg) {
        ProgressUtils.hideLoading();
        // When the error message contains the app's files directory path, the success toast is
        // shown instead of an error. Any other failure, including an empty message, goes to
        // NetworkErrorHandler.
        if (!TextUtils.isEmpty(errorMsg) &&(errorMsg.contains(context.getFilesDir().getAbsolutePath()))) {
          Toast.makeText(context, R.success, Toast.LENGTH_SHORT)
              .show();
        } else {
          NetworkErrorHandler.showError(context, errorCode, errorMsg);
        }
      }

      @Override public void onStart() {
        ProgressUtils.showLoading(context);
      }

      @Override public void onSuccess() {
        ProgressUtils.hideLoading();
        Toast.makeText(context, R.success, Toast.LENGTH_SHORT)
            .show();
      }
    });
  }

  public final void handleAction(Context context, Bundle bundle) {
    String action = bundle.getString("action", "");
    // Unknown or missing actions reach the empty default and do nothing.
    switch (action) {
      case "doLogUpload":
        doUpload(context, bundle);
        break;
      case "showLogUploadDialog":
        showUploadDialog(context, bundle);
        break;
      default:
    }
  }

  public final void showUploadDialog(final Context context, final Bundle bundle) {
    // A null context returns before any resource lookup, so no dialog is shown.
    if (context == null) {
      return;
    }
    String dialogTitle = context.getString(R.action_upload_log);

    StringBuilder contentBuilder = new StringBuilder();
    String uploadTip = context.getString(R.log_upload_content);
    contentBuilder.append(uploadTip);

    // The text adds version(build) and SDK version, then a short commit, client ID and account,
    // each of the last three skipped when empty.
    contentBuilder.append("\nApp Version: ");
    contentBuilder.append(LogUtils.getAppVersion(context));
    contentBuilder.append("(");
    contentBuilder.append(LogUtils.getBuildNumber(context));
    contentBuilder.append(")");

    // sdk version, app id
    contentBuilder.append("\nSDK Version: ");
    contentBuilder.append(FenriRaNetWork.mSdkVersion);

    String commitId = context.getString(R.build_commitid);

    if (!TextUtils.isEmpty(commitId)) {
      contentBuilder.append("\nCommit ID: ");
      // Keeps the first seven characters; "a1b2c3d4e5 build time: T" shows "a1b2c3d" followed by
      // "(T)".
      if (commitId.length() >= 7) {
        contentBuilder.append(commitId.substring(0, 7));
      } else {
        contentBuilder.append(commitId);
      }

      if (commitId.contains(" build time: ")) {
        String[] arr = commitId.split(" build time: ");
        if (arr.length > 1) {
          String build = arr[1];
          contentBuilder.append("(");
          contentBuilder.append(build);
          contentBuilder.append(")");
        }
      }
    }

    if (!TextUtils.isEmpty(FenriRaNetWork.mAppId)) {
      contentBuilder.append("\nClient ID: ");
      contentBuilder.append(FenriRaNetWork.mAppId);
    }

    String account = LogUtils.getUserAccount();
    if (!TextUtils.isEmpty(account)) {
      contentBuilder.append("\nUser Account: ");
      contentBuilder.append(account);
    }

    String confirmText = context.getString(R.action_upload_log);
    String cancelText = context.getString(R.cancel);
    FamilyDialogUtils.showBaseDialog(
        context,
        dialogTitle,
        contentBuilder.toString(),
        confirmText,
        cancelText,
        false, new BooleanConfirmAndCancelListener() {
          // Confirm reuses the same bundle, so the upload carries that bundle's content.
          @Override public boolean onConfirm(Object o) {
            LogUploadModuleApp.this.doUpload(context, bundle);
            return true;
          }

          @Override public boolean onCancel(Object o) {
            return true;
          }
        });
  }

  @Override
  public void invokeEvent(String type, Bundle params) {
    if (TextUtils.equals(type, "global_user_event")) {
      // A missing login flag reads as false and is handled as a logout.
      boolean login = params.getBoolean("login");

      if(login){
        LogUtils.onLogin(MicroContext.getApplication());
      }else {
        LogUtils.onLogout(MicroContext.getApplication());
      }
    }
  }

  @Override
  public void route(Context context, String action, Bundle parameters, int requestCode) {
    if (routeMap.containsKey(action)) {
      Class<? extends Activity> targetActivity = routeMap.get(action);
      // A key mapped to a null class stops routing without starting anything.
      if (targetActivity == null) {
        return;
      }
      Intent intent = new Intent(context, targetActivity);
      // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
      // startActivityForResult is used only when the context is an activity and the request code
      // is positive.
      boolean isActivity = context instanceof Activity;
      if (!isActivity) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      intent.putExtras(parameters);
      if (isActivity && requestCode > 0) {
        ((Activity) context).startActivityForResult(intent, requestCode);
      } else {
        context.startActivity(intent);
      }
    } else if ("upload_log_action".equals(action)) {
      handleAction(context, parameters);
    }
  }

  static {
    routeMap = new HashMap<>();
  }
}
