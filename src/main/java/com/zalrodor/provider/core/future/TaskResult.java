/*
 * Models a task outcome as a Success carrying a value or a Failure carrying a throwable. The base
 * accessors test the runtime subclass and return null for the other kind.
 */
package com.zalrodor.provider.core.future;

import org.jetbrains.annotations.Nullable;

public class TaskResult<T> {

    /**
     * A plain TaskResult, being neither subclass, answers false here and in isSuccess.
     */
    public boolean isException(){
        return this instanceof Failure;
    }

    public boolean isSuccess(){
        return this instanceof Success;
    }

    @Nullable
    public Throwable getFailure(){
        // A Failure built with a null throwable also returns null, so null here does not prove
        // success.
        if(this instanceof Failure)
            return ((Failure)this).getThrowable();
        return null;
    }



    @Nullable
    public T getSuccess(){
        // Likewise a Success holding null is indistinguishable from a Failure by this result
        // alone; check isSuccess first.
        if(this instanceof Success)
            return ((Success<T>)this).getValue();

        return null;
    }

    public static class Success<T> extends TaskResult<T> {

        private final T value;

        public Success(@Nullable  T value){
            this.value = value;
        }

        public T getValue(){
            return this.value;
        }
    }

    public static class Failure<T> extends TaskResult<T> {
        private final Throwable throwable;

        public Failure(@Nullable Throwable throwable){
            this.throwable = throwable;
        }

        public Throwable getThrowable(){
            return throwable;
        }
    }
}
