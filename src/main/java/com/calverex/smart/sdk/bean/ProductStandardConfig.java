/*
 * Describes a product's standard schema as public lists of function and status entries, together
 * with the product id and category. isProductCompatibled judges the configuration from those two
 * lists alone. The nested entry types are plain public-field holders.
 */
package com.calverex.smart.sdk.bean;

import java.util.HashMap;
import java.util.List;

public class ProductStandardConfig {
    public String productId;
    public String category;
    public List<FunctionSchemaBean> functionSchemaList;
    public List<StatusSchemaBean> statusSchemaList;

    /**
     * check product's stdschema is compatible
     */
    public boolean isProductCompatibled() {
        // Returns false only when both lists are non-null and empty; a null list counts as
        // compatible. For example, an empty function list with a null status list gives true.
        if (functionSchemaList != null && functionSchemaList.size() == 0) {
            return !(statusSchemaList != null && statusSchemaList.size() == 0);
        }
        return true;
    }

    public static class FunctionSchemaBean {
        public String standardCode;
        public String standardType;
        public String strategyCode;
        public String strategyValue;
        /**
         * Stored and exposed as given, with untyped values.
         */
        public HashMap<String, Object> relationDpIdMaps;
        public String valueRange;
    }

    public static class StatusSchemaBean {
        public String dpCode;
        public String standardType;
        public String strategyCode;
        public String strategyValue;
        public HashMap<String, Object> relationDpIdMaps;
        public String valueRange;
    }
}
