/*
 * Agent token request: an api name, an extParams string map and a solutionCode, marked non-null,
 * with an optional apiVersion and ownerId.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class CreateAgentTokenParams {

    @NonNull
    public String api;

    @Nullable
    public String apiVersion;

    @NonNull
    public Map<String, String> extParams;

    @NonNull
    public String solutionCode;

    @Nullable
    public String ownerId;

}
