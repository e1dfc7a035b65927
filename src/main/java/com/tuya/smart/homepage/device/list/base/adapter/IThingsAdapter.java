/*
 * Generic marker interface with an unbounded type parameter; declares no members.
 */
package com.tuya.smart.homepage.device.list.base.adapter;

public interface IThingsAdapter<T> {
}
