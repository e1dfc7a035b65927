package unnamed;

/**
 * The native components' actions under the names that the older bridge components use: the
 * navigator's are ActionIds', the web view's WebViewActions'; the right item with a link (no badge)
 * is a dispatch key chosen here.
 */
public final class ActionConstants {
    private ActionConstants() {}

    public static int navigator_component = ActionIds.navigator_component;
    public static int navigator_hide_toolbar_action = ActionIds.navigator_hide_toolbar_action;
    public static int navigator_show_toolbar_action = ActionIds.navigator_show_toolbar_action;
    public static int navigator_set_righturl_clickurl_action = 5;
    public static int webview_component = WebViewActions.webview_component;
    public static int webview_load_url_action = WebViewActions.webview_load_url_action;
    public static int webview_go_page_action = WebViewActions.webview_go_page_action;
}
