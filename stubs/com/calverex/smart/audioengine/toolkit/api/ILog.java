// Stand-in for the maker's native audio engine SDK (no registry serves it): its log interface.
package com.calverex.smart.audioengine.toolkit.api;

public interface ILog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
