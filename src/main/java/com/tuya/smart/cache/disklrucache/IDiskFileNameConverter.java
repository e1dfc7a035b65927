package com.tuya.smart.cache.disklrucache;

/**
 * Maps a cache key string to the file name used on disk.
 */
public interface IDiskFileNameConverter {

    /**
     * Return the disk file name for the given cache key.
     *
     * @param key the given cache key string
     * @return the disk file name
     */
    String convert(String key);

}
