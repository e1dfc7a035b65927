/*
 * Holds panel parameters for one product: an options string, the product id and two timestamps
 * that stay 0 until set. toString renders all four values into one readable string.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

public class PanelParamBean {
    private String options;
    private String productId;
    private long productConfigTimestamp = 0;

    private long productPanelPowerTimestamp = 0;

    public String getOptions() {
        return options;
    }

    public long getProductConfigTimestamp() {
        return productConfigTimestamp;
    }

    public String getProductId() {
        return productId;
    }

    public long getProductPanelPowerTimestamp() {
        return productPanelPowerTimestamp;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setProductConfigTimestamp(long productConfigTimestamp) {
        this.productConfigTimestamp = productConfigTimestamp;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductPanelPowerTimestamp(long productPanelPowerTimestamp) {
        this.productPanelPowerTimestamp = productPanelPowerTimestamp;
    }

    /**
     * For options "a", productId "p" and both timestamps unset, this returns
     * PanelParamBean{options='a', productId='p', productConfigTimestamp=0,
     * productPanelPowerTimestamp=0}. Null strings print as 'null'.
     */
    @Override
    public String toString() {
        return "PanelParamBean{" +
                "options='" + options + '\'' +
                ", productId='" + productId + '\'' +
                ", productConfigTimestamp=" + productConfigTimestamp +
                ", productPanelPowerTimestamp=" + productPanelPowerTimestamp +
                '}';
    }
}
