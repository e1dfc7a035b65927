package com.calverex.smart.interior.enums;

/**
 * The kind of a record in a device relation (bizType / parentType of the relation calls): a
 * device or a group, and the room that holds it. Devices are 6 and groups 5, as the room lists
 * compare them.
 */
public enum BizParentTypeEnum {
    ROOM(4),
    GROUP(5),
    DEVICE(6);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
