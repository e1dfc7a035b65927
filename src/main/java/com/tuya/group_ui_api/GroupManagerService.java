package com.tuya.group_ui_api;

import unnamed.BaseService;

/**
 * Service base that exposes the IGroupManager operations.
 */
public abstract class GroupManagerService extends BaseService implements IGroupManager {

}
