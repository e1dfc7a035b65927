package com.tuya.smart.api.service;

import unnamed.BaseService;

/**
 * Marker interface typed to the service it stands in for.
 */
public interface DefaultServiceProxy<T extends BaseService> {
}
