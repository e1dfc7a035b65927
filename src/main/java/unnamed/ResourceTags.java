package unnamed;

/**
 * The view tag keys of the dynamic resources' views (R form): the resource id that a dynamic
 * image view or button last showed is kept under resource_id_tag; the resource is named r_ and
 * the id in hex.
 */
public final class ResourceTags {
    private ResourceTags() {
    }

    public static int resource_id_tag = 2131390434;
}
