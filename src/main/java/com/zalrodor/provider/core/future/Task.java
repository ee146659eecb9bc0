/*
 * Builds TaskResult values through two static factories, and keeps a single completion listener
 * per task that each setCompletionTaskListener call replaces.
 */
package com.zalrodor.provider.core.future;

import org.jetbrains.annotations.Nullable;

public class Task<T> {
    /**
     * Null until a listener is set; protected so subclasses can read it.
     */
    @Nullable
    protected TaskCompletionListener<T> listener;

    public static <T> TaskResult.Failure<T> forException(@Nullable Throwable throwable){
        return new TaskResult.Failure<>(throwable);
    }


    public static <T> TaskResult.Success<T> forSuccess(@Nullable T value){
        return new  TaskResult.Success<>(value);
    }


    /**
     * Listener for task completion.
     *
     * @param listener Listener for task completion.
     */
    public void setCompletionTaskListener(TaskCompletionListener<T> listener) {
        this.listener = listener;
    }

    public interface TaskCompletionListener<T> {
        void onComplete(T result);
    }
}
