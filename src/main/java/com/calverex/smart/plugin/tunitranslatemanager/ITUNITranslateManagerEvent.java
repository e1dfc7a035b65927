/*
 * An empty interface with no members, so implementing it requires nothing.
 */
package com.calverex.smart.plugin.tunitranslatemanager;

public interface ITUNITranslateManagerEvent {
}
