/*
 * Upload signature: request headers, plus the endpoint and key that form the target URL.
 */
package com.calverex.loguploader.upload.bean;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public final class StorageSign {
    public HashMap headers;
    public String endUri;
    public String cloudkey;
}
