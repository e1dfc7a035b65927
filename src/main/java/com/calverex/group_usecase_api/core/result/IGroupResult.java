package com.calverex.group_usecase_api.core.result;

/** What a group model's save or create answers. */
public interface IGroupResult {
}
