package com.calverex.smart.activator.network.request.api.bean;

import java.io.Serializable;

/**
 * A first-level device category: its code, which the second-level query sends as levelOneCode, and
 * its name.
 */
public class CategoryLevelOneBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String level1Code;
    private String name;

    public String getLevel1Code() {
        return level1Code;
    }

    public void setLevel1Code(String level1Code) {
        this.level1Code = level1Code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
