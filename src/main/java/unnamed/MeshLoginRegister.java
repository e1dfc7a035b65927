package unnamed;

/**
 * What the mesh module does when a user signs in (BlueMeshApp calls it): the mesh manager's events,
 * which a sign-out unregisters, are registered again and the home's meshes are linked.
 */
public final class MeshLoginRegister {

    private MeshLoginRegister() {
    }

    public static void register() {
        BlueMeshManager.getInstance().initialize();
        BlueMeshManager.getInstance().start();
    }
}
