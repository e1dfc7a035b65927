package com.tuya.smart.commonbiz.api.infrared;

public interface IInfraredSubDevDisplaySettings {
}
