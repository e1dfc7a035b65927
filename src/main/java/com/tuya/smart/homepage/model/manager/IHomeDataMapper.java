/*
 * Marker interface for home data mappers; it declares no methods.
 */
package com.tuya.smart.homepage.model.manager;

public interface IHomeDataMapper {

}
