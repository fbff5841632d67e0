package callback;

/**
 * An ad loader whose shown ad a revenue listener reports; the loader hands itself to
 * {@link AdLoadListener#onFinished}.
 */
public interface LoaderHook {
}
