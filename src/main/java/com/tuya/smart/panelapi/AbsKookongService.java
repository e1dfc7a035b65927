package com.tuya.smart.panelapi;

import unnamed.BaseService;

/**
 * Abstract base with no members of its own; everything comes from BaseService.
 */
public abstract class AbsKookongService extends BaseService {
}
