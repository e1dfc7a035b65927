package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A package's app-service.json: the service scripts it loads, in order (paths in the package; a path
 * under /framework is the container's own).
 */
@Keep
public class GZLServiceConfig {
    private List<String> scripts;

    public List<String> getScripts() {
        return scripts;
    }

    public void setScripts(List<String> scripts) {
        this.scripts = scripts;
    }
}
