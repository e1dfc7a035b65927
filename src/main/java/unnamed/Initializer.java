package unnamed;

import android.app.Application;

import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.uibizcomponents.UiStyleConfigJsonContentTool;

/**
 * The start of the business components (their launch step calls it): builds the components'
 * style table and loads the widgets' UI configs from the app, so that the components made after it
 * find both.
 */
public final class Initializer {

    private Initializer() {
    }

    public static void initialize(Application application) {
        UiStyleConfigJsonContentTool.getInstance();
        UiConfigLoader.loadConfig(application);
    }
}
