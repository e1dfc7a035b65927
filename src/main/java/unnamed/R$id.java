package unnamed;

/**
 * View ids of the classes whose package was lost, in the first commit's R form (pinned through
 * r_<hex id> names).
 */
public final class R$id {
    private R$id() {
    }

    public static int detail_image = 0x7f0a8500;
    public static int gallery_item_image = 0x7f0a8501;
    public static int gallery_item_check = 0x7f0a8502;
}
