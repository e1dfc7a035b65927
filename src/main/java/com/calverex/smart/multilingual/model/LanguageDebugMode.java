/*
 * Model behind the language debug screen. Most actions look up an AbsLanguageDebugService or
 * AbsMiniAppDebugToolService through MicroContext and do nothing when it is not registered.
 * Actions that switch, reset or restart first finish every activity on the stack, then call the
 * service. Results go back to the presenter's handler as messages: the language list as 6001 and
 * the download outcome as 6006. The locale upload reports only through its callback.
 */
package com.calverex.smart.multilingual.model;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.dynamic.string.api.AbsMiniAppDebugToolService;
import com.calverex.smart.dynamic.string.api.LanguageDownloadCallback;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;
import com.calverex.smart.multilingual.business.MultiLanguageBusiness;
import com.calverex.smart.multilingual.utils.Constant;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalSettingCore;
import com.calverex.smart.utils.ActivityStackUtil;

import java.util.List;

public class LanguageDebugMode extends BaseModel implements IlanguageDebugMode {
    /**
     * Package-private; LanguageDebugMode$1 reads it to load the empty-resource string.
     */
    final Context context;
    /**
     * Sends the locale update for uploadAppLanguage.
     */
    private final MultiLanguageBusiness business;
    /**
     * Created in the constructor and released in onDestroy, the only cleanup this model does.
     */
    private final IPersonalSettingCore personalSettingCore;

    public LanguageDebugMode(Context context, SafeHandler handler) {
        super(context, handler);
        business = new MultiLanguageBusiness();
        this.context = context;
        personalSettingCore = PersonalCore.newPersonalSettingCore();
    }

    @Override
    public void onDestroy() {
        // Guarded in case the factory returned null.
        if (personalSettingCore != null) {
            personalSettingCore.onDestroy();
        }
    }

    @Override
    public void setAutoLanguage() {
        AbsLanguageDebugService service = (AbsLanguageDebugService) MicroContext.getService(AbsLanguageDebugService.class.getName());
        if (service != null) {
            // Every activity is finished before the service switches to the automatic language.
            ActivityStackUtil.finishAllActivities();
            service.switchAutoLanguage();
        }
    }

    @Override
    public void restartApp() {
        AbsLanguageDebugService service = (AbsLanguageDebugService) MicroContext.getService(AbsLanguageDebugService.class.getName());
        if (service != null) {
            ActivityStackUtil.finishAllActivities();
            service.restartApp();
        }
    }

    @Override
    public void openMiniAppDebugTool() {
        AbsMiniAppDebugToolService service = (AbsMiniAppDebugToolService) MicroContext.getService(AbsMiniAppDebugToolService.class.getName());
        if (service != null) {
            // Does nothing when the mini app debug tool service is not registered.
            service.openGuidePage();
        }
    }

    @Override
    public void resetLanguage() {
        AbsLanguageDebugService service = (AbsLanguageDebugService) MicroContext.getService(AbsLanguageDebugService.class.getName());
        if (service != null) {
            ActivityStackUtil.finishAllActivities();
            service.resetLanguage();
        }
    }

    @Override
    public void setDebugOpen(boolean open) {
        AbsLanguageDebugService service = (AbsLanguageDebugService) MicroContext.getService(AbsLanguageDebugService.class.getName());
        if (service != null) {
            // Restarts through the language service the same way restartApp does; the presenter
            // has already stored the debug flag by then.
            ActivityStackUtil.finishAllActivities();
            service.restartApp();
        }
    }


    @Override
    public void loadLanguageList() {
        // The list comes from Constant and is posted under 6001 rather than returned.
        // LanguageDebugPresenter passes it to showLanguages.
        List<LanguageBean> list = Constant.getLanguageList();
        resultSuccess(6001, list);
    }

    @Override
    public void uploadAppLanguage(String locale, final UploadAppLanguageCallback callback) {
        // Both outcomes log and then call onFinish once, so the caller continues whether or not
        // the server accepted the locale.
        business.updateLanguage(locale, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                L.e("LanguageDebugMode", "uploadAppLanguage fail," + businessResponse.getErrorMsg());
                callback.onFinish();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                L.i("LanguageDebugMode", "uploadAppLanguage success");
                callback.onFinish();
            }
        });
    }

    @Override
    public void downloadLanguageResource(String url) {
        // No message is posted when the service is not registered.
        AbsLanguageDebugService service = (AbsLanguageDebugService) MicroContext.getService(AbsLanguageDebugService.class.getName());
        if (service != null)
            service.downloadLanguage(url, new LanguageDownloadCallback() {

                @Override
                public boolean onDownloadFinish(boolean success) {
                    // Wraps the boolean outcome in a message with what 6006. The presenter unboxes
                    // msg.obj and, on success, marks the resource downloaded and schedules a
                    // restart.
                    Message message = new Message();
                    message.obj = success;
                    message.what = 6006;
                    mHandler.sendMessage(message);
                    return false;
                }
            });
    }
}
