package com.tuya.smart.scene.base.bean;

/**
 * The value that the condition value screen shows; no file reads a member of it, so it carries
 * none.
 */
public class ShowValueBean {
}
