package com.calverex.smart.plugin.tunifilemanager.bean;

import java.util.List;

/**
 * The stats asked for.
 */
public class FileStatsResponse {
    public List<FileStats> fileStatsList;
}
