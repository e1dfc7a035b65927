/*
 * Holds one product's cloud description: radio and group-support flags, panel settings, shortcut
 * dps and the data point schema. SchemaInfo turns the schema JSON text into two lookup maps, one
 * by id and one by code. It parses with fastjson on first read and drops both maps whenever new
 * schema text is set. The standard schema field is transient, so it is not written when the bean
 * is serialized.
 */
package com.calverex.smart.sdk.bean;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serialization writes every non-transient field, including the nested Shortcut and SchemaInfo;
 * sSchema is left out.
 */
public class ProductBean implements Serializable {
    private String id;
    private String category;
    private String categoryCode;
    private String meshCategory;
    private String productVer;
    private long i18nTime;
    private long attribute;
    private int capability;
    private boolean standard;
    private boolean supportGroup;
    private boolean supportSGroup;
    private boolean infraredSubDevDisplayInList;
    private boolean wifi;
    private boolean bluetooth;
    private boolean cat1;
    private boolean sigMesh;
    /** The product's other radios, as the device cache's DeviceProperty asks for them. */
    private boolean zigBee;
    private boolean infrared;
    private boolean blueMesh;
    private boolean bleMesh;
    private boolean rf433;
    private Map<String,Object> panelConfig;
    private UiInfo uiInfo;
    private Shortcut shortcut;
    private SchemaInfo schemaInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getMeshCategory() {
        return meshCategory;
    }

    public void setMeshCategory(String meshCategory) {
        this.meshCategory = meshCategory;
    }

    public String getProductVer() {
        return productVer;
    }

    public void setProductVer(String productVer) {
        this.productVer = productVer;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public long getAttribute() {
        return attribute;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public boolean isSupportSGroup() {
        return supportSGroup;
    }

    public void setSupportSGroup(boolean supportSGroup) {
        this.supportSGroup = supportSGroup;
    }

    public boolean isInfraredSubDevDisplayInList() {
        return infraredSubDevDisplayInList;
    }

    public void setInfraredSubDevDisplayInList(boolean infraredSubDevDisplayInList) {
        this.infraredSubDevDisplayInList = infraredSubDevDisplayInList;
    }

    public boolean hasWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    /** The product has Bluetooth (the sharing pages offer Bluetooth sharing with Wi-Fi or Cat.1). */
    public boolean hasBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    /** The product has a Cat.1 cellular module. */
    public boolean hasCat1() {
        return cat1;
    }

    public void setCat1(boolean cat1) {
        this.cat1 = cat1;
    }

    public boolean hasSigMesh() {
        return sigMesh;
    }

    public void setSigMesh(boolean sigMesh) {
        this.sigMesh = sigMesh;
    }

    /**
     * Reads the same field as hasWifi, so the two always agree; setWifi changes both.
     */
    public boolean isWifi() {
        return wifi;
    }

    /**
     * Reads the same field as hasBluetooth; there is one flag behind both names.
     */
    public boolean isBluetooth() {
        return bluetooth;
    }

    public boolean hasZigBee() {
        return zigBee;
    }

    public void setZigBee(boolean zigBee) {
        this.zigBee = zigBee;
    }

    public boolean hasInfrared() {
        return infrared;
    }

    public void setInfrared(boolean infrared) {
        this.infrared = infrared;
    }

    public boolean hasBlueMesh() {
        return blueMesh;
    }

    public void setBlueMesh(boolean blueMesh) {
        this.blueMesh = blueMesh;
    }

    public boolean hasBleMesh() {
        return bleMesh;
    }

    public void setBleMesh(boolean bleMesh) {
        this.bleMesh = bleMesh;
    }

    /** The product has a 433 MHz radio. */
    public boolean has433() {
        return rf433;
    }

    /**
     * Sets the flag that has433 returns; no getRf433 or isRf433 reads it.
     */
    public void setRf433(boolean rf433) {
        this.rf433 = rf433;
    }

    public Map<String,Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String,Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public Shortcut getShortcut() {
        return shortcut;
    }

    public void setShortcut(Shortcut shortcut) {
        this.shortcut = shortcut;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    /** The product's data points: its schema (a JSON array of {@link SchemaBean}) and their extras. */
    public static class SchemaInfo implements Serializable {
        /**
         * The one source of both maps; setSchema clears them, so the next map read parses the new
         * text.
         */
        private String schema;
        /**
         * Kept as given and never parsed here; setting it leaves both maps untouched.
         */
        private String schemaExt;
        /**
         * Null means not yet built; the map is filled by parse or by setSchemaMap.
         */
        private Map<String, SchemaBean> schemaMap;
        private Map<String, SchemaBean> dpCodeSchemaMap;

        public String getSchema() {
            return schema;
        }

        public void setSchema(String schema) {
            this.schema = schema;
            // Clearing both maps keeps them in step with the schema; without it the getters would
            // go on returning maps built from the old text.
            schemaMap = null;
            dpCodeSchemaMap = null;
        }

        public String getSchemaExt() {
            return schemaExt;
        }

        public void setSchemaExt(String schemaExt) {
            this.schemaExt = schemaExt;
        }

        /** The data points by id, read from the schema. */
        public Map<String, SchemaBean> getSchemaMap() {
            // Only a null map triggers a parse. A parse of a null schema leaves an empty, non-null
            // map, so that schema is not parsed again on each call.
            if (schemaMap == null) {
                parse();
            }
            return schemaMap;
        }

        /**
         * A map set here survives parse, which fills only maps that are still null; it stands
         * until setSchema clears it.
         */
        public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
            this.schemaMap = schemaMap;
        }

        /** The data points by code, read from the schema. */
        public Map<String, SchemaBean> getDpCodeSchemaMap() {
            // One parse fills both maps if both are null, so this call usually also spares
            // getSchemaMap a second parse, and the other way round.
            if (dpCodeSchemaMap == null) {
                parse();
            }
            return dpCodeSchemaMap;
        }

        public void setDpCodeSchemaMap(Map<String, SchemaBean> dpCodeSchemaMap) {
            this.dpCodeSchemaMap = dpCodeSchemaMap;
        }

        private void parse() {
            Map<String, SchemaBean> byId = new HashMap<>();
            Map<String, SchemaBean> byCode = new HashMap<>();
            // A null schema gives two empty maps, not null ones. If parseArray throws, neither map
            // is filled and the exception reaches the getter's caller.
            List<SchemaBean> beans = schema == null ? null : JSON.parseArray(schema, SchemaBean.class);
            if (beans != null) {
                for (SchemaBean bean : beans) {
                    // A later bean with the same id replaces the earlier one, and likewise for
                    // codes. Example: beans (id 1, code a) and (id 1, code b) leave one entry
                    // under id 1 but two entries under codes.
                    byId.put(bean.getId(), bean);
                    byCode.put(bean.getCode(), bean);
                }
            }
            // Only null maps are replaced. When just one map was null, the freshly parsed copy of
            // the other is thrown away, and the map already present is kept.
            if (schemaMap == null) {
                schemaMap = byId;
            }
            if (dpCodeSchemaMap == null) {
                dpCodeSchemaMap = byCode;
            }
        }
    }

    /** The dps that the device list shows and switches without opening the panel. */
    public static class Shortcut implements Serializable {
        /**
         * Each of these lists and the map is returned as stored and may be null when the cloud
         * sent none.
         */
        private List<Integer> switchDps;
        /** The one switch dp of a single-switch product, 0 when it has none. */
        private int switchDp;
        private List<Integer> quickOpDps;
        private List<Integer> displayDps;
        private Map<String, String> displayMsgs;
        private List<Integer> faultDps;

        public List<Integer> getSwitchDps() {
            return switchDps;
        }

        public void setSwitchDps(List<Integer> switchDps) {
            this.switchDps = switchDps;
        }

        public int getSwitchDp() {
            return switchDp;
        }

        public void setSwitchDp(int switchDp) {
            this.switchDp = switchDp;
        }

        public List<Integer> getQuickOpDps() {
            return quickOpDps;
        }

        public void setQuickOpDps(List<Integer> quickOpDps) {
            this.quickOpDps = quickOpDps;
        }

        public List<Integer> getDisplayDps() {
            return displayDps;
        }

        public void setDisplayDps(List<Integer> displayDps) {
            this.displayDps = displayDps;
        }

        public Map<String, String> getDisplayMsgs() {
            return displayMsgs;
        }

        public void setDisplayMsgs(Map<String, String> displayMsgs) {
            this.displayMsgs = displayMsgs;
        }

        public List<Integer> getFaultDps() {
            return faultDps;
        }

        public void setFaultDps(List<Integer> faultDps) {
            this.faultDps = faultDps;
        }
    }

    /** The product's business attribute flags and its standard schema (not serializable: kept out of the bean's serialized form), as the panels read them. */
    private long bizAttribute;
    private transient com.tuya.smart.sdk.bean.StandSchema sSchema;

    public long getBizAttribute() {
        return bizAttribute;
    }

    public void setBizAttribute(long bizAttribute) {
        this.bizAttribute = bizAttribute;
    }

    /**
     * After the bean is deserialized this returns null until setsSchema is called again, because
     * the field is transient.
     */
    public com.tuya.smart.sdk.bean.StandSchema getsSchema() {
        return sSchema;
    }

    public void setsSchema(com.tuya.smart.sdk.bean.StandSchema sSchema) {
        this.sSchema = sSchema;
    }
}
