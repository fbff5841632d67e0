/*
 * Single-method abstraction for handing a runnable to some thread or executor.
 */
package threading;

public interface Dispatcher {
    void submit(Runnable r);
}
