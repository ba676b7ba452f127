/*
 * Builds threads for an executor, each with the same fixed name and the priority given at
 * construction. The threads are created but not started.
 */
package com.talviren.player.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * Names its threads and gives them the given priority.
 */
public class CustomThreadFactory implements ThreadFactory {
    private final int priority;
    private final String name;

    public CustomThreadFactory(int priority, String name) {
        this.priority = priority;
        this.name = name;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(priority);
        return thread;
    }
}
