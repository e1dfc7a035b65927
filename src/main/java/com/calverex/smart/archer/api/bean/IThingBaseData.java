package com.calverex.smart.archer.api.bean;

/**
 * The data a settings cell binds: the id of what it shows and its name.
 */
public class IThingBaseData {

    private String id;
    private String name;

    public IThingBaseData() {
    }

    public IThingBaseData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
