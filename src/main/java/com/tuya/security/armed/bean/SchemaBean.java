/*
 * Groups a product's data point schemas under its product id. equals and hashCode use productId
 * alone, so both throw NullPointerException when this object's productId is null, and the
 * instanceof check lets subclasses compare equal.
 */
package com.tuya.security.armed.bean;

import java.util.List;

public class SchemaBean {

    private String productId;
    private List<SubScemaBean> schemas;


    public String getProductId() {
        return productId;
    }

    public List<SubScemaBean> getSchemas() {
        return schemas;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSchemas(List<SubScemaBean> schemas) {
        this.schemas = schemas;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof SchemaBean)) {
            SchemaBean objSchema = (SchemaBean) obj;
           return productId.equals(objSchema.productId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }
}
