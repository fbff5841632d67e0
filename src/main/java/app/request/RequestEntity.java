package app.request;

/** The entity a request is made for, as its text. */
public final class RequestEntity {
    private final String value;

    public RequestEntity(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
