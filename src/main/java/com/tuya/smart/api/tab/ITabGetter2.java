/*
 * Marker interface that adds nothing beyond the ITabGetter it extends.
 */
package com.tuya.smart.api.tab;

public interface ITabGetter2 extends com.calverex.smart.api.tab.ITabGetter {
}
