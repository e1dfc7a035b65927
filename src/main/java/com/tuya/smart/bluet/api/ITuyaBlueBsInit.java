/*
 * Lifecycle contract with init and destroy that also exposes the combine service.
 */
package com.tuya.smart.bluet.api;

public interface ITuyaBlueBsInit {

     void init();

     void destroy();

     ITuyaBlueCombineService getCombineService();
}
