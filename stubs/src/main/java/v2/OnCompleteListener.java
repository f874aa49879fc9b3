// Stand-in for Play services' OnCompleteListener.
package v2;

public interface OnCompleteListener<TResult> {
    void onComplete(w<TResult> task);
}
