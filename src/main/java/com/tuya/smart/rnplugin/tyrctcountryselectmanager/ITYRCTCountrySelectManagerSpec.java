/*
 * Empty interface with no methods, implemented by the country select module.
 */
package com.tuya.smart.rnplugin.tyrctcountryselectmanager;

@SuppressWarnings("checkstyle:all")
public interface ITYRCTCountrySelectManagerSpec {

}
