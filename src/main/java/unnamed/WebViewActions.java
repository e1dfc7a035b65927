package unnamed;

/**
 * The page's web view native component and its actions, as the bridge components dispatch them
 * (NativeComponentManager). The values are chosen here: the code gives none, and they are only the
 * keys of that dispatch.
 */
public final class WebViewActions {
    private WebViewActions() {}

    public static int webview_component = 1;
    public static int webview_load_url_action = 2;
    public static int webview_go_page_action = 3;
    public static int webbview_reload_action = 4;
}
