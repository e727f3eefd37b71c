package com.here.positioning.util;

/**
 * Queue of deferred manager work.
 */
public final class TaskQueue {
}
