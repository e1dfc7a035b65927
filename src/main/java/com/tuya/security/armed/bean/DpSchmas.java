/*
 * Holds a display text, display code, function name and parameter list; SubScemaBean keeps a list
 * of these under each data point. The parameters list holds plain Object entries, so readers must
 * check each element's type.
 */
package com.tuya.security.armed.bean;

import java.util.List;

public class DpSchmas {

    private String display;
    private String displayCode;
    private String function;
    private List<Object> parameters;

    public String getDisplay() {
        return display;
    }

    public String getDisplayCode() {
        return displayCode;
    }

    public String getFunction() {
        return function;
    }

    public List<Object> getParameters() {
        return parameters;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setParameters(List<Object> parameters) {
        this.parameters = parameters;
    }
}
