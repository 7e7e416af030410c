/*
 * Runs a Callable on an Executor and discards its result. MAIN_EXECUTOR posts the work to
 * HandlerHolder.handler.
 */
package tasks;

import app.realname.HandlerHolder;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class UiTask {
    public static final Executor MAIN_EXECUTOR = command -> HandlerHolder.handler.post(command);

    /**
     * Runs the callable on the executor; what it throws is thrown there.
     */
    public static <T> void call(Callable<T> callable, Executor executor) {
        executor.execute(() -> {
            try {
                callable.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // Checked exceptions are wrapped so the Runnable can throw them; unchecked ones
                // pass through unchanged.
                throw new RuntimeException(e);
            }
        });
    }
}
