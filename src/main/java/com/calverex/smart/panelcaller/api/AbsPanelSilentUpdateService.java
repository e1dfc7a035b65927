package com.calverex.smart.panelcaller.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The service under which the panels' ahead-of-time fetching is found.
 */
public abstract class AbsPanelSilentUpdateService extends MicroService implements IPanelSilentUpdateService {
}
