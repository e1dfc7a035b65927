package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.AddressArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Proxy configuration message that adds addresses to the proxy filter list.
 */
public class ProxyConfigAddAddressToFilterAction extends ProxyConfigMessageAction {

    private static final int OP_CODE = 0x01;

    private final List<AddressArray> addresses;

    /**
     * Construct this message to add a list of address to the proxy filter list.
     *
     * @param addresses the list of <code>AddressArray</code> that should be added
     */
    public ProxyConfigAddAddressToFilterAction(final List<AddressArray> addresses) throws IllegalArgumentException {
        // The caller's list is copied, so later changes to it do not affect this message.
        this.addresses = new ArrayList<>();
        this.addresses.addAll(addresses);
    }

    @Override
    public byte[] assembleMessageParameters() {
        // The empty check runs when the message is assembled rather than when it is built, so an
        // empty list only fails at send time.
        if(addresses.isEmpty()) {
            throw new IllegalArgumentException("Address list cannot be empty!");
        }
        // Two bytes per address
        final byte[] bytes = new byte[addresses.size() * 2];
        int i = 0;
        for(AddressArray address : addresses) {
            // The two address bytes are written in reverse order, index 1 before index 0.
            bytes[i] = address.getAddress()[1];
            bytes[i + 1] = address.getAddress()[0];
            i += 2;
        }
        return bytes;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }
}
