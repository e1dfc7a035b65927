package unnamed;

import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.download.PanelLoadManager;

/** The panel caller's keys of a ui and whether a ui's bundle is on the phone. */
public final class UiInfoUtil {

    private UiInfoUtil() {
    }

    /** The key of an id for an app RN version: the id alone when there is no version. */
    public static String buildKey(String id, String appRnVersion) {
        return TextUtils.isEmpty(appRnVersion) ? id : id + "_" + appRnVersion;
    }

    /** Notes that the panel caller has met this ui package. */
    public static void recordUiKey(String uiPackageKey) {
        PreferencesUtil.set("KEY_UI_RECORD" + uiPackageKey, true);
    }

    /** Whether the ui's JS bundle is where the panel loader looks for it. */
    public static boolean hasLocalUi(String uiPackageKey, String uiKey, String appRnVersion) {
        return PanelLoadManager.getBundleFile(MicroContext.getApplication(), UiPackageKeys.ui(uiPackageKey, uiKey)).isFile();
    }
}
