package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

/**
 * Tells a device to reset and leave the mesh.
 */
public class ConfigNodeResetAction extends ConfigMessageAction {
  private static final int OP_CODE = 0x8049;
  private static final int BACK_OP_CODE = 0x804A;

  /**
   * Constructs the Config Node Reset message
   * @param mac address of the device the message is sent to
   */
  public ConfigNodeResetAction(String mac, BlueMeshAction.IAction iAction, MeshTransport meshTransport) {
    super(mac,iAction,meshTransport);
  }

  public ConfigNodeResetAction() {

  }


  @Override
  public byte[] assembleMessageParameters() {
    // Reset has no parameters, so null is passed on to createMeshMessage as the parameter array.
    return null;
  }

  @Override
  public int getOpCode() {
    return OP_CODE;
  }

  @Override
  public int getBackOpCode() {
    return BACK_OP_CODE;
  }
}
