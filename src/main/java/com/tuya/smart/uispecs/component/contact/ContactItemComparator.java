/*
 * Orders contact items by the value from getItemForIndex, using that value's own compareTo when
 * both items have one. The raw Comparator method casts both arguments to ContactItemInterface, so
 * sorting a collection that holds other objects throws ClassCastException.
 */
package com.tuya.smart.uispecs.component.contact;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders contact items by their index item
 */
public class ContactItemComparator implements Serializable, Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AppMethodBeat.i(42548);
        int compare = compare((ContactItemInterface) o1, (ContactItemInterface) o2);
        AppMethodBeat.o(42548);
        return compare;
    }

    public int compare(ContactItemInterface o1, ContactItemInterface o2) {
        AppMethodBeat.i(42547);
        int result=0;
        if (o1.getItemForIndex() == null && o2.getItemForIndex() != null) {
            // items without an index item sort before ones with one
            result= -1;
        } else if (o1.getItemForIndex() != null && o2.getItemForIndex() == null) {
            result= 1;
        } else  if (o1.getItemForIndex() == null && o2.getItemForIndex() == null) {
            // Two missing index values compare equal, so the order stays consistent among such
            // items.
            result=0;
        }else {
            result=o1.getItemForIndex().compareTo(o2.getItemForIndex());
        }
        AppMethodBeat.o(42547);
        return result;
    }
}
