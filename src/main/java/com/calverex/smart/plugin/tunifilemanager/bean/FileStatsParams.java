package com.calverex.smart.plugin.tunifilemanager.bean;

/**
 * A path whose stats are asked; recursive gives those of everything under a folder too.
 */
public class FileStatsParams {
    public String path;
    public boolean recursive;
}
