// Stand-in for an obfuscated class of the home SDK's shaded protocol-buffer runtime (no registry serves it):
// the list type of repeated message fields, a protobuf-javalite Internal.ProtobufList.
package com.google.android.gms.internal.home;

import com.google.protobuf.Internal;
import java.util.ArrayList;
import java.util.Collection;

public interface zzpz<E> extends Internal.ProtobufList<E> {

    @Override
    zzpz<E> mutableCopyWithCapacity(int capacity);

    /** Whether the list can still be changed, under the name the SDK's callers use. */
    default boolean zza() {
        return isModifiable();
    }

    /** Array-backed list that can be frozen, as the message runtime does when a message is built. */
    final class Impl<E> extends ArrayList<E> implements zzpz<E> {
        private boolean modifiable;

        Impl(int capacity, boolean modifiable) {
            super(capacity);
            this.modifiable = modifiable;
        }

        Impl(Collection<E> items, int capacity) {
            super(Math.max(capacity, items.size()));
            addAll(items);
            modifiable = true;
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
        public zzpz<E> mutableCopyWithCapacity(int capacity) {
            return new Impl<>(this, capacity);
        }
    }
}
