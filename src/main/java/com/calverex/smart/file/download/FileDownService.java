package com.calverex.smart.file.download;

import com.calverex.smart.api.service.MicroService;

/** The app's file download cache, as a service. */
public abstract class FileDownService extends MicroService {
    /** Keeps the cached file of the address for the given time (ms) from now. */
    public abstract void touchFile(String url, long keepTime);
}
