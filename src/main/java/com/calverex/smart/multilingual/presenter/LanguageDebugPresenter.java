/*
 * Presenter for the language debug screen. It loads the language list on construction and stores
 * language and debug flags through StorageHelper and PreferencesUtil before delegating actions to
 * LanguageDebugMode. It reacts to handler messages: 6001 shows the list, 6004 starts a resource
 * download from the returned url, 6005 shows a network error, 6006 reports the download outcome
 * and 6008 restarts the app. A successful download sets debug_resource_is_download and schedules
 * the restart one second later, while setAutoLanguage clears that flag.
 */
package com.calverex.smart.multilingual.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;
import com.calverex.smart.multilingual.model.ILanguageDebugView;
import com.calverex.smart.multilingual.model.IlanguageDebugMode;
import com.calverex.smart.multilingual.model.LanguageDebugMode;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageDebugPresenter extends BasePresenter {

    private ILanguageDebugView view;
    private IlanguageDebugMode mode;
    private Context context;
    private AbsLanguageDebugStatusService languageStatusService;

    public LanguageDebugPresenter(Context context, ILanguageDebugView view) {
        // May be null when the status service is not registered; uploadAppLanguage checks for
        // that.
        languageStatusService = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().getService(AbsLanguageDebugStatusService.class.getName());
        this.context = context;
        this.view = view;
        mode = new LanguageDebugMode(context, mHandler);
        // Loaded immediately; the list comes back as message 6001.
        mode.loadLanguageList();
    }

    /**
     * The loading indicator is always hidden first; on failure nothing else happens.
     */
    private void onDownloadResult(boolean isSuccess) {
        view.hideLoading();
        if (isSuccess) {
            StorageHelper.setBooleanValue("debug_resource_is_download", true);
            ToastUtil.showToast(context, context.getString(R.string.language_download_success));
            // Delayed by 1000 ms so the success toast is shown before message 6008 finishes all
            // activities and restarts.
            mHandler.sendEmptyMessageDelayed(6008, 1000);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 6001: {
                Result result = (Result) msg.obj;
                final List<LanguageBean> list = (List<LanguageBean>) result.obj;
                view.showLanguages(list);
            }
            break;
            case 6004: {
                Result result = (Result) msg.obj;
                LanguageResourceBean resourceBean = (LanguageResourceBean) result.obj;
                String url = resourceBean.getFileUrl();
                // An empty url only shows the toast and hides the loading; no download is started.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToast(context, context.getString(R.string.language_resource_empty));
                    view.hideLoading();
                } else {
                    // The download result arrives later as 6006, and the loading indicator stays
                    // until then.
                    mode.downloadLanguageResource(url);
                }
            }
            break;
            case 6005: {
                view.hideLoading();
                Result result = (Result) msg.obj;
                // Shows the error code and message carried in the model's result.
                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error);
            }
            break;
            case 6006: {
                // Unboxed from the Boolean the model put in msg.obj.
                boolean isSuccess = (boolean) msg.obj;
                onDownloadResult(isSuccess);
            }
            break;
            case 6007: {
                Result result = (Result) msg.obj;
                Map<String, Map<String, String>> map = (Map<String, Map<String, String>>) result.obj;
                // A null or empty map only shows the empty-resource toast and skips navigation;
                // the early return still calls the base handler.
                if (map == null || map.size() == 0) {
                    ToastUtil.showToast(context, context.getString(R.string.language_resource_empty));
                    return super.handleMessage(msg);
                }
                // Reached only when the map has at least one entry.
                UrlRouter.execute(UrlRouter.makeBuilder(context, "lang_update_resource"));
            }
            break;
            case 6008: {
                mode.restartApp();
            }
            break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void openMiniAppDebugTool() {
        mode.openMiniAppDebugTool();
    }

    public void resetLanguage() {
        // Both branches call mode.resetLanguage; the saved auto flag only decides whether the
        // saved locale is cleared first.
        boolean isClick = StorageHelper.getBooleanValue("saved_language_is_auto", false);
        if (isClick) {
            StorageHelper.setStringValue("saved_language_locale", "");
            mode.resetLanguage();
        } else {
            mode.resetLanguage();
        }
    }


    public void setDebugOpen(boolean open) {
        // The flag is stored before the model restarts, so it is already saved when the app comes
        // back up.
        PreferencesUtil.set("debug_key_is_open", open);
        mode.setDebugOpen(open);
    }

    public void setAutoLanguage() {
        // Clears the saved locale, marks the language as automatic and resets the
        // downloaded-resource flag, all before the model finishes activities and switches.
        StorageHelper.setStringValue("saved_language_locale", "");
        StorageHelper.setBooleanValue("saved_language_is_auto", true);
        StorageHelper.setBooleanValue("debug_resource_is_download", false);
        mode.setAutoLanguage();
    }

    public void uploadAppLanguage(UploadAppLanguageCallback callback) {
        // Without the status service no locale can be read, so the callback finishes at once and
        // nothing is uploaded or stored.
        if (languageStatusService != null) {
            Locale locale = languageStatusService.getLocale(context);
            mode.uploadAppLanguage(locale.toString(), callback);
            // Stored right after the request is sent, without waiting for the answer; for example,
            // an English US locale is stored as en_US.
            PreferencesUtil.set("current_multi_language_locale", locale.toString());
        } else {
            callback.onFinish();
        }
    }

}
