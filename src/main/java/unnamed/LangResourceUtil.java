package unnamed;

import com.calverex.smart.panel.download.I18NLoadManager;

/** A product's panel texts as the panels keep them (I18NLoadManager), for the i18n time asked; null when not kept. */
public final class LangResourceUtil {

    private LangResourceUtil() {
    }

    public static String getLangWithVersion(String productId, String productVer, long i18nTime) {
        return I18NLoadManager.getTexts(productId, productVer, i18nTime);
    }

    public static String getLang(String productId, long i18nTime) {
        return I18NLoadManager.getTexts(productId, "", i18nTime);
    }
}
