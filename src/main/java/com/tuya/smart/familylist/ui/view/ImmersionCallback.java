/*
 * Marker type joining a navigation bar listener with Runnable; declares nothing itself.
 */
package com.tuya.smart.familylist.ui.view;

public interface ImmersionCallback extends OnNavigationBarListener,Runnable {
}
