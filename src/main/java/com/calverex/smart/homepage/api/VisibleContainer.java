package com.calverex.smart.homepage.api;

/**
 * A home page container that tells whether it is the one on screen; the home logic and its pop-ups
 * act only while it is.
 */
public interface VisibleContainer {

    boolean isContainerVisible();
}
