package com.tuya.sdk.bluemesh.local.authkey;

/**
 * The local mesh activation's auth key reading (missing in the first commit; written from its callers,
 * the mesh activator hooks and the local activators): only its result, the device's UUID with its auth
 * key's MD5, is named by them; how the device's answer is read is told by no file.
 */
public final class AuthKeyUUIDParser {

    private AuthKeyUUIDParser() {
    }

    /** A device's UUID and the MD5 of its auth key, as the activation step that reads them hands them on. */
    public static class AuthKeyUUIDBean {
        private final String uuid;
        private final String md5AuthKey;

        public AuthKeyUUIDBean(String uuid, String md5AuthKey) {
            this.uuid = uuid;
            this.md5AuthKey = md5AuthKey;
        }

        public String getUuid() {
            return uuid;
        }

        public String getMd5AuthKey() {
            return md5AuthKey;
        }
    }
}
