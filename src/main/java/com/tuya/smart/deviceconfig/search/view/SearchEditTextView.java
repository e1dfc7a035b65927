package com.tuya.smart.deviceconfig.search.view;

/**
 * Declares no members; the fragment's second constructor accepts one.
 */
public interface SearchEditTextView {
}
