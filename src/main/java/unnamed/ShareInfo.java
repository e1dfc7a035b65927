/*
 * Gathers a share's platform and typed values in a Builder and turns them into a ShareInfo; only
 * build can create one, since the constructor is private.
 */
package unnamed;

import android.os.Bundle;

import com.tuya.share.core.model.SharePlatform;

import java.util.ArrayList;

/**
 * One share: the platform it goes to and its keyed values (SHARE_TYPE, TITLE, SUMMARY, PAGE_URL,
 * LOCAL_IMG ...), which the platform helpers read from {@link #getParams()}.
 */
public class ShareInfo {
    private final SharePlatform platform;
    private final Bundle params;

    private ShareInfo(SharePlatform platform, Bundle params) {
        this.platform = platform;
        this.params = params;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    public Bundle getParams() {
        return params;
    }

    public static class Builder {
        private final SharePlatform platform;
        /**
         * build passes this same Bundle on, so put calls made after build also show in the
         * ShareInfo already built; putting a key twice keeps the last value.
         */
        private final Bundle params = new Bundle();

        /**
         * The platform is stored as given; nothing checks it for null.
         */
        public Builder(SharePlatform platform) {
            this.platform = platform;
        }

        public Builder put(String key, int value) {
            params.putInt(key, value);
            return this;
        }

        public Builder put(String key, String value) {
            params.putString(key, value);
            return this;
        }

        public Builder put(String key, ArrayList<String> value) {
            params.putStringArrayList(key, value);
            return this;
        }

        public ShareInfo build() {
            return new ShareInfo(platform, params);
        }
    }
}
