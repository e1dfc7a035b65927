/*
 * Holds the set of pluggable collaborators the device list is configured with: data sources,
 * device and removal APIs, filters, converters, UI controllers, and style and state providers. The
 * constructor is private, so a config can only be created through the nested Builder. The
 * Builder's setters write straight into one shared instance and return the builder for chaining.
 * Readers fetch each collaborator through a getter. Nothing fills in defaults or checks
 * completeness, so any collaborator that was never set comes back null.
 */
package com.calverex.smart.device.list.api.bean;

import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.data.IDataSourceResolver;
import com.calverex.smart.device.list.api.data.IDeviceApi;
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy;
import com.calverex.smart.device.list.api.data.IDeviceFilter;
import com.calverex.smart.device.list.api.data.IDeviceListDataSourceProvider;
import com.calverex.smart.device.list.api.data.IDeviceRemoveApi;
import com.calverex.smart.device.list.api.data.IDpTranslatorManager;
import com.calverex.smart.device.list.api.data.IRoomDataProvider;
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepositoryProvider;
import com.calverex.smart.device.list.api.data.property.IPropertyManager;
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider;
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert;
import com.calverex.smart.device.list.api.ui.IDelegateProvider;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.device.list.api.ui.IDeviceListRefreshAction;
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder;
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider;
import com.calverex.smart.device.list.api.ui.IFamilyChangedAction;
import com.calverex.smart.device.list.api.ui.IHomeUIItemFilter;
import com.calverex.smart.device.list.api.ui.IRoomFilter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * @description 设备列表配置类
 */
public class DeviceListConfig {
    /**
     * Every collaborator field starts null and is written only by the Builder below. Builder can
     * assign these private fields directly because it is nested in this class.
     */
    private IDataSourceResolver mDataSourceResolver;
    private IDeviceRemoveApi mDeviceRemoveApi;
    private IFamilyChangedAction mFamilyChangedAction;
    private IDpControllerProvider mDpControllerProvider;
    private IDpTranslatorManager mDpTranslatorManager;
    private IDeviceApi mDeviceApi;
    private IRelationManager mRelationManager;
    private IPropertyManager mPropertyManager;
    private IDataToDeviceCardConvert mConvertLogic;
    private IDeviceCoreProxy mDeviceCoreProxy;
    private IDelegateProvider mDelegateProvider;
    private IDeviceListController mDeviceListController;
    private IMinorDataRepositoryProvider mMinorDataRepositoryProvider;
    /**
     * Device beans and group beans get separate filters of the same generic interface, set by
     * setDeviceFilter and setGroupFilter respectively.
     */
    private IDeviceFilter<DeviceBean> mDeviceFilter;
    private IDeviceFilter<GroupBean> mGroupFilter;
    private IDeviceListRefreshAction mRefreshAction;
    private IDeviceListStyleProvider mDeviceListStyleProvider;
    private IDeviceListDataSourceProvider mDeviceListDataSourceProvider;
    private IDeviceListStateHolder mDeviceListStateHolder;
    private IHomeUIItemFilter iHomeUIItemFilter;
    private IRoomFilter mRoomFilter;
    private IRoomDataProvider mMockRoomProvider;

    /**
     * Each getter returns the field as stored, with no fallback. Callers must handle null for any
     * part the builder never set.
     */
    public IDataToDeviceCardConvert getConvertLogic() {
        return mConvertLogic;
    }

    public IDataSourceResolver getDataSourceResolver() {
        return mDataSourceResolver;
    }

    public IDelegateProvider getDelegateProvider() {
        return mDelegateProvider;
    }

    public IDeviceApi getDeviceApi() {
        return mDeviceApi;
    }

    public IDeviceCoreProxy getDeviceCoreProxy() {
        return mDeviceCoreProxy;
    }

    public IDeviceFilter<DeviceBean> getDeviceFilter() {
        return mDeviceFilter;
    }

    public IDeviceListController getDeviceListController() {
        return mDeviceListController;
    }

    public IDeviceListDataSourceProvider getDeviceListDataSourceProvider() {
        return mDeviceListDataSourceProvider;
    }

    public IDeviceListStateHolder getDeviceListStateHolder() {
        return mDeviceListStateHolder;
    }

    public IDeviceListStyleProvider getDeviceListStyleProvider() {
        return mDeviceListStyleProvider;
    }

    public IDeviceRemoveApi getDeviceRemoveApi() {
        return mDeviceRemoveApi;
    }

    public IDpControllerProvider getDpControllerProvider() {
        return mDpControllerProvider;
    }

    public IDpTranslatorManager getDpTranslatorManager() {
        return mDpTranslatorManager;
    }

    public IFamilyChangedAction getFamilyChangedAction() {
        return mFamilyChangedAction;
    }

    public IDeviceFilter<GroupBean> getGroupFilter() {
        return mGroupFilter;
    }

    public IHomeUIItemFilter getHomeUIItemFilter() {
        return iHomeUIItemFilter;
    }

    public IMinorDataRepositoryProvider getMinorDataRepositoryProvider() {
        return mMinorDataRepositoryProvider;
    }

    public IRoomDataProvider getMockRoomProvider() {
        return mMockRoomProvider;
    }

    public IPropertyManager getPropertyManager() {
        return mPropertyManager;
    }

    public IDeviceListRefreshAction getRefreshAction() {
        return mRefreshAction;
    }

    public IRelationManager getRelationManager() {
        return mRelationManager;
    }

    public IRoomFilter getRoomFilter() {
        return mRoomFilter;
    }

    /**
     * Private so that code outside this class obtains instances only through Builder. The
     * Builder's no-argument constructor is the only place a fresh config is made.
     */
    private DeviceListConfig() {
    }

    /**
     * Builder mutates its target in place rather than collecting values for a final build step.
     * There is no build method; getConfig hands out the target itself.
     */
    public static class Builder {
        /**
         * The final reference ties a builder to one config for its whole life, though that
         * config's fields keep changing with each setter.
         */
        private final DeviceListConfig mConfig;

        /**
         * Starts from an empty config with every collaborator null.
         */
        public Builder() {
            mConfig = new DeviceListConfig();
        }

        /**
         * Wraps an existing config instead of copying it. Setters here change that same object,
         * and anyone already holding it sees the new values. This lets a config built earlier have
         * some collaborators replaced while the rest stay as they were. A null argument makes the
         * first setter call throw NullPointerException, because every setter dereferences mConfig.
         */
        public Builder(DeviceListConfig mConfig) {
            this.mConfig = mConfig;
        }

        /**
         * Returns the live target, not a snapshot: setters called on this builder afterwards still
         * change the returned object.
         */
        public DeviceListConfig getConfig() {
            return mConfig;
        }

        /**
         * Each setter assigns one field and returns this for chaining. Passing null clears a
         * previously set collaborator, and calling a setter twice keeps only the last value.
         */
        public Builder setConvertLogic(IDataToDeviceCardConvert converter) {
            mConfig.mConvertLogic = converter;
            return this;
        }

        public Builder setDataSourceResolver(
                IDataSourceResolver dataSourceResolver) {
            mConfig.mDataSourceResolver = dataSourceResolver;
            return this;
        }

        public Builder setDelegateProvider(IDelegateProvider delegateProvider) {
            mConfig.mDelegateProvider = delegateProvider;
            return this;
        }

        public Builder setDeviceApi(IDeviceApi deviceApi) {
            mConfig.mDeviceApi = deviceApi;
            return this;
        }

        public Builder setDeviceCoreProxy(IDeviceCoreProxy deviceCoreProxy) {
            mConfig.mDeviceCoreProxy = deviceCoreProxy;
            return this;
        }

        public Builder setDeviceFilter(
                IDeviceFilter<DeviceBean> deviceListFilter) {
            mConfig.mDeviceFilter = deviceListFilter;
            return this;
        }

        public Builder setDeviceListController(IDeviceListController controller) {
            mConfig.mDeviceListController = controller;
            return this;
        }

        public Builder setDeviceListDataSourceProvider(IDeviceListDataSourceProvider provider) {
            mConfig.mDeviceListDataSourceProvider = provider;
            return this;
        }

        public Builder setDeviceListStateHolder(IDeviceListStateHolder holder) {
            mConfig.mDeviceListStateHolder = holder;
            return this;
        }

        public Builder setDeviceListStyleProvider(IDeviceListStyleProvider provider) {
            mConfig.mDeviceListStyleProvider = provider;
            return this;
        }

        public Builder setDeviceRemoveApi(
                IDeviceRemoveApi deviceRemoveApi) {
            mConfig.mDeviceRemoveApi = deviceRemoveApi;
            return this;
        }

        /**
         * Named setDpController but stores into mDpControllerProvider, which
         * getDpControllerProvider reads.
         */
        public Builder setDpController(
                IDpControllerProvider dpController) {
            mConfig.mDpControllerProvider = dpController;
            return this;
        }

        public Builder setDpTranslatorManager(IDpTranslatorManager dpTranslatorManager) {
            mConfig.mDpTranslatorManager = dpTranslatorManager;
            return this;
        }

        public Builder setFamilyChangedAction(
                IFamilyChangedAction familyChangedAction) {
            mConfig.mFamilyChangedAction = familyChangedAction;
            return this;
        }

        /**
         * Stores the GroupBean filter. A DeviceBean filter set through setDeviceFilter lives in a
         * separate field, so setting one leaves the other untouched.
         */
        public Builder setGroupFilter(
                IDeviceFilter<GroupBean> deviceListFilter) {
            mConfig.mGroupFilter = deviceListFilter;
            return this;
        }

        public Builder setHomeUIItemFilter(IHomeUIItemFilter pair) {
            mConfig.iHomeUIItemFilter = pair;
            return this;
        }

        public Builder setMinorDataRepositoryProvider(IMinorDataRepositoryProvider provider) {
            mConfig.mMinorDataRepositoryProvider = provider;
            return this;
        }

        public Builder setMockRoomProvider(IRoomDataProvider roomProvider) {
            mConfig.mMockRoomProvider = roomProvider;
            return this;
        }

        public Builder setPropertyManager(IPropertyManager propertyManager) {
            mConfig.mPropertyManager = propertyManager;
            return this;
        }

        public Builder setRefreshAction(IDeviceListRefreshAction refreshAction) {
            mConfig.mRefreshAction = refreshAction;
            return this;
        }

        public Builder setRelationManager(IRelationManager relationManager) {
            mConfig.mRelationManager = relationManager;
            return this;
        }

        public Builder setRoomFilter(IRoomFilter pair) {
            mConfig.mRoomFilter = pair;
            return this;
        }
    }
}
