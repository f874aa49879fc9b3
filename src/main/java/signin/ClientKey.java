package signin;

/**
 * Identifies one client in the manager's map; each key is equal only to itself.
 */
public final class ClientKey<O> {
}
