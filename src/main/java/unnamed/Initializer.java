package unnamed;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.uibizcomponents.ComponentConfigLoader;
import com.calverex.smart.uibizcomponents.UiStyleConfigJsonContentTool;
import com.tuya.smart.uibizcomponents.bean.CustomConfigBean;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start of the business components (their launch step calls it): builds the components'
 * style table, loads the style of each component that the app's custom config (the asset
 * {@link #CUSTOM_CONFIG_ASSET}, a CustomConfigBean) names and the widgets' UI configs from the app,
 * so that the components made after it find them.
 */
public final class Initializer {

    public static final String CUSTOM_CONFIG_ASSET = "ui_biz_custom_config.json";

    private Initializer() {
    }

    public static void initialize(Application application) {
        UiStyleConfigJsonContentTool.getInstance();
        try (InputStream in = application.getAssets().open(CUSTOM_CONFIG_ASSET)) {
            ComponentConfigLoader.load(JSON.<CustomConfigBean>parseObject(in, CustomConfigBean.class).getUiConfig());
        } catch (IOException e) {
            e.printStackTrace();
        }
        UiConfigLoader.loadConfig(application);
    }
}
