/*
 * Declares no methods, so implementing it only adds this type to a class.
 */
package com.calverex.smart.interior.api;

public interface IUserRegionPlugin {
}
