package unnamed;

import com.calverex.smart.api.service.MicroService;

/**
 * The base of the camera's P2P debug tool service (IPCP2PDebugToolService): a micro service, as
 * its sibling IPCDebugToolService is.
 */
public abstract class AbstractP2PService extends MicroService {
}
