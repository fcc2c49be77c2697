/*
 * Sends one HTTP request on the calling thread and returns the whole response body as UTF-8 text.
 * getResult appends query to the URL unchanged, so query must bring its own separator. postResult
 * sends body as a UTF-8 form.
 */
package com.fennevio.ml.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * 直接拼参数的同步请求，只能在子线程调用；出错时返回空字符串
 */
public class StringUtil {

    public String getResult(String url, String query) {
        return request("GET", url + query, null);
    }

    public String postResult(String url, String body) {
        return request("POST", url, body);
    }

    private String request(String method, String url, String body) {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            // 和手机上的网络库一样，把空格、汉字等转成%编码
            String ascii = new URI(u.getProtocol(), u.getAuthority(), u.getPath(), u.getQuery(), null).toASCIIString();
            conn = (HttpURLConnection) new URL(ascii).openConnection();
            // Waits up to 15 seconds to connect and 30 seconds for data.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on both the success and the failure path, so the connection is always
            // disconnected.
            if (conn != null) conn.disconnect();
        }
    }
}
