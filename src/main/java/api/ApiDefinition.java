/*
 * Groups the client contract of an API, under which a client is disconnected with a reason.
 */
package api;

/**
 * An API a client connects to.
 */
public final class ApiDefinition {
    /**
     * A connected client of the API.
     */
    public interface Client {
        void disconnect(String reason);
    }
}
