package com.tuya.sdk.tuyamesh.constant;

import com.tuya.sdk.tuyamesh.utils.StringUtils;

/**
 * 配网常量类
 */

public class MeshConstant {

    /**
     * default factory password
     */
    public static final byte[] S_DEFAULT_FACTORY_PASSWORD = StringUtils.stringToBytes("123456", 16);

    /**
     * default factory name
     */
    public static final String MESH_DEFAULT_FACTORY_NAME = "out_of_mesh";
}
