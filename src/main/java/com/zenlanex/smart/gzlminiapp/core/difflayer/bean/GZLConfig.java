package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * The container's asset gzl_config.json: the diff-layer view classes by their native type
 * ("diffLayerViewImpls": type number as text to class name), which DiffLayerViewLoader reads.
 */
@Keep
public class GZLConfig {
    private Map<String, String> diffLayerViewImpls;

    public Map<String, String> getDiffLayerViewImpls() {
        return diffLayerViewImpls;
    }

    public void setDiffLayerViewImpls(Map<String, String> diffLayerViewImpls) {
        this.diffLayerViewImpls = diffLayerViewImpls;
    }
}
