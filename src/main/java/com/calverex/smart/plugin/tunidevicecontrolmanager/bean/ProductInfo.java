package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * A product's info as a mini app reads it: ids, category, attributes, shortcut data points, panel
 * and UI info and schema, from the SDK's product bean.
 */
public class ProductInfo {
    public String productId;
    public String productVer;
    public long attribute;
    public String attributeString;
    public int capability;
    public String category;
    public String categoryCode;
    @Nullable
    public List<Integer> displayDps;
    @Nullable
    public Map<String, String> displayMsgs;
    @Nullable
    public List<String> faultDps;
    @Nullable
    public List<Integer> quickOpDps;
    public long i18nTime;
    @Nullable
    public Map<String, Object> panelConfig;
    public String pcc;
    @Nullable
    public String uiType;
    @Nullable
    public String ui;
    @Nullable
    public String uiName;
    @Nullable
    public String uiPhase;
    @Nullable
    public Boolean rnFind;
    @Nullable
    public String uiId;
    @Nullable
    public String uiVersion;
    @Nullable
    public String schema;
    @Nullable
    public String schemaExt;
    public boolean standard;
    public boolean supportGroup;
    public boolean supportSGroup;
}
