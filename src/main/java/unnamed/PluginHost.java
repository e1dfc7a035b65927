package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The older sign-in modules' plug-in registrars: a {@link Plugin} puts each service that it offers
 * here under its interface when it is installed, and callers look them up by interface.
 */
public final class PluginHost {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private PluginHost() {
    }

    /** Runs the plug-in's registration. */
    public static void install(Plugin plugin) {
        plugin.configure();
    }

    /** The service registered for the interface, or null. */
    public static <T> T service(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }

    /**
     * A module's registrar. Subclasses register in whichever of {@link #configure()},
     * {@link #register()} or {@link #registerServices()} they override.
     */
    public abstract static class Plugin {

        public void configure() {
            register();
        }

        public void register() {
            registerServices();
        }

        public void registerServices() {
        }

        protected <T> void registerService(Class<T> clazz, T service) {
            SERVICES.put(clazz, service);
        }

        protected <T> void registerPlugin(Class<T> clazz, T service) {
            SERVICES.put(clazz, service);
        }

        protected <T> void addService(Class<T> clazz, T service) {
            SERVICES.put(clazz, service);
        }
    }
}
