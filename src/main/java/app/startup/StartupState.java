package app.startup;

public final class StartupState {
    public static final int DEFAULT_FLAG = 0;
}
