// Stand-in for the maker's audio/video logger SDK (no registry serves it): its log interface.
package com.calverex.smart.avlogger.toolkit.api;

public interface ILog {
    void i(String tag, String msg);

    void e(String tag, String msg);
}
