/*
 * Three possible results: success, error, or no result at all.
 */
package com.tuya.smart.mqtt;

public enum Status {
    OK,
    ERROR,
    NO_RESULT
}
