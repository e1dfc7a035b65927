/*
 * Contract for list items: an index string and a number.
 */
package com.tuya.smart.uispecs.component.contact;

public interface ContactItemInterface {
    String getItemForIndex();

    String getNumber();
}
