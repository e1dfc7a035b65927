package com.calverex.smart.plugin.tuniscancodemanager.bean;

/**
 * The text that was scanned or typed in.
 */
public class ScanCodeResult {
    public String result;
}
