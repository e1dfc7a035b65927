/*
 * Holds only the result codes for fetching a doorbell picture.
 */
package com.tuya.smart.camera.model;

public interface IDoorBellModel {
    int MSG_DOORBELL_PICTURE_SUC = 1001;
    int MSG_DOORBELL_PICTURE_FAILURE = 1002;
}
