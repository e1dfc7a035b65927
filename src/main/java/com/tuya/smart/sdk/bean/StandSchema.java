/*
 * Holds a product's standard schema as private lists of function entries and status entries, each
 * list reached through a getter and setter. isProductCompatibled applies the same empty-list rule
 * as ProductStandardConfig. Each nested entry holds four strings: a code, a standard type, a
 * strategy code and a strategy value. Unlike ProductStandardConfig's entries, it has no relation
 * map or value range.
 */
package com.tuya.smart.sdk.bean;

import com.calverex.smart.sdk.bean.ProductStandardConfig;

import java.util.List;

/**
 * Marked deprecated; ProductStandardConfig in the calverex package carries the same lists together
 * with product id and category.
 */
@Deprecated
public class StandSchema {
    /**
     * Both lists are null until their setters are called, and they are stored by reference.
     */
    private List<FunctionSchemaListBean> functionSchemaList;
    private List<StatusSchemaListBean> statusSchemaList;

    public List<FunctionSchemaListBean> getFunctionSchemaList() {
        return functionSchemaList;
    }

    public List<StatusSchemaListBean> getStatusSchemaList() {
        return statusSchemaList;
    }

    /**
     * check product's stdschema is compatible
     */
    public boolean isProductCompatibled() {
        // Reports incompatibility only when the function list and the status list are both present
        // and empty. A null list is treated as compatible. So (empty, empty) gives false, while
        // (empty, null), (null, empty) and any non-empty function list give true.
        if (functionSchemaList != null && functionSchemaList.size() == 0) {
            return !(statusSchemaList != null && statusSchemaList.size() == 0);
        }
        return true;
    }

    public void setFunctionSchemaList(List<FunctionSchemaListBean> functionSchemaList) {
        this.functionSchemaList = functionSchemaList;
    }

    public void setStatusSchemaList(List<StatusSchemaListBean> statusSchemaList) {
        this.statusSchemaList = statusSchemaList;
    }

    /**
     * One function entry, keyed by standardCode, with its standard type and strategy code and
     * value as plain strings.
     */
    public static class FunctionSchemaListBean {
        private String standardCode;
        private String standardType;
        private String strategyCode;
        private String strategyValue;

        public String getStandardCode() {
            return standardCode;
        }

        public String getStandardType() {
            return standardType;
        }

        public String getStrategyCode() {
            return strategyCode;
        }

        public String getStrategyValue() {
            return strategyValue;
        }

        public void setStandardCode(String standardCode) {
            this.standardCode = standardCode;
        }

        public void setStandardType(String standardType) {
            this.standardType = standardType;
        }

        public void setStrategyCode(String strategyCode) {
            this.strategyCode = strategyCode;
        }

        public void setStrategyValue(String strategyValue) {
            this.strategyValue = strategyValue;
        }
    }

    /**
     * One status entry, keyed by dpCode rather than standardCode; the other three strings match
     * the function entry.
     */
    public static class StatusSchemaListBean {
        private String dpCode;
        private String standardType;
        private String strategyCode;
        private String strategyValue;

        public String getDpCode() {
            return dpCode;
        }

        public String getStandardType() {
            return standardType;
        }

        public String getStrategyCode() {
            return strategyCode;
        }

        public String getStrategyValue() {
            return strategyValue;
        }

        public void setDpCode(String dpCode) {
            this.dpCode = dpCode;
        }

        public void setStandardType(String standardType) {
            this.standardType = standardType;
        }

        public void setStrategyCode(String strategyCode) {
            this.strategyCode = strategyCode;
        }

        public void setStrategyValue(String strategyValue) {
            this.strategyValue = strategyValue;
        }
    }
}
