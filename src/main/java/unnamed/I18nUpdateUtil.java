package unnamed;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.panel.download.I18NLoadManager;
import com.calverex.smart.panel.download.I18nUpdateModel;

/**
 * Whether a product's panel texts need fetching for an i18n time, and the model that fetches them
 * into the panels' texts (I18NLoadManager).
 */
public final class I18nUpdateUtil {
    private static final String KEY_UNPACK_FAILED = "panel_i18n_unpack_failed_";

    private I18nUpdateUtil() {
    }

    /** True when the kept texts are older than i18nTime, or the last update left none. */
    public static boolean shouldUpdate(String id, String productVersion, long i18nTime) {
        return new I18NLoadManager().needsUpdate(id, productVersion, i18nTime)
                || PreferencesUtil.getBoolean(KEY_UNPACK_FAILED + id + "_" + productVersion);
    }

    public static I18nUpdateModel createUpdateModel(String id, String productVersion, long i18nTime) {
        return new I18nUpdateModel(id, productVersion, i18nTime);
    }

    /** Whether the texts of i18nTime are kept. */
    public static boolean checkUnpack(String id, String productVersion, long i18nTime) {
        return I18NLoadManager.hasTexts(id, productVersion, i18nTime);
    }

    public static void saveUnpackResult(String id, String productVersion, long i18nTime, boolean failed) {
        PreferencesUtil.set(KEY_UNPACK_FAILED + id + "_" + productVersion, failed);
    }
}
