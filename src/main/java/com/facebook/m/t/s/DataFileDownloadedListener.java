/*
 * Checks a finished data-file download against the expected MD5 and either gives the local path to
 * the callback or sends the failure into DataFileRetryListener. The same seven values are passed
 * on, so the retry count keeps running across checksum failures.
 */
package com.facebook.m.t.s;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import callbacks.DownloadCallback;

/**
 * A data file downloaded: its MD5 must match the one its metadata gave (fiStDdFe's third
 * argument); then the callback gets the local path, else the download fails as in DataFileRetryListener.
 */
public final class DataFileDownloadedListener implements OnSuccessListener {
    public final int retryCount;
    public final DownloadCallback callback;
    public final f_2 manager;
    public final String remotePath;
    public final String localPath;
    /**
     * The expected digest as hex text; it is compared ignoring case, so upper-case metadata still
     * matches.
     */
    public final String md5;
    public final String fileHash;

    public DataFileDownloadedListener(int retryCount, DownloadCallback callback, f_2 manager, String remotePath, String localPath,
            String md5, String fileHash) {
        this.retryCount = retryCount;
        this.callback = callback;
        this.manager = manager;
        this.remotePath = remotePath;
        this.localPath = localPath;
        this.md5 = md5;
        this.fileHash = fileHash;
    }

    @Override
    public final void onSuccess(Object result) {
        StringBuilder hex = new StringBuilder();
        try (InputStream in = new FileInputStream(localPath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            for (byte b : digest.digest()) {
                // Each byte becomes two lower-case hex digits, for example 0x0a gives "0a", so the
                // 16-byte MD5 yields 32 characters.
                hex.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            // A read or digest error leaves no partial text, so the file is not reported as a good
            // download.
            hex.setLength(0);
        }
        if (hex.toString().equalsIgnoreCase(md5)) {
            if (callback != null) {
                callback.onResult(localPath, true);
            }
        } else {
            // The unchanged retryCount sends a mismatch down the normal failure path, which
            // downloads again or finally reports "md5 mismatch: " plus the remote path.
            new DataFileRetryListener(retryCount, callback, manager, remotePath, localPath, md5, fileHash)
                    .onFailure(new Exception("md5 mismatch: " + remotePath));
        }
    }
}
