package unnamed;

/**
 * Layouts of the classes whose package was lost, in the first commit's R form (pinned through
 * r_<hex id> names).
 */
public final class R$layout {
    private R$layout() {
    }

    public static int gallery_list_ly = 0x7f0d8500;
    public static int image_detail_ly = 0x7f0d8501;
    public static int gallery_item_ly = 0x7f0d8502;
    public static int album_item_ly = GalleryResources.layout.album_item_ly;
}
