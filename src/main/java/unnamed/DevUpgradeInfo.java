package unnamed;

/**
 * A device's upgrade info, as IOtaUseCase.getDevUpgradeInfo answers it. No file reads a field of
 * it yet.
 */
public class DevUpgradeInfo {
}
