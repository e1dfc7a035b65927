package com.calverex.smart.android.tangram.local;

import android.content.Context;

import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.TangramPath;
import com.calverex.smart.android.tangram.utils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One stored revision of a config: a file in the app's tangram folder whose name is the
 * revision's path source, "namespace:group:name:appVersion:version".
 */
public class ConfigHeader {
    public static final String DIR = "tangram";

    protected Context mCtx;
    protected String sourceFileName;
    protected volatile boolean valid = true;
    private TangramPath tangramPath;

    public ConfigHeader(Context cxt, String sourceFileName) {
        this.mCtx = cxt;
        this.sourceFileName = sourceFileName;
    }

    public static File dir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public boolean isValid() {
        return valid;
    }

    /** The revision that the name gives; the first three parts are the config's path. */
    public TangramPath getTangramPath() {
        if (tangramPath == null) {
            String[] parts = sourceFileName.split(ConfigPath.PATH_SEPARATOR);
            ConfigPath path = ConfigPath.parse(parts[0] + ConfigPath.PATH_SEPARATOR + parts[1]
                    + ConfigPath.PATH_SEPARATOR + parts[2]);
            tangramPath = new TangramPath(path, Util.getAppId(mCtx), sourceFileName);
        }
        return tangramPath;
    }

    /** The stored text, or "" when this revision is no longer valid or has no file. */
    public String loadConfigContent() {
        File file = new File(dir(mCtx), sourceFileName);
        if (!valid || !file.exists()) {
            return "";
        }
        try {
            return Util.readString(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Writes the text as this revision's file, through a temporary file, and marks it valid. */
    public void storageConfig(String content) {
        File dir = dir(mCtx);
        dir.mkdirs();
        File tmp = new File(dir, sourceFileName + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (tmp.renameTo(new File(dir, sourceFileName))) {
            valid = true;
        }
    }

    /** Marks this revision as replaced and deletes its file. */
    public void invalid() {
        valid = false;
        new File(dir(mCtx), sourceFileName).delete();
    }
}
