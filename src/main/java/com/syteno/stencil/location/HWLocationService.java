package com.syteno.stencil.location;

import unnamed.BaseService;

/**
 * Declares no members of its own, so subclasses take their whole contract from BaseService.
 */
public abstract class HWLocationService extends BaseService {

}
