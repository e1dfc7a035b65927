/*
 * Empty interface with no members and no parent type.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface IMeshHeadView {
}
