// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the list type of repeated double fields, a protobuf-javalite Internal.DoubleList.
package com.google.android.gms.internal.home;

import com.google.protobuf.Internal;
import java.util.ArrayList;
import java.util.Collection;

public interface zzpq extends Internal.DoubleList, zzpz<Double> {

    @Override
    zzpq mutableCopyWithCapacity(int capacity);

    /** A modifiable copy with room for the capacity, under the name the SDK's callers use. */
    default zzpz<Double> zze_3(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }

    /** Array-backed list that can be frozen, as the message runtime does when a message is built. */
    final class Impl extends ArrayList<Double> implements zzpq {
        private boolean modifiable;

        Impl(int capacity, boolean modifiable) {
            super(capacity);
            this.modifiable = modifiable;
        }

        Impl(Collection<Double> items, int capacity) {
            super(Math.max(capacity, items.size()));
            addAll(items);
            modifiable = true;
        }

        @Override
        public double getDouble(int index) {
            return get(index);
        }

        @Override
        public void addDouble(double value) {
            add(value);
        }

        @Override
        public double setDouble(int index, double value) {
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
        public zzpq mutableCopyWithCapacity(int capacity) {
            return new Impl(this, capacity);
        }
    }
}
