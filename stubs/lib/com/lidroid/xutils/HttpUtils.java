/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no registry serves: the members
 * the app calls, sending each request over HttpURLConnection on its own worker thread and handing
 * the reply to the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing in this stub, whereas xUtils 2's send returns an HttpHandler through which
     * the caller can cancel the request.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final RequestCallBack cb = callBack;
        MAIN.post(new Runnable() {
            public void run() {
                cb.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                Runnable result;
                try {
                    final String body = request(method.name(), url, params == null ? new RequestParams() : params);
                    result = new Runnable() {
                        public void run() {
                            cb.onSuccess(new ResponseInfo(body));
                        }
                    };
                } catch (final HttpException e) {
                    result = new Runnable() {
                        public void run() {
                            cb.onFailure(e, e.getMessage());
                        }
                    };
                }
                MAIN.post(result);
            }
        }, "xutils-http " + url).start();
    }

    private static String request(String method, String url, RequestParams params) throws HttpException {
        HttpURLConnection conn = null;
        try {
            String query = params.getQueryString();
            if (query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Connection", "close");
            byte[] body = params.getBody();
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", params.getContentType());
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                in.close();
            }
            String text = buf.toString("UTF-8");
            // A status outside 2xx fails with the reply body as the message, falling back to the
            // status line's text only when the body is empty; xUtils 2 gives the status line's
            // reason phrase instead.
            if (code < 200 || code >= 300) throw new HttpException(code, text.isEmpty() ? conn.getResponseMessage() : text);
            return text;
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(0, e.toString());
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
