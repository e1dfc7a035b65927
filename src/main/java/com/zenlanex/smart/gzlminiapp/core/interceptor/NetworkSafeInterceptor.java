/*
 * Screens mini-app calls to the network request, file upload, file download and two api request
 * managers against whitelists before they run. Each call is keyed as module.method. Request,
 * upload and download calls are judged by the host of their url, and the two api managers by their
 * api name. handle answers synchronously with NEXT or CONSUMED, while continueAsync runs the same
 * checks and answers through proceed or interrupt. Whitelists come from the attached MiniApp once
 * onAttachApp has set one, otherwise from the AuthControl taken from the app info, which
 * onAppInfoChanged refreshes; every rejection reports a TUNIPluginError to the caller's callback.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtilsKt;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 对网络请求、上传、下载的域名以及 api 请求做白名单校验
 */
public class NetworkSafeInterceptor extends BaseInterceptor {

    /**
     * Attached app, null until onAttachApp supplies one. While it is null every whitelist comes
     * from authControl, otherwise from the GZLFunctionalUtilsKt helpers that read this app.
     */
    private MiniApp miniApp;

    /**
     * Supplies the program id, version code and channel used for the debug bypass, the domain
     * access check and url recording; onAppInfoChanged replaces it as a whole.
     */
    private MiniAppInfo miniAppInfo;

    private boolean enabled = true;

    /**
     * Kept non-null: the constructor substitutes an empty AuthControl when the info has none, and
     * onAppInfoChanged only assigns a non-null value, so a later info without one keeps the
     * previous lists.
     */
    private AuthControl authControl;

    public NetworkSafeInterceptor(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
        authControl = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        if (authControl == null) {
            authControl = new AuthControl();
        }
    }

    @Override
    public DealAction handle(@NonNull InterceptorInfo interceptorInfo, @Nullable final IGZLResultCallback2<String> callback) {
        // Programs with debug enabled, and infos flagged to skip the check, bypass every rule and
        // pass the call on untouched.
        if (GZLDebugUtil.instance.isDebugEnabled(miniAppInfo.getMiniProgramId())|| miniAppInfo.isSkipNetworkSafeCheck())  {
            return DealAction.NEXT;
        }
        // Module TUNINetworkManager with method request gives TUNINetworkManager.request; any
        // signature not listed below passes through.
        String signature = interceptorInfo.module + "." + interceptorInfo.method;
        switch (signature) {
            case "TUNINetworkManager.request":
                //域名配置
                List<String> domainList =  (miniApp == null ? authControl.getLegalRequestDomainNameList() : GZLFunctionalUtilsKt.getRequestDomainWhiteList(miniApp));
                // Request, upload and download check the url host against a domain list; the Atop
                // case takes the same path with checkDomain false, so its api name goes through
                // the domain matcher instead.
                return checkRequestTarget(interceptorInfo.params, true, domainList, callback);
            case "TUNIUploadFileManager.uploadFile":
                //域名配置
                List<String> domainUploadList = (miniApp == null ? authControl.getLegalUploadFileDomainNameList() : GZLFunctionalUtilsKt.getUploadDomainWhiteList(miniApp));
                return checkRequestTarget(interceptorInfo.params, true, domainUploadList, callback);
            case "TUNIDownloadFileManager.downloadFile":
                //域名配置
                List<String> downloadDomainList = miniApp == null ? authControl.getLegalDownloadFileDomainNameList() : GZLFunctionalUtilsKt.getDownloadDomainWhiteList(miniApp);
                return checkRequestTarget(interceptorInfo.params, true, downloadDomainList, callback);
            case "TUNIAPIRequestManager.apiRequestByAtop":
                //api配置
                List<String> atopApiList = miniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.getApiWhiteList(miniApp);
                return checkRequestTarget(interceptorInfo.params, false, atopApiList, callback);
            case "TUNIMiniHighwayManager.apiRequestByHighway":
                //api配置
                List<String> apiList = miniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.getApiWhiteList(miniApp);
                // Only the highway case also accepts sub-APIs of whitelisted entries, through
                // checkApiAllowed.
                return checkApiAllowed(interceptorInfo.params, apiList, callback);
            default:
                break;
        }

        return DealAction.NEXT;
    }

    /**
     * Callback form of handle: the same bypass and routing, but each outcome is reported as
     * proceed for a pass or interrupt after the error callback, instead of a returned DealAction.
     */
    @Override
    public void continueAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable final IGZLResultCallback2<String> callback, @NonNull final InterceptorCallback interceptorCallback) {
        if (GZLDebugUtil.instance.isDebugEnabled(miniAppInfo.getMiniProgramId()) || miniAppInfo.isSkipNetworkSafeCheck()) {
            interceptorCallback.proceed();
            return;
        }
        String signature = interceptorInfo.module + "." + interceptorInfo.method;
        switch (signature) {
            case "TUNINetworkManager.request":
                //域名配置
                List<String> domainList =  (miniApp == null ? authControl.getLegalRequestDomainNameList() : GZLFunctionalUtilsKt.getRequestDomainWhiteList(miniApp));
                checkAndProceed(interceptorInfo.params, true, domainList, callback, interceptorCallback);
                break;
            case "TUNIUploadFileManager.uploadFile":
                //域名配置
                List<String> domainUploadList = (miniApp == null ? authControl.getLegalUploadFileDomainNameList() : GZLFunctionalUtilsKt.getUploadDomainWhiteList(miniApp));
                checkAndProceed(interceptorInfo.params, true, domainUploadList, callback, interceptorCallback);
                break;
            case "TUNIDownloadFileManager.downloadFile":
                //域名配置
                List<String> downloadDomainList = miniApp == null ? authControl.getLegalDownloadFileDomainNameList() : GZLFunctionalUtilsKt.getDownloadDomainWhiteList(miniApp);
                checkAndProceed(interceptorInfo.params, true, downloadDomainList, callback, interceptorCallback);
                break;
            case "TUNIAPIRequestManager.apiRequestByAtop":
                //api配置
                List<String> atopApiList = miniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.getApiWhiteList(miniApp);
                checkAndProceed(interceptorInfo.params, false, atopApiList, callback, interceptorCallback);
                break;
            case "TUNIMiniHighwayManager.apiRequestByHighway":
                //api配置
                List<String> apiList = miniApp == null ? authControl.getAuthApiList() : GZLFunctionalUtilsKt.getApiWhiteList(miniApp);
                checkApiAndProceed(interceptorInfo.params, apiList, callback, interceptorCallback);
                break;
            default:
                // Unrecognised signatures still have to be released with proceed, the counterpart
                // of NEXT in handle.
                interceptorCallback.proceed();
                break;
        }
    }

    @Override
    public String getResultPath(@NonNull @NotNull InterceptorInfo interceptorInfo) {
        // Returns the result unchanged; this interceptor only screens calls before they run.
        return interceptorInfo.result;
    }

    @Override
    public void onAttachApp(MiniApp miniApp) {
        // From here on each check reads its whitelist from this app rather than from authControl.
        this.miniApp = miniApp;
    }

    @Override
    public void onAppInfoChanged(@NonNull MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
        AuthControl authControl1 = miniAppInfo != null ? miniAppInfo.getAuthControlVO() : null;
        if (authControl1 != null) {
            authControl = authControl1;
        }
    }

    /**
     * Returns NEXT when no app info is set or the target passes both stages; otherwise it reports
     * an error to appCallback and returns CONSUMED. Stage one looks the target up with
     * isDomainInWhiteList. Stage two, for domains only, gets a type attribute from
     * checkDomainAccess and rejects with MINIAPP_INVALID_DOMAIN when isTypeSupported accepts that
     * attribute.
     */
    private DealAction checkRequestTarget(String params, boolean checkDomain, List<String> whiteList,
                                          @Nullable final IGZLResultCallback2<String> appCallback) {
        if (miniAppInfo == null) {
            return DealAction.NEXT;
        }
        // The target is the url host for domain checks and the api field otherwise; parseUrlHost
        // also records the url.
        String target = checkDomain ? parseUrlHost(params) : parseApiName(params);
        boolean isLegal = DomainCheckUtils.isDomainInWhiteList(whiteList, target);
        if (!isLegal) {
            callbackError(appCallback, checkDomain ? TUNIPluginError.MINIAPP_DOMAIN_UNCONFIGURED : TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            return DealAction.CONSUMED;
        } else {
            if (checkDomain) {
                int typeAttribute = DomainCheckUtils.checkDomainAccess(miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), target, 0);
                boolean isHighSafe = DomainCheckUtils.isTypeSupported(typeAttribute);
                if (isHighSafe) {
                    callbackError(appCallback, TUNIPluginError.MINIAPP_INVALID_DOMAIN);
                    return DealAction.CONSUMED;
                }
            }
            return DealAction.NEXT;
        }
    }

    /**
     * Accepts an api name that equals a whitelist entry or sits beneath one; for example, entry
     * a.b admits a.b and a.b.c. A null or empty list, or a missing api name, rejects the call with
     * MINIAPP_API_UNCONFIGURED.
     */
    private DealAction checkApiAllowed(String params, List<String> whiteList, @Nullable final IGZLResultCallback2<String> appCallback) {
        String apiName = parseApiName(params);
        boolean isContained = false;
        boolean isSubApi = false;
        if (whiteList != null && !whiteList.isEmpty() && !TextUtils.isEmpty(apiName)) {
            for (String api : whiteList) {
                if (TextUtils.equals(api, apiName)) {
                    isContained = true;
                    break;
                }
                // Only an exact match ends the loop early; a sub-API hit sets its flag and
                // scanning goes on, and either flag is enough to pass.
                if (isSubApiOf(api, apiName)) {
                    isSubApi = true;
                }
            }
        }
        if (!isContained && !isSubApi) {
            callbackError(appCallback, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            return DealAction.CONSUMED;
        }
        return DealAction.NEXT;
    }

    /**
     * True when apiName extends api past a separator. Api a.b with a.b.c passes because the next
     * char is a dot, and a.b. with a.b.c passes on its trailing dot. Api a.b with a.bc fails on c,
     * and equal strings fail the length test, leaving them to exact matching.
     */
    private static boolean isSubApiOf(String api, String apiName) {
        if (TextUtils.isEmpty(api) || !apiName.startsWith(api) || apiName.length() <= api.length()) {
            return false;
        }
        char last = api.charAt(api.length() - 1);
        if (last == '.' || last == '/') {
            return true;
        }
        // The length test above guarantees apiName has a character at index api.length().
        char next = apiName.charAt(api.length());
        return next == '.' || next == '/';
    }

    /**
     * Callback form of checkRequestTarget: each rejection sends the error to appCallback and then
     * calls interrupt, and each pass calls proceed. The second stage here asks
     * GZLWrapper.instance.isTypeSupported rather than DomainCheckUtils.
     */
    private void checkAndProceed(String params, boolean checkDomain, List<String> whiteList,
                                 @Nullable final IGZLResultCallback2<String> appCallback,
                                 final InterceptorCallback interceptorCallback) {
        if (miniAppInfo == null) {
            interceptorCallback.proceed();
        }
        String target = checkDomain ? parseUrlHost(params) : parseApiName(params);
        boolean isLegal = DomainCheckUtils.isDomainInWhiteList(whiteList, target);
        if (!isLegal) {
            callbackError(appCallback, checkDomain ? TUNIPluginError.MINIAPP_DOMAIN_UNCONFIGURED : TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            interceptorCallback.interrupt();
        } else {
            if (checkDomain) {
                int typeAttribute = DomainCheckUtils.checkDomainAccess(miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), target, 0);
                boolean isHighSafe = GZLWrapper.instance.isTypeSupported(typeAttribute);
                if (isHighSafe) {
                    callbackError(appCallback, TUNIPluginError.MINIAPP_INVALID_DOMAIN);
                    interceptorCallback.interrupt();
                } else {
                    interceptorCallback.proceed();
                }
            } else {
                interceptorCallback.proceed();
            }
        }
    }

    /**
     * Callback form of checkApiAllowed with the same exact-or-sub-API rule; a rejection sends
     * MINIAPP_API_UNCONFIGURED and then interrupts.
     */
    private void checkApiAndProceed(String params, List<String> whiteList,
                                    @Nullable final IGZLResultCallback2<String> appCallback,
                                    final InterceptorCallback interceptorCallback) {
        String apiName = parseApiName(params);
        boolean isContained = false;
        boolean isSubApi = false;
        if (whiteList != null && !whiteList.isEmpty() && !TextUtils.isEmpty(apiName)) {
            for (String api : whiteList) {
                if (TextUtils.equals(api, apiName)) {
                    isContained = true;
                    break;
                }
                if (isSubApiOf(api, apiName)) {
                    isSubApi = true;
                }
            }
        }
        if (!isContained && !isSubApi) {
            callbackError(appCallback, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
            interceptorCallback.interrupt();
        } else {
            interceptorCallback.proceed();
        }
    }

    /**
     * Reads the api field of the JSON params through the inherited extractJsonField.
     */
    private String parseApiName(String params) {
        return extractJsonField(params, "api");
    }

    private String parseUrlHost(String params) {

        String url = extractJsonField(params, "url");
        // The url is recorded with the experience manager for this program id, version and channel
        // before the emptiness test, so every url a domain check reads, even an empty or null one,
        // reaches addRequestUrl.
        GZLExperienceManager.getOrCreate(miniAppInfo.getMiniProgramId(), miniAppInfo.getVersionCode(), miniAppInfo.getChannelId()).addRequestUrl(url);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            return uri.getHost();
        } else {
            // An empty url yields an empty host, which still goes to the whitelist check.
            return "";
        }
    }
}
