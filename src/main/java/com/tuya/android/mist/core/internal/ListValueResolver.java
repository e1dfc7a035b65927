/*
 * Resolves a path segment against a List by reading the segment as an index.
 */
package com.tuya.android.mist.core.internal;

import java.util.List;

class ListValueResolver implements ValueResolver {

    @Override
    public boolean canResolve(Object target, Class<?> clazz, String key) {
        return target instanceof List;
    }

    @Override
    public Object resolve(Object target, Class<?> clazz, String key) {
        List list = (List) target;
        if (list == null) {
            return null;
        }

        // A non-numeric key makes Integer.parseInt throw NumberFormatException. An index outside
        // 0..size-1 gives null instead.
        int index = Integer.parseInt(key);
        int size = list.size();
        return index >= 0 && index < size ? list.get(index) : null;
    }
}
