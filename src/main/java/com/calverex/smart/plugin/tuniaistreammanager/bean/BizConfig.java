/*
 * A bizCode plus the string lists sendData and revData; CreateSessionParams and
 * CreateAgentTokenResponse carry it.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class BizConfig {

    @NonNull
    public Integer bizCode;

    @NonNull
    public List<String> sendData;

    @NonNull
    public List<String> revData;

}
