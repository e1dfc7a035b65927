package unnamed;

/** A panel's kept texts as JSON text: they are kept as plain JSON (I18NLoadManager), so as they are; "" for none. */
public final class StringDecodeUtil {

    private StringDecodeUtil() {
    }

    public static String decode(String content) {
        return content == null ? "" : content;
    }
}
