/*
 * Empty interface that declares no constants or methods.
 */
package com.tuya.smart.mall.config;

public interface MallConfig {
}
