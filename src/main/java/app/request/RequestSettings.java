package app.request;

/** The settings sent with a request, as its text. */
public final class RequestSettings {
    private final String value;

    public RequestSettings(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
