/*
 * Reports publish completion with an error code, and delivery completion, per topic and request
 * id.
 */
package com.calverex.smart.interior.mqtt;

public interface PublishAndDeliveryCallback {
    void publishComplete(String topic, int requesId, int errorCode);

    void deliveryComplete(String topic, int requesId);
}
