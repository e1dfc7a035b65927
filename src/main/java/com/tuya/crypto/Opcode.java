package com.tuya.crypto;

/**
 * Opcodes of the Bluetooth mesh's GATT control messages that the mesh's parsers and actions use;
 * each name ends with its byte value in hex.
 */
public enum Opcode {
    BLE_GATT_OP_CTRL_D2((byte) 0xD2),
    BLE_GATT_OP_CTRL_D4((byte) 0xD4),
    BLE_GATT_OP_CTRL_D7((byte) 0xD7),
    BLE_GATT_OP_CTRL_DB((byte) 0xDB),
    BLE_GATT_OP_CTRL_E1((byte) 0xE1),
    BLE_GATT_OP_CTRL_EA((byte) 0xEA),
    BLE_GATT_OP_CTRL_EB((byte) 0xEB);

    private final byte value;

    Opcode(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
