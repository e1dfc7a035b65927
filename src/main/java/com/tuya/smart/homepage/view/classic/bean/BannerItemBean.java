package com.tuya.smart.homepage.view.classic.bean;

/**
 * One banner of the home page in the banner settings: its code ("weather", ...), its name, its
 * place in the order (value, a number) and whether it shows (status 1) or not (status 0).
 */
public class BannerItemBean {
    private String code;
    private String name;
    private String value;
    private Integer status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
