package unnamed;

/**
 * The MQTT compensation worker of a signed-in user: started at sign-in, stopped at sign-out. The
 * messages it compensates come over the MQTT broker, whose stand-in sends none.
 */
public class CompensationWorker {
    private volatile boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
