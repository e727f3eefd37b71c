package com.here.positioning.mode;

/**
 * Picks how upload sessions are driven: by the controller, by the report policy, or not at all.
 */
public final class Mode {
    public static int current;

    public interface Kind {
        int CONTROLLER = 1;
        int POLICY = 2;
    }
}
