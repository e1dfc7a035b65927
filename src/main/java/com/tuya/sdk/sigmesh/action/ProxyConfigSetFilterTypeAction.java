package com.tuya.sdk.sigmesh.action;

public class ProxyConfigSetFilterTypeAction extends ProxyConfigMessageAction {

    /**
     * The filter type opcode, 0x00, is distinct from the add address opcode, 0x01.
     */
    private static final int OP_CODE = 0x00;

    public static final int WHITE_LIST_FILTER = 0x00;
    public static final int BLACK_LIST_FILTER = 0x01;

    private int filterType;

    /**
     * Construct an instance of ProxyConfigSetFilterTypeAction with the given filter type
     *
     * @param filterType The filter type, this can be either <code>{@link ProxyConfigSetFilterTypeAction#WHITE_LIST_FILTER}</code> or
     *                   <code>{@link ProxyConfigSetFilterTypeAction#BLACK_LIST_FILTER}</code>
     */
    public ProxyConfigSetFilterTypeAction(final int filterType) {
        super();
        // The filter type is not checked, and any int is narrowed to its low byte when the message
        // is assembled.
        this.filterType = filterType;
    }

    @Override
    public byte[] assembleMessageParameters() {
        return new byte[] {(byte) filterType};
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }
}
