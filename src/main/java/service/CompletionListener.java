package service;

/** Hears that a piece of start-up work is complete. */
public interface CompletionListener {
    void onComplete();
}
