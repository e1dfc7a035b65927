package com.calverex.smart.sdk.bean.privacy;

/**
 * The privacy authorizations a user grants or withdraws, under the names the cloud uses; ALL asks
 * for every one at once.
 */
public enum AuthorizationType {
    DATA_AUTHORIZATION("data_authorization"),
    MARKETING_PUSH("marketing_push"),
    ALL("all");

    private final String value;

    AuthorizationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The type with the given name, or null for a name that no type has.
     */
    public static AuthorizationType from(String value) {
        for (AuthorizationType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
