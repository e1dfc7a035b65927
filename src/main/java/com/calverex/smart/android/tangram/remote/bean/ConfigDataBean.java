package com.calverex.smart.android.tangram.remote.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a config pull: the configs that changed.
 */
public class ConfigDataBean {
    private List<ReturnBeanItem> output = new ArrayList<>();

    public List<ReturnBeanItem> getOutput() {
        return output;
    }

    public void setOutput(List<ReturnBeanItem> output) {
        this.output = output == null ? new ArrayList<ReturnBeanItem>() : output;
    }
}
