package com.zenlanex.smart.gzlminiapp.widget.dpc.bean;

/**
 * A mini-app widget's configuration as the home page's DPC cards keep it (the smart page's
 * MinDPCWidgetBean.widgetConfigBean). No file reads a field of it, so it holds none.
 */
public class GZLWidgetDPCConfigBean {
}
