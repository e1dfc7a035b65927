package unnamed;

/** Resource ids of the add-device entrance (R form); the resources are named r_ and the id in hex. */
public final class ActivatorResources {
    private ActivatorResources() {}

    public static int activator_avtivity_entrance_test = 0x7f0d4c00;
    /** The older pairing pages' step container (rl_main). */
    public static int activator_activity_base = 0x7f0d4d01;
    /** The entrance's category list. */
    public static int entrance_category_list = 0x7f0a4c00;
    /** The picked category's level-two groups, each followed by its products (level three). */
    public static int entrance_product_list = 0x7f0a4c04;
}
