package callbacks;

/**
 * Hears how a data file download (f_2.fiStDdFe) ended: the local path on success, else the error.
 */
public interface DownloadCallback {
    void onResult(String text, boolean ok);
}
