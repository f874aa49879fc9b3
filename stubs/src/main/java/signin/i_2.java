// Stand-in for Play services' OnConnectionFailedListener.
package signin;

public interface i_2 {
}
