/*
 * A scene pre-condition with an id, a type and an expression, which the scene core reads through
 * IPreCondition. condType() and id() return the same fields as the bean getters. expr() turns the
 * PreConditionExpr bean into a map from field names to their strings.
 */
package com.calverex.smart.scene.model.edit;

import com.calverex.scene.core.model.IPreCondition;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class PreCondition implements IPreCondition, Serializable {
    private String id;
    private String condType;
    private PreConditionExpr expr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCondType() {
        return condType;
    }

    public void setCondType(String condType) {
        this.condType = condType;
    }

    public PreConditionExpr getExpr() {
        return expr;
    }

    public void setExpr(PreConditionExpr expr) {
        this.expr = expr;
    }

    @Override
    public String condType() {
        return condType;
    }

    /** The expression's fields that are set, by their names. */
    @Override
    public Map<String, String> expr() {
        // With no expression the result is null, not an empty map.
        if (expr == null) {
            return null;
        }
        // LinkedHashMap keeps the insertion order below, so an expression with only start "08:00"
        // and end "20:00" gives {start=08:00, end=20:00}.
        Map<String, String> map = new LinkedHashMap<>();
        put(map, "timeInterval", expr.getTimeInterval());
        put(map, "start", expr.getStart());
        put(map, "end", expr.getEnd());
        put(map, "loops", expr.getLoops());
        put(map, "timeZoneId", expr.getTimeZoneId());
        put(map, "cityId", expr.getCityId());
        put(map, "cityName", expr.getCityName());
        return map;
    }

    @Override
    public String id() {
        return id;
    }

    /**
     * Skips null values, so an unset field leaves no key rather than a null entry.
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
