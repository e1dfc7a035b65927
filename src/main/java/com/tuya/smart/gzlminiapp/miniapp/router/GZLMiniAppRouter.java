/*
 * Fills a bundle with the mini app id, page path, query values and device data, then opens the app
 * with null info, unlike the add router, which fetches the info first. In online mode it proceeds
 * only with fromDebugTool and takes miniAppId from ExternalConfig. Offline it needs a uniqueCode,
 * which is copied to extraId, or a url parsed by parseMiniAppUrl; without either it logs and
 * returns. A device taken from the first devIds entry then overrides extraId.
 */
package com.tuya.smart.gzlminiapp.miniapp.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Set;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.DeviceHelper;
import unnamed.ExternalConfig;
import unnamed.MiniAppLauncher;

public class GZLMiniAppRouter extends ModuleApp {
    @Override
    public void route(final Context context, String url, Bundle bundle, int requestCode) {
        if (bundle == null) {
            // A null bundle is replaced so the puts below work.
            bundle = new Bundle();
        }
        if (!ExternalConfig.isOnlineMode()
                || bundle.containsKey("fromDebugTool")) {

            DeviceBean deviceBean;


            //以下两种方式获取uniqueCode和mini app url
            if (ExternalConfig.isOnlineMode()) {
                bundle.putString("miniAppId", ExternalConfig.miniAppId);
            } else {
                String uniqueCode = null;
                String miniAppUrl = null;
                // uniqueCode wins; when both keys are present the url is ignored.
                if (bundle.containsKey("uniqueCode")) {
                    uniqueCode = bundle.getString("uniqueCode", "");
                    bundle.putString("extraId", uniqueCode);
                } else if (bundle.containsKey("url")) {
                    miniAppUrl = bundle.getString("url", "");
                    if (!TextUtils.isEmpty(miniAppUrl)) {
                        parseMiniAppUrl(miniAppUrl, bundle);
                    }
                }
                // A uniqueCode key with an empty value leaves uniqueCode "" and miniAppUrl null,
                // so routing stops here.
                if (TextUtils.isEmpty(uniqueCode) && TextUtils.isEmpty(miniAppUrl)) {
                    L.e("MiniAppCheck", "----uniqueCode or mini app url is  null---");
                    return;
                }
            }
            // Runs in online mode too.
            deviceBean = resolveDevice(bundle);
            if (deviceBean != null) {
                L.i("MiniAppCheck", "----deviceBean is not null---");
                // This overwrites an extraId set from uniqueCode.
                bundle.putString("extraId", deviceBean.getDevId());
                bundle.putString("productId", deviceBean.productId);
                bundle.putLong("timestamp", deviceBean.i18nTime);
            }

            MiniAppLauncher.INSTANCE.openMiniApp(context, bundle, deviceBean, null);
        } else {
            Toast.makeText(context, "在线模式只能从调试入口进入小程序", Toast.LENGTH_SHORT).show();
        }
    }

    public final DeviceBean resolveDevice(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        List<String> devIds = bundle.getStringArrayList("devIds");
        if (devIds != null && !devIds.isEmpty()) {
            // Only the first id is used; an empty first id means no device.
            String deviceId = devIds.get(0);
            if (TextUtils.isEmpty(deviceId)) {
                return null;
            }
            DeviceBean deviceBean = DeviceHelper.getDeviceBean(deviceId);
            return deviceBean;
        }
        return null;
    }


    public final void parseMiniAppUrl(String miniAppUrl, Bundle bundle) {
        if (!TextUtils.isEmpty(miniAppUrl)) {
            //miniAppUrl的 host为 miniAppId, path 为某一个小程序内的页面
            Uri uri = Uri.parse(!miniAppUrl.startsWith("godzilla://") ? "godzilla://" + miniAppUrl : miniAppUrl);
            if (uri != null) {
                bundle.putString("miniAppId", uri.getHost());
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    bundle.putString("path", path.startsWith("/") ? path.substring(1) : path);
                }
                Set<String> paramKeys = uri.getQueryParameterNames();
                if (paramKeys != null) {
                    for (String paramKey : paramKeys) {
                        // Query values become bundle keys, so ?path=y overwrites the path set
                        // above.
                        bundle.putString(paramKey, uri.getQueryParameter(paramKey));
                    }
                }
            } else {
                // 默认设置为小程序id
                bundle.putString("miniAppId", miniAppUrl);
            }
        }
    }
}
