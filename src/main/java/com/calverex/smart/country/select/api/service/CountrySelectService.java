package com.calverex.smart.country.select.api.service;

import com.calverex.smart.api.service.MicroService;

/**
 * Joins MicroService with the country selection contract.
 */
public abstract class CountrySelectService extends MicroService implements ICountrySelectService {
}
