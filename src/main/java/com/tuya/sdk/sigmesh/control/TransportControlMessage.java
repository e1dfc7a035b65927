/*
 * Abstract base for transport control messages: each subclass reports its kind through
 * getMessageState, and the enum defines one kind, lower transport block acknowledgement, with code
 * 0x00.
 */
package com.tuya.sdk.sigmesh.control;

public abstract class TransportControlMessage {

    public enum TransportControlMessageState {

        LOWER_TRANSPORT_BLOCK_ACKNOWLEDGEMENT(0x00);

        public int state;

        TransportControlMessageState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public static final String NAME = "TransportControlMessage";

    public abstract TransportControlMessageState getMessageState();
}
