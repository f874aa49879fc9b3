// Stand-in for Play services' TaskCompletionSource: owns a Task and completes it.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    public final Task<TResult> task = new Task<>();

    public void setResult(TResult result) {
        task.setResult(result);
    }
}
