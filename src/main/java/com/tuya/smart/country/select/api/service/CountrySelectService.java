package com.tuya.smart.country.select.api.service;

import unnamed.BaseService;

/**
 * Joins BaseService with the country selection contract.
 */
public abstract class CountrySelectService extends BaseService implements ICountrySelectService {
}
