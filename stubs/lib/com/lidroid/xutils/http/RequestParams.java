/*
 * Stand-in for xUtils 2's RequestParams: query parameters go to the URL, body parameters to a
 * url-encoded form, or to a multipart form when a File is among them.
 */
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    /**
     * The boundary is fixed for every request, whereas xUtils' own multipart entity generates a
     * random boundary for each one.
     */
    private static final String BOUNDARY = "----xutils-form-boundary";
    private final List<Object[]> query = new ArrayList<Object[]>();
    private final List<Object[]> body = new ArrayList<Object[]>();

    public void addQueryStringParameter(String name, String value) {
        query.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        body.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        body.add(new Object[]{name, file});
    }

    public String getQueryString() {
        return encode(query);
    }

    boolean isMultipart() {
        for (Object[] p : body) if (p[1] instanceof File) return true;
        return false;
    }

    public String getContentType() {
        return isMultipart() ? "multipart/form-data; boundary=" + BOUNDARY
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public byte[] getBody() throws IOException {
        if (body.isEmpty()) return null;
        if (!isMultipart()) return encode(body).getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] p : body) {
            StringBuilder head = new StringBuilder("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"");
            if (p[1] instanceof File) {
                head.append("; filename=\"").append(((File) p[1]).getName()).append("\"\r\nContent-Type: application/octet-stream");
            }
            out.write(head.append("\r\n\r\n").toString().getBytes("UTF-8"));
            if (p[1] instanceof File) {
                InputStream in = new FileInputStream((File) p[1]);
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
                in.close();
            } else if (p[1] != null) {
                out.write(((String) p[1]).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static String encode(List<Object[]> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Object[] p : params) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=');
                if (p[1] != null) sb.append(URLEncoder.encode((String) p[1], "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
