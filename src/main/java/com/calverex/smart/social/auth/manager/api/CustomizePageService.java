package com.calverex.smart.social.auth.manager.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Lets a build customise a service's authorization page: its icon, title and texts. A zero id or
 * an empty text keeps the page's default.
 */
public abstract class CustomizePageService extends MicroService {
    /** The page title. */
    public abstract String getTitle(ServiceType serviceType);

    /** The page icon's drawable id. */
    public abstract int getIconResId(ServiceType serviceType);

    /** The third text. */
    public abstract String getTertiaryText(ServiceType serviceType);

    /** The second text. */
    public abstract String getSecondaryText(ServiceType serviceType);

    /** The description. */
    public abstract String getDescription(ServiceType serviceType);
}
