package com.tuya.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

/**
 * Abstract base with no members of its own; everything comes from MicroService.
 */
public abstract class AbsKookongService extends MicroService {
}
