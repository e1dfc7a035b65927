package com.tuya.smart.antilost.api;

import unnamed.BaseService;

/**
 * Abstract service contract for the anti-lost feature; it declares no methods of its own.
 */
public abstract class AntiLostService extends BaseService {
}
