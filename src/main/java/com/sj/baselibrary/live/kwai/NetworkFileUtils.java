/*
 * Sends a multipart/form-data POST through HttpURLConnection: each text parameter as a form field,
 * each file as a file part under its map key. Returns the reply body, or null when the request
 * fails, which is what the callers' retry loops test.
 */
package com.sj.baselibrary.live.kwai;

import com.valdelix.baselibrary.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Builds the whole multipart body by hand on one connection: text fields first, then file parts,
 * then the closing delimiter, and only after the body is closed does it read the reply's status
 * and body. The boundary is a fresh random UUID on each call, so it is unlikely to turn up inside
 * a value or file. Any IOException, including a missing file or a timeout, ends in null just as a
 * non-200 status does, and a connection that was opened is disconnected in finally.
 */
public class NetworkFileUtils {

    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    /**
     * Used for both the connect and the read wait: 10 000 ms each.
     */
    private static final int TIMEOUT = 10 * 1000;

    public static String postFromData(String url, Map<String, String> params, Map<String, File> files) {
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // getOutputStream opens the connection, so every request property must be set before
            // this line.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each field part is --boundary, its headers, a blank line, the value and
                    // CRLF; e.g. key a with value 1 gives --B, the name="a" line, the text/plain
                    // line, an empty line, then 1.
                    String part = PREFIX + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=UTF-8" + LINE_END
                            + LINE_END
                            + entry.getValue() + LINE_END;
                    out.write(part.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    String head = PREFIX + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END
                            + LINE_END;
                    out.write(head.getBytes(StandardCharsets.UTF_8));
                    // File bytes are copied in 1 KB reads; a file that cannot be opened throws
                    // FileNotFoundException and the call returns null.
                    try (InputStream is = new FileInputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int count;
                        while ((count = is.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                    // This CRLF ends the file's bytes before the next delimiter.
                    out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
                }
            }
            // The closing delimiter --boundary--; when both maps are null or empty, it is the
            // whole body.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes(StandardCharsets.UTF_8));
            out.flush();
            // The body must be complete and closed before getResponseCode sends it and waits for
            // the reply.
            out.close();

            int code = conn.getResponseCode();
            // Any other status, 201 and 204 included, gives null just like a failure.
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtils.e("postFromData code = " + code);
                return null;
            }
            StringBuilder sb = new StringBuilder();
            try (BufferedReader br = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips line breaks, so a reply of several lines comes back joined
                    // into one string.
                    sb.append(line);
                }
            }
            return sb.toString();
        } catch (IOException e) {
            LogUtils.e("postFromData exception: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
