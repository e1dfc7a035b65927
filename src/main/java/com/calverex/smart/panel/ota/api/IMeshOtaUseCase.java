package com.calverex.smart.panel.ota.api;

/**
 * The OTA use case of a mesh device, as IOtaUseCaseManager hands it out per device id. No file
 * calls a member of it yet.
 */
public interface IMeshOtaUseCase {
}
