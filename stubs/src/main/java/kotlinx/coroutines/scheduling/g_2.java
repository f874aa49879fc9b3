// Stand-in for the coroutine scheduler's task, the element type that QueueHolder.addTask takes.
package kotlinx.coroutines.scheduling;

public class g_2 {
}
