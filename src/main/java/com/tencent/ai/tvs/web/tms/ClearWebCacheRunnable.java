/*
 * Deletes the webviewCache folder under the cache directory of the assigned webView's context. It
 * deletes children first, so each directory is empty before its own delete. webView must be set
 * before run is called.
 */
package com.tencent.ai.tvs.web.tms;

import java.io.File;

class ClearWebCacheRunnable implements Runnable {

    TMSWebView webView;
    @Override
    public void run() {
        File appCacheFile = new File(webView.context.getCacheDir().getAbsolutePath()+"/webviewCache");
        if (appCacheFile.exists()) {
            deleteRecursively(appCacheFile);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
