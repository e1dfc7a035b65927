// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the list type of repeated bool fields, a protobuf-javalite Internal.BooleanList.
package com.google.android.gms.internal.home;

import com.google.protobuf.Internal;
import java.util.ArrayList;
import java.util.Collection;

public interface zzpp extends Internal.BooleanList, zzpz<Boolean> {

    @Override
    zzpp mutableCopyWithCapacity(int capacity);

    /** A modifiable copy with room for the capacity, under the name the SDK's callers use. */
    default zzpz<Boolean> zze_3(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }

    /** Array-backed list that can be frozen, as the message runtime does when a message is built. */
    final class Impl extends ArrayList<Boolean> implements zzpp {
        private boolean modifiable;

        Impl(int capacity, boolean modifiable) {
            super(capacity);
            this.modifiable = modifiable;
        }

        Impl(Collection<Boolean> items, int capacity) {
            super(Math.max(capacity, items.size()));
            addAll(items);
            modifiable = true;
        }

        @Override
        public boolean getBoolean(int index) {
            return get(index);
        }

        @Override
        public void addBoolean(boolean value) {
            add(value);
        }

        @Override
        public boolean setBoolean(int index, boolean value) {
            return set(index, value);
        }

        @Override
        public void makeImmutable() {
            modifiable = false;
        }

        @Override
        public boolean isModifiable() {
            return modifiable;
        }

        @Override
        public zzpp mutableCopyWithCapacity(int capacity) {
            return new Impl(this, capacity);
        }
    }
}
