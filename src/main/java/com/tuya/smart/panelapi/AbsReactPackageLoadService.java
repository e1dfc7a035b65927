/*
 * Base for load services whose subclasses each supply a ReactPackage.
 */
package com.tuya.smart.panelapi;

import com.facebook.react.ReactPackage;

import unnamed.BaseLoadService;

public abstract class AbsReactPackageLoadService extends BaseLoadService {
   abstract public ReactPackage getReactPackage();
}
