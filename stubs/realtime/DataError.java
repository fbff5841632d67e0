package realtime;

/**
 * Stand-in for the Realtime Database's DatabaseError (under the name the code uses): a read's
 * error message.
 */
public class DataError {
    private final String message;

    public DataError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
