/*
 * Joins navigation bar visibility callbacks and Runnable, so one object can serve as both.
 */
package com.tuya.smart.familylist.view;

public interface ImmersionCallback extends OnNavigationBarListener, Runnable {
}
