/*
 * Abstract MicroService base for the homepage pop-view service; it adds no members.
 */
package com.tuya.smart.homepage.popview.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomePopViewService extends MicroService {

}
