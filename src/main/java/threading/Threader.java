/*
 * Holds three dispatchers and combines them. submitIoThenUi runs an io task whose only job is to
 * forward r to the ui dispatcher. submitAndWait runs r through the io dispatcher and blocks the
 * caller until a BlockingRunnable reports completion.
 */
package threading;

/**
 * This is a thread handler
 *
 */
public class Threader {
    private final Object lock = new Object();
    private final Dispatcher mainDispatcher;
    private final Dispatcher ioDispatcher;
    private final Dispatcher uiDispatcher;

    public Threader(Dispatcher main, Dispatcher io, Dispatcher ui) {
        this.mainDispatcher = main;
        this.ioDispatcher = io;
        this.uiDispatcher = ui;
    }

    public Dispatcher getMainDispatcher() {
        return mainDispatcher;
    }

    public void submitIoThenUi(final Runnable r) {
        ioDispatcher.submit(new Runnable() {
            @Override
            public void run() {
                // r itself does not run on the io dispatcher; the io task only forwards it.
                uiDispatcher.submit(r);
            }
        });
    }

    public void submitIo(Runnable r) {
        ioDispatcher.submit(r);
    }

    public void submitAndWait(Runnable r) {
        BlockingRunnable nr = new BlockingRunnable(r);
        // The lock lets one submitAndWait caller wait at a time, and the others queue behind it.
        synchronized (lock) {
            submitIo(nr);
            nr.await();
        }
    }
}
