/*
 * Empty generic interface bound to a MicroService subtype, declaring no methods.
 */
package com.tuya.smart.api.service;

import com.calverex.smart.api.service.MicroService;

public interface DefaultServiceProxy<T extends MicroService> {
}
