package android.google.firebase.ext;

/**
 * The two hidden keys handed to MJSDK.initSDK. Their values are hidden, so both are blank.
 */
public enum EnumParam {
    S1(""),
    S3("");

    private final String value;

    EnumParam(String value) {
        this.value = value;
    }

    public String getvalue() {
        return value;
    }
}
