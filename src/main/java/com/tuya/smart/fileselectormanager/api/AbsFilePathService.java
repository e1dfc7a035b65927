/*
 * Abstract base joining BaseFilePathService behaviour with the IFilePathService interface, adding
 * no members.
 */
package com.tuya.smart.fileselectormanager.api;

import unnamed.BaseFilePathService;

public abstract class AbsFilePathService extends BaseFilePathService implements IFilePathService {
}
