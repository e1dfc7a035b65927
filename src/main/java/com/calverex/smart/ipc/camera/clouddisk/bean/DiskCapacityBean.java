/*
 * Holds cloud-disk plan data: the expiry time as a long, total and used capacity as strings, and
 * the service name, each with a plain getter and setter.
 */
package com.calverex.smart.ipc.camera.clouddisk.bean;

public class DiskCapacityBean {
    // 云盘过期时间
    private long expireData;
    // 云盘总容量
    private String capacity;
    // 云盘已使用容量
    private String usedCapacity;
    // 服务名称
    private String serviceName;

    /**
     * Capacities are kept as strings, so any arithmetic on them needs parsing by the caller.
     */
    public String getCapacity() {
        return capacity;
    }

    public long getExpireData() {
        return expireData;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getUsedCapacity() {
        return usedCapacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setExpireData(long expireData) {
        this.expireData = expireData;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setUsedCapacity(String usedCapacity) {
        this.usedCapacity = usedCapacity;
    }
}
