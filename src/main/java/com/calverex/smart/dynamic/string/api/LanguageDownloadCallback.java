/*
 * AbsLanguageDebugServiceImpl calls it on the main thread, saying whether a download was saved.
 */
package com.calverex.smart.dynamic.string.api;

public interface LanguageDownloadCallback {
    boolean onDownloadFinish(boolean success);
}
