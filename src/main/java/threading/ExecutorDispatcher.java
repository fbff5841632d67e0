/*
 * Dispatcher that hands each runnable, wrapped in RunnableWrapper, to an ExecutorService.
 */
package threading;

import util.RunnableWrapper;

import logging.Log2;

import java.util.concurrent.ExecutorService;

public class ExecutorDispatcher implements Dispatcher{
    private ExecutorService executor;

    public ExecutorDispatcher(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void submit(Runnable r) {
        try {
            executor.submit(new RunnableWrapper(r));
        } catch (Exception e) {
            Log2.error("HSThreader", "Error while submitting request.", e);
        }
    }
}
