package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AnimRes4 {
    private AnimRes4() {}

    public static int homepage_device_management_anim_device_card_shake = 2130814994;
}
