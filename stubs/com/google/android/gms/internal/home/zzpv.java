// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the list type of repeated int32 and enum fields, a protobuf-javalite Internal.IntList.
package com.google.android.gms.internal.home;

import com.google.protobuf.Internal;
import java.util.ArrayList;
import java.util.Collection;

public interface zzpv extends Internal.IntList, zzpz<Integer> {

    @Override
    zzpv mutableCopyWithCapacity(int capacity);

    /** A modifiable copy with room for the capacity, under the name the SDK's callers use. */
    default zzpz<Integer> zze_3(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }

    /** Array-backed list that can be frozen, as the message runtime does when a message is built. */
    final class Impl extends ArrayList<Integer> implements zzpv {
        private boolean modifiable;

        Impl(int capacity, boolean modifiable) {
            super(capacity);
            this.modifiable = modifiable;
        }

        Impl(Collection<Integer> items, int capacity) {
            super(Math.max(capacity, items.size()));
            addAll(items);
            modifiable = true;
        }

        @Override
        public int getInt(int index) {
            return get(index);
        }

        @Override
        public void addInt(int value) {
            add(value);
        }

        @Override
        public int setInt(int index, int value) {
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
        public zzpv mutableCopyWithCapacity(int capacity) {
            return new Impl(this, capacity);
        }
    }
}
