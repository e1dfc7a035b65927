/*
 * Empty interface in the health plug-in package; it declares no methods.
 */
package com.calverex.smart.plugin.tunihealthmanager;

public interface ITUNIHealthManagerEvent {
}
