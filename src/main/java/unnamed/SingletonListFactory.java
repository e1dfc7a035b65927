/*
 * Wraps element in a one-element Object array and returns ListUtils.listOf of it.
 */
package unnamed;

import java.util.List;

public final class SingletonListFactory {
    public static List createList(Object element) {
        return ListUtils.listOf(new Object[]{element});
    }

}
