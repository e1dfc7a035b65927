package unnamed;

/** The broadcast a tap on the voice assistant's widgets sends to the small widget's provider. */
public final class WidgetActions {
    private WidgetActions() {
    }

    public static final String ACTION = "com.tuya.smart.tuyaassisant.widget.ACTION_CLICK";
}
