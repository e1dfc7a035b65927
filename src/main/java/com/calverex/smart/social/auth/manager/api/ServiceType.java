package com.calverex.smart.social.auth.manager.api;

/**
 * The third-party service whose authorization page a {@link CustomizePageService} customises.
 */
public enum ServiceType {
    GOOGLE_HOME
}
