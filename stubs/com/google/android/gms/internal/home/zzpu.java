// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the list type of repeated float fields, a protobuf-javalite Internal.FloatList.
package com.google.android.gms.internal.home;

import com.google.protobuf.Internal;
import java.util.ArrayList;
import java.util.Collection;

public interface zzpu extends Internal.FloatList, zzpz<Float> {

    @Override
    zzpu mutableCopyWithCapacity(int capacity);

    /** A modifiable copy with room for the capacity, under the name the SDK's callers use. */
    default zzpz<Float> zze_3(int capacity) {
        return mutableCopyWithCapacity(capacity);
    }

    /** Array-backed list that can be frozen, as the message runtime does when a message is built. */
    final class Impl extends ArrayList<Float> implements zzpu {
        private boolean modifiable;

        Impl(int capacity, boolean modifiable) {
            super(capacity);
            this.modifiable = modifiable;
        }

        Impl(Collection<Float> items, int capacity) {
            super(Math.max(capacity, items.size()));
            addAll(items);
            modifiable = true;
        }

        @Override
        public float getFloat(int index) {
            return get(index);
        }

        @Override
        public void addFloat(float value) {
            add(value);
        }

        @Override
        public float setFloat(int index, float value) {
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
        public zzpu mutableCopyWithCapacity(int capacity) {
            return new Impl(this, capacity);
        }
    }
}
