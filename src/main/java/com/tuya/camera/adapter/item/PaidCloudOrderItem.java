/*
 * Adds no members to CloudOrderBean; only its runtime type sets it apart.
 */
package com.tuya.camera.adapter.item;

import com.tuya.camera.bean.CloudOrderBean;

public class PaidCloudOrderItem extends CloudOrderBean {

}
