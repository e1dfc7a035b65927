/*
 * Stores two preference entries per cache key: the key itself holds the expiry time in ms, and
 * "url:" plus the key holds the address, written when a download succeeds. The file name comes
 * from the key alone, so one key always maps to one file. downloadFile answers from the cache when
 * it can; otherwise it starts one transfer per key, and later callers for the same key join it
 * through joined and hear its single outcome. The downloading set, the joined map and the
 * cancelled set are shared across threads. DownloadUtil reports on a background thread, so the
 * listeners of a new download are called there.
 */
package com.calverex.smart.file.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.file.download.client.DownloadUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The file download cache that the module config's service table names: each file is fetched by
 * its address (through {@link DownloadUtil}) into the app's cache folder under its cache key, and
 * kept until its keep time runs out; the keys' expiry times and addresses stay in preferences.
 */
public class FileDownServiceImpl extends FileDownService {

    static final int STATUS_CACHED = 0;
    static final int STATUS_DOWNLOADING = 1;
    static final int STATUS_NONE = 2;

    private static final String PREFS = "file_down_cache";
    private static final String URL_PREFIX = "url:";

    /**
     * Keys with a transfer under way; keys are added and removed under this set's own lock,
     * together with changes to joined.
     */
    private final Set<String> downloading = ConcurrentHashMap.newKeySet();
    /**
     * Keys whose running transfer is to end as a failure.
     */
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();
    private final Map<String, List<DownCallBackListener>> joined = new ConcurrentHashMap<>();

    private SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private File folder() {
        return new File(MicroContext.getApplication().getCacheDir(), "file_down");
    }

    private String fileName(String cacheKey) {
        // A name-based UUID is stable for the same key and gives a file name with no path
        // characters.
        return UUID.nameUUIDFromBytes(cacheKey.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static long expiry(long keepTime) {
        // A negative time maps to Long.MAX_VALUE, so the entry never expires.
        return keepTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + keepTime;
    }

    /** The key's file while its keep time lasts; an expired file is dropped. */
    private File cachedFile(String cacheKey) {
        File file = new File(folder(), fileName(cacheKey));
        // A value of 0 means the key has no entry.
        long until = prefs().getLong(cacheKey, 0L);
        if (until > System.currentTimeMillis() && file.isFile()) {
            return file;
        }
        // An entry that has expired, or whose file is gone, is removed along with its file. For
        // example, an expiry of 1000 read at time 2000 deletes both.
        if (until != 0L) {
            file.delete();
            prefs().edit().remove(cacheKey).remove(URL_PREFIX + cacheKey).apply();
        }
        return null;
    }

    @Override
    public void touchFile(String url, long keepTime) {
        SharedPreferences.Editor editor = prefs().edit();
        // Only keys with a stored address can match, and every key that fetched this same address
        // gets the new time.
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(URL_PREFIX) && url != null && url.equals(entry.getValue())) {
                editor.putLong(entry.getKey().substring(URL_PREFIX.length()), expiry(keepTime));
            }
        }
        editor.apply();
    }

    @Override
    public void downloadFile(final String url, final String cacheKey, final long keepTime, final DownCallBackListener listener) {
        File cached = cachedFile(cacheKey);
        if (cached != null) {
            // A cache hit renews the keep time and calls back on the caller's own thread.
            prefs().edit().putLong(cacheKey, expiry(keepTime)).apply();
            listener.onSuccess(cached.getAbsolutePath());
            return;
        }
        synchronized (downloading) {
            // Adding the key and joining share a lock with finish, so no listener can join after
            // finish has taken the list and then go uncalled.
            if (!downloading.add(cacheKey)) {
                // A second request for a key under way waits for that download's result.
                joined.computeIfAbsent(cacheKey, k -> new ArrayList<>()).add(listener);
                return;
            }
        }
        DownloadUtil.getInstance().download(url, folder().getAbsolutePath(), fileName(cacheKey), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onProgress(int progress) {
                // Only the listener that started the download gets progress; joined listeners hear
                // only the outcome.
                listener.onProgress(progress);
            }

            @Override
            public void onDownloadSuccess(File file) {
                // A cancel that arrived during the transfer turns a finished download into a
                // failure, and the failure handler deletes the file.
                if (cancelled.remove(cacheKey)) {
                    onDownloadFailed(new Exception("download cancelled: " + url));
                    return;
                }
                // commit writes synchronously, so the expiry and the address are stored before any
                // listener hears of success.
                prefs().edit().putLong(cacheKey, expiry(keepTime)).putString(URL_PREFIX + cacheKey, url).commit();
                for (DownCallBackListener other : finish(cacheKey)) {
                    other.onSuccess(file.getAbsolutePath());
                }
                listener.onSuccess(file.getAbsolutePath());
            }

            @Override
            public void onDownloadFailed(Exception exception) {
                // Any partial file is removed, so cachedFile cannot return it.
                new File(folder(), fileName(cacheKey)).delete();
                List<DownCallBackListener> others = finish(cacheKey);
                // The mark is also cleared here, so a cancel recorded for this attempt does not
                // carry over to the next download of the key.
                cancelled.remove(cacheKey);
                // A null exception comes from DownloadUtil when the transfer returns false or
                // throws.
                String error = exception == null ? "download failed: " + url : exception.getMessage();
                for (DownCallBackListener other : others) {
                    other.onFailure(error);
                }
                listener.onFailure(error);
            }
        });
    }

    /** Ends the key's download and gives the listeners that joined it. */
    private List<DownCallBackListener> finish(String cacheKey) {
        synchronized (downloading) {
            downloading.remove(cacheKey);
            List<DownCallBackListener> others = joined.remove(cacheKey);
            return others == null ? new ArrayList<>() : others;
        }
    }

    @Override
    public void cancelDownload(String cacheKey) {
        // Only a running download is marked, and the mark takes effect when the transfer reports
        // back.
        if (downloading.contains(cacheKey)) {
            cancelled.add(cacheKey);
        }
    }

    @Override
    public void getFilePath(String cacheKey, PathCallBackListener listener) {
        File cached = cachedFile(cacheKey);
        if (cached != null) {
            listener.onSuccess(cached.getAbsolutePath());
        } else {
            listener.onFailure("no file cached under " + cacheKey);
        }
    }

    @Override
    public void getFilesStatus(List<String> cacheKeys, FilesStatusListener listener) {
        List<Integer> statuses = new ArrayList<>();
        for (String key : cacheKeys) {
            // A key under way reports as downloading. Other keys go through cachedFile, which
            // drops expired entries as it checks them. An empty list gives an empty result.
            if (downloading.contains(key)) {
                statuses.add(STATUS_DOWNLOADING);
            } else {
                statuses.add(cachedFile(key) != null ? STATUS_CACHED : STATUS_NONE);
            }
        }
        listener.onStatuses(statuses);
    }
}
