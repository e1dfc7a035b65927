/*
 * Declares an empty generic interface; its type parameter T appears in no member.
 */
package com.tuya.smart.homepage.response;

public interface CommonDataResponse<T> {
}
