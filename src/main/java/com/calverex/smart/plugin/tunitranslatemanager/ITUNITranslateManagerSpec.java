/*
 * An empty interface; TUNITranslateManager implements it without gaining any obligations.
 */
package com.calverex.smart.plugin.tunitranslatemanager;

public interface ITUNITranslateManagerSpec {
}
