package com.tuya.smart.panelapi;

import unnamed.BaseService;

/**
 * Map service base with no members of its own.
 */
public abstract class AbsRNGoogleMapService extends BaseService{

}
