/*
 * Opens a WeChat mini program page for authorization, passing this app's key, package name and an
 * encrypted timestamp as query parameters. The key follows the same
 * loginPromptText-then-verifyPromptText rule as getQQMusicQQMiniProgramAuthParams. The IWXAPI
 * instance is built with the wxAppKey value from ThirdPartyTool.
 */
package com.calverex.smart.plugin.tuniqqmusicmanager;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;

import java.net.URLEncoder;

public class WxAuthAgent {


    public static void launchAuthMiniProgram(Activity activity) {
        String appId = activity.getString(R.string.loginPromptText);
        if(TextUtils.isEmpty(appId)){
            appId = activity.getString(R.string.verifyPromptText);
        }
        String packageName = activity.getPackageName();
        String encryptString = OpenIDHelper.encrypt(String.valueOf(System.currentTimeMillis()));

        IWXAPI api = WXAPIFactory.createWXAPI(activity, ThirdPartyTool.getString("wxAppKey"));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始 gh 号，可通过接口或者小程序管理后台获取。
        // Only encryptString is URL-encoded, so characters such as + or = in it survive the query
        // string; appId and packageName are inserted as they are.
        String path = "pages/auth/auth?appId="+appId+"&packageName="+packageName+"&encryptString="+ URLEncoder.encode(encryptString);
        req.path = path; // 小程序页面的路径，可以为空字符串。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 填 0 为正式版，1 为测试版，2 为体验版。
        api.sendReq(req);
    }
}
