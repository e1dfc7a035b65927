/*
 * Interface with init, flush(boolean) and release for implementations to supply.
 */
package com.tuya.smart.statsdkapi.api;

import androidx.annotation.Keep;

@Keep
public interface UploadCore {

    void init();

    void flush(boolean flushToDb);

    void release();
}
