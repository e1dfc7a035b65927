package com.calverex.group_usecase_api.core.model;

/** A model in front of another that works out what the user changed: isUnchanged() is true when nothing was. */
public interface IProxyGroupModel extends IGroupModel {
    boolean isUnchanged();
}
