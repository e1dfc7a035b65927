package unnamed;

import java.util.Collection;

/** Checks on the lists that the sweeper's map views draw. */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
