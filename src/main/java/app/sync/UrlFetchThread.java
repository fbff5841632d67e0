package app.sync;

import com.facebook.m.t.s.f_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Fetches a URL body into memory and stores it, with a fetch time, on the manager.
 */
public final class UrlFetchThread extends Thread {
    public final f_2 manager;
    public final String url;

    public UrlFetchThread(f_2 helper, String url) {
        this.manager = helper;
        this.url = url;
    }

    @Override
    public final void run() {
        setName("MJGFbDB");
        ByteArrayOutputStream out = null;
        HttpURLConnection httpConn = null;
        try {
            // HttpURLConnection throws from getInputStream for error status codes, so those land
            // in the catch and set fetchPending.
            httpConn = (HttpURLConnection) new URL(this.url).openConnection();
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int num = httpConn.getInputStream().read(buffer);
                if (num == -1) {
                    break;
                }
                out.write(buffer, 0, num);
            }
            // The body is decoded as UTF-8 only after all of it is read. On any exception cachedValue
            // and lastCheckDate keep their earlier values.
            this.manager.cachedValue = out.toString("UTF-8");
            this.manager.lastCheckDate = new Date();
        } catch (Exception e2) {
            this.manager.fetchPending = Boolean.TRUE;
            e2.printStackTrace();
        } finally {
            // Runs on success and failure alike.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }
}
