/*
 * Abstract MicroService that declares no members, leaving all behavior to subclasses.
 */
package com.tuya.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsRNAMapService extends MicroService{

}
