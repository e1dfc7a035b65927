/*
 * Declares an interface with no methods; the fragment's second constructor accepts one.
 */
package com.tuya.smart.activator.device.list.search.view;

public interface SearchEditTextView {
}
