package unnamed;

import android.util.Pair;

import com.calverex.smart.sdk.bean.UiInfo;

/** A panel ui's name ("id_version", as UiInfo.getUi holds it) as its package key (the id) and ui key (the version). */
public final class UiPackageKeys {

    private UiPackageKeys() {
    }

    public static Pair<String, String> parse(UiInfo uiInfo) {
        String ui = uiInfo.getUi() == null ? "" : uiInfo.getUi();
        int cut = ui.lastIndexOf('_');
        return cut < 0 ? new Pair<>(ui, "") : new Pair<>(ui.substring(0, cut), ui.substring(cut + 1));
    }

    /** The ui's name again, from its package key and ui key. */
    static String ui(String packageKey, String uiKey) {
        return uiKey == null || uiKey.isEmpty() ? packageKey : packageKey + "_" + uiKey;
    }
}
