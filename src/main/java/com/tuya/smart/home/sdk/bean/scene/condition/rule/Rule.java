/*
 * Base for condition rules: each subclass fills the shared public expr list, presized for three
 * entries, inside its constructor.
 */
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * Rule
 */

public abstract class Rule {

    public List<Object> expr = new ArrayList<>(3);

    public List<Object> getExpr() {
        return expr;
    }
}
