package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.mistbase.bean.MistConfigBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Holds the mist style configuration for the process, read once from an asset JSON file. A file
 * that is missing or unreadable leaves an empty configuration (no style name).
 */
public final class MistConfigManager {
    private static final MistConfigManager INSTANCE = new MistConfigManager();

    private MistConfigBean config = new MistConfigBean();
    private boolean loaded;

    private MistConfigManager() {
    }

    public static MistConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public synchronized void load(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            MistConfigBean bean = JSON.parseObject(out.toString("UTF-8"), MistConfigBean.class);
            if (bean != null) {
                config = bean;
            }
        } catch (Exception e) {
            config = new MistConfigBean();
        }
        loaded = true;
    }

    public MistConfigBean getConfig() {
        return config;
    }
}
