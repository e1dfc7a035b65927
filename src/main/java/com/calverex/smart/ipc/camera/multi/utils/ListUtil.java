/*
 * List helpers that return -1 or null instead of throwing when given a null list, a null item or
 * an out-of-range index.
 */
package com.calverex.smart.ipc.camera.multi.utils;

import java.util.List;

public class ListUtil {

    public static <T>  int indexOfItem(List<T> list, T item) {
        if (list == null || item == null) return -1;
        return list.indexOf(item);
    }

    public static<T> T getItemAt(List<T> list, int index) {
        if (list == null) return null;
        if (index < 0 || index >= list.size()) return null;
        return list.get(index);
    }

    public static<T> List<T> subListSafe(List<T> list, int fromIndex, int toIndex) {
        if (list == null) return null;
        if (fromIndex < 0 || fromIndex > list.size() || toIndex < fromIndex) return null;
        // A toIndex past the end is clamped; for example, size 5 with 3..9 returns items 3 and 4
        // as a subList view backed by the input.
        if (toIndex > list.size()) toIndex = list.size();
        if (toIndex < fromIndex) return null;
        return list.subList(fromIndex, toIndex);
    }
}
