package com.calverex.smart.uibizcomponents.api;

/**
 * A business UI component: its name is the key under which its layout, container and feature
 * configs are read.
 */
public interface IUiBizBase {

    String getComponentName();
}
