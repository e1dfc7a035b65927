/*
 * Proxy command action that differs from ProxyCommandAction only in how it builds its CommandBean:
 * the mesh address, payload and command type are passed to the inherited getFastProxyCommand.
 */
package com.tuya.sdk.sigmesh.action;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

public class TuyaFastProxyCommandAction extends ProxyCommandAction {
    public TuyaFastProxyCommandAction(String meshAddress, BlueMeshAction.IAction action, MeshTransport transport) {
        super(meshAddress, action, transport);
    }

    @Override
    protected CommandBean getCommandBean(String meshAddress, byte[] data, CommandBean.CommandType commandType) {
        AppMethodBeat.i(34825);
        CommandBean fastProxyCommand = getFastProxyCommand(meshAddress, data, commandType);
        AppMethodBeat.o(34825);
        return fastProxyCommand;
    }
}
