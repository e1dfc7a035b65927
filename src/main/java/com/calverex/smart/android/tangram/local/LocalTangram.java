package com.calverex.smart.android.tangram.local;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.TangramPath;
import com.calverex.smart.android.tangram.model.TuyaJson;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

/**
 * The configs that the app holds: the newest stored revision of each path, the configs bundled in
 * the assets folder "tangram" (read while none is stored), and the paths that were asked for but
 * are held nowhere (the miss-matches, which the remote worker asks the server for next).
 */
public class LocalTangram {
    public static final String ASSETS_DIR = "tangram";

    private static volatile LocalTangram sInstance;

    private final Context mCtx;
    private final ConcurrentMap<ConfigPath, ConfigHeader> fileHeaders = new ConcurrentHashMap<>();
    private final Map<ConfigPath, ConfigHeader> assetHeaders = new ConcurrentHashMap<>();
    private final Queue<ConfigPath> missMatch = new ConcurrentLinkedQueue<>();
    private final ConcurrentMap<ConfigPath, TuyaJson> loaded = new ConcurrentHashMap<>();

    private LocalTangram(Context context) {
        mCtx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String[] names = ConfigHeader.dir(mCtx).list();
        if (names != null) {
            for (String name : names) {
                if (!name.endsWith(".tmp")) {
                    keepNewest(fileHeaders, new ConfigHeader(mCtx, name));
                }
            }
        }
        try {
            String[] assets = mCtx.getAssets().list(ASSETS_DIR);
            if (assets != null) {
                for (String name : assets) {
                    keepNewest(assetHeaders, new AssetsConfigHeader(mCtx, ASSETS_DIR, name));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static LocalTangram get(Context context) {
        if (sInstance == null) {
            synchronized (LocalTangram.class) {
                if (sInstance == null) {
                    sInstance = new LocalTangram(context);
                }
            }
        }
        return sInstance;
    }

    private static void keepNewest(Map<ConfigPath, ConfigHeader> headers, ConfigHeader header) {
        TangramPath path;
        try {
            path = header.getTangramPath();
        } catch (RuntimeException e) {
            // a name that is no revision's path source
            return;
        }
        ConfigHeader held = headers.get(path.getPath());
        if (held == null || held.getTangramPath().choiseNewOne(path) == path) {
            headers.put(path.getPath(), header);
        }
    }

    public ConcurrentMap<ConfigPath, ConfigHeader> getFileHeaders() {
        return fileHeaders;
    }

    /** The bundled configs that no stored revision replaces yet. */
    public Set<ConfigPath> getPreLoadHeaders() {
        Set<ConfigPath> paths = new HashSet<>(assetHeaders.keySet());
        paths.removeAll(fileHeaders.keySet());
        return paths;
    }

    public Queue<ConfigPath> getMissMatch() {
        return missMatch;
    }

    public void clearMissMatch() {
        missMatch.clear();
    }

    public ConfigHeader createFileConfigHeader(TangramPath tangramPath) {
        return new ConfigHeader(mCtx, tangramPath.getPathSource());
    }

    /**
     * The config of a path: its stored revision, else its bundled one; null (and the path noted as
     * a miss-match) when neither holds it.
     */
    public TuyaJson queryByPath(ConfigPath path) {
        TuyaJson json = loaded.get(path);
        if (json != null && json.valid) {
            return json;
        }
        ConfigHeader header = fileHeaders.get(path);
        if (header == null) {
            header = assetHeaders.get(path);
        }
        json = header == null ? null : queryByConfigHeader(header, true);
        if (json == null && !missMatch.contains(path)) {
            missMatch.add(path);
        }
        return json;
    }

    /** Parses a revision's text; with cache the result is what later queries of its path get. */
    public TuyaJson queryByConfigHeader(ConfigHeader header, boolean cache) {
        String content = header.loadConfigContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            TuyaJson json = new TuyaJson(content, header.getTangramPath());
            if (cache) {
                loaded.put(header.getTangramPath().getPath(), json);
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new revision of the path is stored: it replaces the one held (whose file goes), and the
     * config that readers hold is marked invalid so that they load the new one.
     */
    public void invalidHeader(ConfigPath path, ConfigHeader header) {
        ConfigHeader old = fileHeaders.put(path, header);
        if (old != null && old != header && !old.getSourceFileName().equals(header.getSourceFileName())) {
            old.invalid();
        }
        TuyaJson json = loaded.remove(path);
        if (json != null) {
            json.valid = false;
        }
    }
}
