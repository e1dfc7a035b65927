/*
 * Puts element into a one-slot Object array and returns what ListUtils.listOf builds from it.
 */
package unnamed;

import java.util.List;

public final class ObjectListFactory {
    public static List createList(Object element) {
        return ListUtils.listOf(new Object[]{element});
    }

}
