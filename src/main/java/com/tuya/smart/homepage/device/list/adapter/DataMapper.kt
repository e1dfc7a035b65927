package com.tuya.smart.homepage.device.list.adapter

/**
 * 数据映射器
 * @param A 待映射的数据
 * @param B 映射后的数据
 */
interface DataMapper<A, B>
