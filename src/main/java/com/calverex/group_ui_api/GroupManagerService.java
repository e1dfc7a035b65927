/*
 * Abstract base that is both a MicroService and an IGroupManager, adding no members.
 */
package com.calverex.group_ui_api;

import com.calverex.smart.api.service.MicroService;

public abstract class GroupManagerService extends MicroService implements IGroupManager {

}
