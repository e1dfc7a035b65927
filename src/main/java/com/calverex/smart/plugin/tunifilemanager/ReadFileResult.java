package com.calverex.smart.plugin.tunifilemanager;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunifilemanager.bean.ReadFileBean;

/**
 * A file read's outcome, shared by the plug-in's asynchronous and synchronous reads: the content, or the error and its message.
 */
final class ReadFileResult {
    final ReadFileBean data;
    final TUNIPluginError error;
    final String errorMsg;

    private ReadFileResult(ReadFileBean data, TUNIPluginError error, String errorMsg) {
        this.data = data;
        this.error = error;
        this.errorMsg = errorMsg;
    }

    static ReadFileResult success(ReadFileBean data) {
        return new ReadFileResult(data, null, null);
    }

    static ReadFileResult error(TUNIPluginError error) {
        return new ReadFileResult(null, error, null);
    }

    static ReadFileResult errorWithMsg(TUNIPluginError error, String errorMsg) {
        return new ReadFileResult(null, error, errorMsg);
    }

    boolean isSuccess() {
        return error == null;
    }
}
