package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ThirdServiceStrings {
    private ThirdServiceStrings() {}

    public static int cancel = 2131994699;
    public static int scene_bind_note_tips = 2131995204;
    public static int scene_bind_phone_tips = 2131995205;
    public static int scene_usage_tip = 2131995236;
    public static int ty_bind_phone_num_now = 2131995341;
}
