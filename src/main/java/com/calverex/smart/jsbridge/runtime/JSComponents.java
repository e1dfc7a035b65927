package com.calverex.smart.jsbridge.runtime;

import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.jsbridge.utils.WebLog;

import java.io.InputStream;
import java.util.Properties;

/**
 * The bridge components that every web page gets. The registry (resource
 * thing_js_components.properties: the namespace a page calls = the component's class) names them;
 * each is made for the page's HybridContext and added to its web view under its own name.
 */
public final class JSComponents {

    public static final String REGISTRY = "thing_js_components.properties";

    private JSComponents() {
    }

    public static void register(DWebView webView, HybridContext context) {
        Properties registry = new Properties();
        try (InputStream in = JSComponents.class.getClassLoader().getResourceAsStream(REGISTRY)) {
            if (in != null) {
                registry.load(in);
            }
        } catch (Exception e) {
            WebLog.log("JSComponents: the registry can't be read: " + e);
        }
        for (String namespace : registry.stringPropertyNames()) {
            try {
                JSComponent component = (JSComponent) Class.forName(registry.getProperty(namespace).trim())
                        .getConstructor(HybridContext.class).newInstance(context);
                webView.addJavascriptObject(component, component.getName());
            } catch (Exception e) {
                WebLog.log("JSComponents: " + namespace + " can't be made: " + e);
            }
        }
    }
}
