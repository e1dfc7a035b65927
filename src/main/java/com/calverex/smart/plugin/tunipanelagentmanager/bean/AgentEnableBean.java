package com.calverex.smart.plugin.tunipanelagentmanager.bean;

import androidx.annotation.Nullable;

/**
 * "enableDrop": false, //关闭下拉
 * "enableFloat":false  //关闭float
 */
public class AgentEnableBean {

    // dafault=true
    @Nullable
    public Boolean enableFloat = true;

    // dafault=true
    @Nullable
    public Boolean enableDrop = true;


}
