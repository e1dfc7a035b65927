/*
 * Empty interface declared with no members.
 */
package com.tuya.smart.tyrctpanelmanager.inject.api;

public interface ITYRCTPanelManagerInjectPlugin {
}
