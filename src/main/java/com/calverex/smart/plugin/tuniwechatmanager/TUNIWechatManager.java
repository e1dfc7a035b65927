/*
 * Container plugin for WeChat features: binding the user's WeChat account, launching a WeChat mini
 * program, and reporting whether WeChat can be offered. Binding delegates to the social login
 * module and turns its listener into the success or error callbacks. Support requires both the
 * WeChat app being installed and WeChat appearing in the social login list for the user's region.
 */
package com.calverex.smart.plugin.tuniwechatmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.api.service.ICountrySelectService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwechatmanager.bean.MiniApp;
import com.calverex.smart.plugin.tuniwechatmanager.bean.WechatSupport;
import com.calverex.smart.social.login_base.keyutils.WechatLoginKeyUtils;
import com.calverex.smart.social.utils.SocialDataUtils;
import com.calverex.smart.social.utils.beans.SocialBean;
import com.calverex.smart.sociallogin_api.IThingWechatLogin;
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;
import com.calverex.smart.utils.CountryUtils;

import java.util.List;

/**
 * <h3>微信插件类</h3>
 */
public class TUNIWechatManager extends ThingBaseUniPlugin implements ITUNIWechatManagerSpec {

    public TUNIWechatManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    @WorkerThread
    public void bindWechat(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The login module may not provide WeChat login; in that case the call fails at once with
        // an internal error.
        IThingWechatLogin wechatLoginService = SocialLoginPluginManager.getWechatLogin();
        if (wechatLoginService != null){
            // Uses the current activity, the country code of the context and the configured WeChat
            // app id, and the listener results map one to one onto the plugin callbacks.
            wechatLoginService.login(getActivity(), CountryUtils.getCountryCode(getContext()), WechatLoginKeyUtils.getAppId(), true, new IThingSocialLoginListener() {
                @Override
                public void onSuccess() {
                    TUNIResultUtil.sendSuccess(successCallback);
                }

                @Override
                public void onError(String code, String error) {
                    // The login module's own error code and message are forwarded alongside the
                    // generic internal error.
                    TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR,code, error);
                }
            });
        }else {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR,"Wechat login is not supported");
        }
    }

    @Override
    public void gotoWechatMiniApp(@NonNull MiniApp miniApp, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Success is sent as soon as the launch request has been handed to the SDK; the return
        // value of sendReq is not used.
        gotoWechatMiniApp(miniApp);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void isSupportWechat(ITUNIChannelCallback<ThingPluginResult<WechatSupport>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        WechatSupport result = new WechatSupport();
        result.isSupport = isSupportWechat();
        TUNIResultUtil.sendSuccessData(successCallback, result);
    }

    private void gotoWechatMiniApp(@NonNull MiniApp miniApp) {
        // A new API object is created on each call, bound to the same app id that login uses.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), WechatLoginKeyUtils.getAppId());
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = miniApp.miniAppId;
        //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        if (!TextUtils.isEmpty(miniApp.path)) {
            launchMiniProgramReq.path = miniApp.path;
        }
        // Copied unchanged from the caller, so its values must be ones the WeChat SDK accepts.
        launchMiniProgramReq.miniprogramType = miniApp.miniProgramType;
        wxapi.sendReq(launchMiniProgramReq);
    }

    /**
     * 是否支持微信
     */
    private boolean isSupportWechat() {
        Context ctx = getContext();
        // The install check comes first, so the region and social list lookups run only when
        // WeChat is present.
        if(!doesWechatAppInstall(ctx)){
            return false;
        }
        ICountrySelectService service = MicroContext.getService(CountrySelectService.class.getName());
        // Without a country selection service, the user is treated as not overseas.
        boolean hasOverseas = false;
        if (service != null) {
            hasOverseas = service.isOverseas(ctx);
        }
        // The social list differs by region; for example, if the overseas list has no
        // "social_wechat" entry, this returns false even with WeChat installed.
        List<SocialBean> socialBeans = SocialDataUtils.getSocialList(hasOverseas);
        boolean wechatInside = false;

        // An empty list leaves wechatInside false; the loop stops at the first WeChat entry.
        for (SocialBean item : socialBeans) {
            if ("social_wechat".equals(item.getType())) {
                wechatInside = true;
                break;
            }
        }
        return wechatInside;
    }

    /**
     * 判断设备上是否安装微信
     */
    private boolean doesWechatAppInstall(Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mm",
                    16384);
            // getPackageInfo throws NameNotFoundException for a missing package; that and any
            // other exception end in the false below.
            return info != null;
        } catch (Exception e) {
        }
        return false;
    }

}
