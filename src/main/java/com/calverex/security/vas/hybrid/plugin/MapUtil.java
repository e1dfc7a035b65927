package com.calverex.security.vas.hybrid.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class MapUtil {

  /**
   * 在主线程中打开地图页面
   *
   * @param context  上下文
   * @param url      地图页面的路由地址
   * @param bundle   跳转的参数
   * @param hashCode 请求码
   */
  private static void openUrl(final HybridContext context, final String url, final Bundle bundle, final int hashCode) {
    openUrl(context, url, bundle, hashCode, null);
  }

  private static void openUrl(final HybridContext context, final String url, final Bundle bundle, final int hashCode, final CompletionHandler<Object> callback) {
    // Silently does nothing for an empty url or an absent activity, and the caller's callback then
    // never fires.
    if (!TextUtils.isEmpty(url) && context != null && context.getActivity() != null) {
      context.runOnUiThread(new Runnable() {
        public void run() {
          // A leading "fenrira" scheme, case-insensitive, is swapped for the router's scheme.
          // Other urls pass through unchanged.
          String fakeUrl = url.replaceFirst("^(?i)thingsmart", UrlRouter.getScheme());
          try {
            // Routing errors complete the H5 callback, if one was given.
            UrlRouter.executeForResult(context.getActivity(), fakeUrl, bundle, hashCode);
          } catch (Exception e) {
            if (callback != null) {
              callback.complete();
            }
          }

        }
      });
    }
  }

  /**
   * 注册地图结果回调后打开地图页面
   *
   * @param context  上下文
   * @param url      地图页面的路由地址
   * @param bundle   跳转的参数
   * @param hashCode 请求码
   * @param callback 回调
   */
  public static void openMapForResult(final HybridContext context, final String url, final Bundle bundle, final int hashCode, final CompletionHandler<Object> callback) {
    // The listener is registered before the page opens, so the result cannot arrive before it. It
    // is added on every call and never removed here.
    if (context != null) {
      context.runOnUiThread(new Runnable() {
        public void run() {
          MapCallBack mapCallBack = new MapCallBack(context, callback);
          context.addActivityEventListener(mapCallBack);
          MapUtil.openUrl(context, url, bundle, hashCode, callback);
        }
      });
    }
  }
}
