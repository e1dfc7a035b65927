/*
 * Four outcome values of handling a template: ADD, UPDATE, EXIST or FAIL.
 */
package com.tuya.android.mist.api;

public enum TemplateStatus {
    ADD,
    UPDATE,
    EXIST,
    FAIL
}
