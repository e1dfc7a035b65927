package com.calverex.smart.plugin.tunikeyboardmanager.bean;

/**
 * The keyboard's height (dp) sent to the mini app.
 */
public class BeanRes {
    public int height;
}
