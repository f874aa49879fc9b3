// Stand-in for the coroutine scheduler's Task, the element type that QueueHolder.addTask takes.
package kotlinx.coroutines.scheduling;

public class Task {
}
