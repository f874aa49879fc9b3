/*
 * Wraps a status code that does not change after construction; every nonzero code is a failure,
 * and toString shows the code.
 */
package connection;

/**
 * Result of a connection attempt; status code 0 is success.
 */
public final class ConnectionOutcome {
    public final int statusCode;

    public ConnectionOutcome(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "ConnectionOutcome{statusCode=" + statusCode + "}";
    }
}
