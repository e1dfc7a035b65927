package unnamed;

/**
 * The actions and extras of the older shortcut widget (ShortcutControlWidgetProvider, its job queue
 * ShortcurJobIntentService and WidgetUpdateService): values chosen here, each unique.
 */
public final class ShortcutWidgetConstants {
    private ShortcutWidgetConstants() {
    }

    private static final String PREFIX = "com.tuya.smart.luncherwidget.shortcut.";

    /** Jobs the provider queues. */
    public static final String ACTION_UPDATE_WIDGETS = PREFIX + "UPDATE_WIDGETS";
    public static final String ACTION_DELETE_WIDGETS = PREFIX + "DELETE_WIDGETS";
    public static final String ACTION_DISABLE_WIDGETS = PREFIX + "DISABLE_WIDGETS";
    public static final String ACTION_REFRESH_ALL = PREFIX + "REFRESH_ALL";
    public static final String ACTION_USER_EVENT = PREFIX + "USER_EVENT";
    /** A tap on a grid item (the widget's pending intent template). */
    public static final String ACTION_SEND_COMMAND_RESULT = PREFIX + "SEND_COMMAND_RESULT";

    /** Commands of a user event. */
    public static final String ACTION_TURN_OFF_ALL = PREFIX + "TURN_OFF_ALL";
    public static final String ACTION_TURN_ON_ALL = PREFIX + "TURN_ON_ALL";
    public static final String ACTION_IGNORE = PREFIX + "IGNORE";
    public static final String ACTION_SYNC_ITEMS = PREFIX + "SYNC_ITEMS";
    public static final String ACTION_RESET_ITEMS = PREFIX + "RESET_ITEMS";
    /** The module table's event that WidgetEvent forwards. */
    public static final String EVENT_GLOBAL_USER = "global_user_event";

    /** What the update service is asked to do. */
    public static final String ACTION_UPDATE_ALL = PREFIX + "UPDATE_ALL";
    public static final String ACTION_CLEAR_PENDING = PREFIX + "CLEAR_PENDING";
    public static final String ACTION_SEND_COMMAND = PREFIX + "SEND_COMMAND";
    public static final String ACTION_REFRESH_LIST = PREFIX + "REFRESH_LIST";

    public static final String EXTRA_WIDGET_IDS = "widget_ids";
    public static final String EXTRA_COMMAND_INTENT = "command_intent";
    public static final String EXTRA_COMMAND_JSON = "command_json";
    public static final String EXTRA_OPEN_SWITCH = "open_switch";
    public static final String EXTRA_EVENT_NAME = "event_name";
    public static final String EXTRA_SERVICE_ACTION = "service_action";
}
