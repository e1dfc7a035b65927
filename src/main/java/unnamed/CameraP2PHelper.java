/*
 * P2P camera calls with fixed results: the connection state is always 0, the config call does
 * nothing, and sending a command always returns -1 without touching the camera.
 */
package unnamed;

import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import java.util.Map;

public final class CameraP2PHelper {
   public static int queryConnectionState(ICameraP2P p2p) {
      return 0;
   }

   public static void applyConfig(ICameraP2P p2P, Map props) {
   }

   public static int sendCommand(ICameraP2P p2P, String name, String id, int type, int queryCounter) {
      return -1;
   }
}
