package app.resources;

/**
 * Global, runtime-mutable switch for whether animations are enabled.
 */
public final class AppConfig {
    public static boolean animationsEnabled = true;
}
