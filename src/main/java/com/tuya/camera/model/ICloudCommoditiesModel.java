/*
 * Declares a model that produces the cloud commodity listing and turns a clicked commodity into
 * the bean it resolves to.
 */
package com.tuya.camera.model;

import com.tuya.camera.bean.CloudCommoditiesBean;
import com.tuya.camera.bean.CloudCommodityBean;

public interface ICloudCommoditiesModel {
    CloudCommoditiesBean updateData();

    CloudCommodityBean onClick(CloudCommodityBean model);
}
