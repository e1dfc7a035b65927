package unnamed;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.AppInfoHelper;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.tuya.smart.dynamic.string.business.StringSourceBusiness;

/**
 * Brings the app's delivered strings up to date: asks the cloud for the language pack of the
 * app's language bucket (StringSourceBusiness) and has the language service download it into the
 * language terms that the dynamic strings read (ThingStringLoader); once it is there, the bucket
 * the cloud answered is kept for the next ask.
 */
public final class StringSyncManager {
    private static final StringSyncManager INSTANCE = new StringSyncManager();

    private StringSyncManager() {
    }

    public static StringSyncManager getInstance() {
        return INSTANCE;
    }

    public void requestUpdate() {
        new StringSourceBusiness().requestLanguageUrl(bean -> {
            if (bean == null || TextUtils.isEmpty(bean.getFileUrl())) {
                return;
            }
            AbsLanguageDebugService service = (AbsLanguageDebugService) MicroContext.getServiceManager()
                    .getService(AbsLanguageDebugService.class.getName());
            if (service == null) {
                return;
            }
            service.downloadLanguage(bean.getFileUrl(), success -> {
                if (success && !TextUtils.isEmpty(bean.getLanguageBucket())) {
                    AppInfoHelper.getInstance().setLanguageBucket(bean.getLanguageBucket());
                }
                return success;
            });
        });
    }
}
