package com.calverex.smart.plugin.tunirtspmediamanager.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Files of the RTSP player's snapshots and recordings: whether a folder is a mini app's own (its sandbox
 * under the container's Godzilla folder) and the videos a folder holds.
 */
public class FileReadUtil {

    private static final String SANDBOX_DIR = File.separator + "Godzilla" + File.separator;

    public static boolean isMiniAppPath(String path) {
        return path != null && path.contains(SANDBOX_DIR);
    }

    /** The absolute paths of the .mp4 files in the folder, by name. */
    public static List<String> scanVideoFiles(String directory) throws IOException {
        File dir = new File(directory);
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable folder: " + directory);
        }
        Arrays.sort(files);
        List<String> videos = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                videos.add(file.getAbsolutePath());
            }
        }
        return videos;
    }
}
