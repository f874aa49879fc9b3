package app.coroutines;

/**
 * The context a continuation runs in; a Dispatcher decides from it where the continuation resumes.
 */
public interface ExecutionContext {
}
