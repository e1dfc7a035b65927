package com.tencent.tvs.common.iplist.platform;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.IOException;

import unnamed.DnsRecords;

/***
 * Services provided by different platforms
 *
 */
public interface PlatformService {

    /**
     * Get {@link Context} of current application
     *
     * @return application Context
     */
    Context getContext();

    /**
     * Fetch the cached value related to given key
     *
     * @param key key
     * @return the cached value related to given key
     */
    @Nullable
    String getCachedValue(String key);

    /***
     * Get the records on the specified domain names through DNS
     *
     * @param hosts domain names
     * @return records corresponding to the given domain names
     * @throws IOException IO error
     */
    DnsRecords fetchRecords(String[] hosts) throws IOException;

    /***
     * write the content to the file
     *
     * @param key     key of the file
     * @param content content to be written
     * @param mode    mode of file access
     * @throws IOException IO error
     */
    void writeFile(String key, String content, int mode) throws IOException;

    /***
     * read content from file specified
     *
     * @param key key of the file
     * @return content of the file related to given key
     * @throws IOException IO error
     */
    String readFile(String key) throws IOException;

    /***
     * judge whether the network service is being disconnected
     *
     * @return true if the network service is being disconnected
     */
    boolean isNetworkDisconnected();
}
