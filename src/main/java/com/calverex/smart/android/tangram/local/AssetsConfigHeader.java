/*
 * Reads a config file from the app's assets and returns its decrypted text, or an empty string
 * when the header is not valid, the file cannot be read or decryption fails. The asset path joins
 * the parent folder and the inherited source file name, and decryption uses the key from
 * SecurityKeyStore.
 */
package com.calverex.smart.android.tangram.local;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.calverex.smart.android.tangram.utils.EventUtil;
import com.calverex.smart.android.tangram.utils.SecurityKeyStore;
import com.calverex.smart.android.tangram.utils.Util;

import java.util.HashMap;

public class AssetsConfigHeader extends ConfigHeader {
    /**
     * Asset folder that holds the source file; for example "config" with source "home.json" opens
     * "config/home.json".
     */
    private String parentName;

    public AssetsConfigHeader(Context cxt, String parentName, String sourceFileName) {
        super(cxt, sourceFileName);
        this.parentName = parentName;
    }

    @Override
    public String loadConfigContent() {
        AssetManager assetManager = mCtx.getAssets();
        String content = "";
        // When valid is false no asset is opened and the empty string is returned.
        if (valid) {
            try {
                content = Util.readString(assetManager.open(parentName + "/" + sourceFileName));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A read failure leaves content empty, so decryption is skipped.
            if (!TextUtils.isEmpty(content)) {
                try {
                    content = Util.decrypt(SecurityKeyStore.loadKey(), content);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception message is sent as an event under the key "data", and the
                    // caller gets an empty string, not partial or encrypted text.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("data", e.getMessage());
                    EventUtil.event("4euf1BMV41t0jzBaj0gzG", map);
                    content = "";
                }
            }
        }
        return content;
    }
}
