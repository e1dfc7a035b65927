package unnamed;

/**
 * Styles of the classes whose package was lost, in the first commit's R form (pinned through
 * r_<hex id> names); the AppCompat dialog theme is the served library's.
 */
public final class R$style {
    private R$style() {
    }

    public static int Theme_AppCompat_Dialog = androidx.appcompat.R.style.Theme_AppCompat_Dialog;
    public static int AlbumPickDialog_Animate = 0x7f148500;
}
