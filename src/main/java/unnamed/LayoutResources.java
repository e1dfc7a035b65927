/*
 * Holds layout ids from a run of their own, 2131604736 to 2131604748 one apart, separate from the
 * 2131601408 to 2131601929 values of the LayoutIds classes.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutResources {
    private LayoutResources() {}

    /**
     * The fields are static and non-final, so they are not inlined as constants and cannot be
     * switch case labels.
     */
    public static int activity_panel_web_hd = 2131604736;
    public static int activity_request_permission = 2131604737;
    public static int light_scene_activity_guide = 2131604738;
    public static int light_scene_activity_mini_home = 2131604739;
    public static int light_scene_mini_title_bar = 2131604740;
    public static int local_view_camera_album_video = 2131604741;
    public static int menu_item_text_sub_clicked = 2131604742;
    public static int personal_activity_setting = 2131604743;
    public static int scene_lighting_fragment = 2131604744;
    public static int scene_lighting_fragment_area = 2131604745;
    public static int scene_lighting_item_maunal = 2131604746;
    public static int view_gzl_capsule = 2131604747;
    public static int view_gzl_navigationbar = 2131604748;
}
