package unnamed;

/** The sensors database module's log lines: the sensor data centre's (debug, info, error). */
public final class SensorsLogger extends com.calverex.sensor.dataCenter.util.LogUtil {
}
