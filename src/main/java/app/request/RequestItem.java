package app.request;

/** One item asked for in a request, as its text. */
public final class RequestItem {
    private final String value;

    public RequestItem(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
