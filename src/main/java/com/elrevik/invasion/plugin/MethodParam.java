package com.elrevik.invasion.plugin;

public class MethodParam {

    /**
     * Transient, so Java serialization skips it. Every setResult or setThrowable call counts, so
     * isExecuted turns true after the first one, even for a null result.
     */
    private transient int modCount;

    public MethodParam() {

    }

    public Object[] args;

    /**
     * Gets the invoked modify counts for this object
     *
     * @return The invoked modify counts
     */
    public int getModCount() {
        return modCount;
    }

    private Object result;

    /**
     * @return The execution result, may be null or the value which was set by {@link #setResult(Object)}
     * @see #setResult(Object)
     */
    public Object getResult() {
        return result;
    }

    /**
     * @return The execution result, may be a throwable
     * @throws Throwable The throwable cause , any exception of this will be thrown
     */
    public Object getResultOrThrowable() {
        if (throwable == null)
            return result;
        // Rethrows the stored throwable as is, checked or not, without wrapping it. sneakyThrow
        // never returns, and the throw keyword only lets this method compile.
        throw sneakyThrow(throwable);
    }

    private Throwable throwable;

    /**
     * @return The throw cause. May be null
     */
    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * @return true if the {@link #getThrowable()} has been set, otherwise false
     */
    public boolean hasThrowable() {
        return throwable != null;
    }

    /**
     * @return true if the invocation executed, otherwise false
     */
    public boolean isExecuted() {
        return modCount > 0;
    }

    /**
     * Sets the execution result
     *
     * @param result The executing result of the invocation
     */
    public void setResult(Object result) {
        // result and throwable exclude each other; setting one clears the other, so the last call
        // wins.
        this.result = result;
        this.throwable = null;
        this.modCount++;
    }

    /**
     * Sets the execution causes a throwable
     *
     * @param throwable The executing throwable of the invocation
     */
    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
        this.result = null;
        this.modCount++;
    }

    /**
     * The method flag
     */
    public String method;

    /**
     * The information about the method is invoked
     *
     * @param method The flag of the method
     * @param args   The method args
     */
    public MethodParam(String method, Object... args) {
        // No instance is recorded, so thisObject stays null.
        this(null, method, args);
    }

    /**
     * The information about the method is invoked
     *
     * @param thisObject The instance where the method is invoked, may be null
     * @param method     The flag of the method
     * @param args       The method args
     */
    public MethodParam(Object thisObject, String method, Object... args) {
        this.thisObject = thisObject;
        this.args = args;
        this.method = method;
    }

    public Object thisObject;

    /**
     * Throws the given throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable escapes, even though callers
        // declare nothing.
        throw (T) thrown;
    }
}
