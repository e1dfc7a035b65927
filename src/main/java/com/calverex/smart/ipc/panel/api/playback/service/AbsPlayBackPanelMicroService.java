package com.calverex.smart.ipc.panel.api.playback.service;

import com.calverex.smart.api.service.MicroService;

/**
 * The name under which a custom playback panel service registers; without one, callers use the
 * default implementation that they name.
 */
public abstract class AbsPlayBackPanelMicroService extends MicroService implements IPlayBackPanelMicroService {
}
