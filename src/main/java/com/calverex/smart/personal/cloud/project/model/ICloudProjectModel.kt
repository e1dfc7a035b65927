package com.calverex.smart.personal.cloud.project.model

/**
 * The cloud projects screen's model (CloudProjectModel): the account's cloud projects and the bind
 * of one of them, which its presenter calls on the model itself.
 */
interface ICloudProjectModel
