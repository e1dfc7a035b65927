package com.syteno.stencil.location;

import com.calverex.smart.api.service.MicroService;

/**
 * Declares no members of its own, so subclasses take their whole contract from MicroService.
 */
public abstract class HWLocationService extends MicroService {

}
