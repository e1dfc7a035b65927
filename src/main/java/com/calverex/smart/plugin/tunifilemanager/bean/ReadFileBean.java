package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A file's content in the encoding asked.
 */
public class ReadFileBean {
    public String data;
}
