/*
 * Shows one of two layouts depending on km, with a cancel image whose click goes to a listener
 * supplied by the caller. onCreate picks the layout, sizes the window and finds iv_cancel, so
 * setOnClickListener must come after show. A nested WebViewClient subclass sends tel: links to an
 * outside handler and leaves every other URL to the default behaviour.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fennevio.ml.R;

public class WebViewDialog extends Dialog {
    private Context mContext;
    ImageView iv_cancel;
    private String km;
    public WebViewDialog(Context context) {
            super(context);
            this.mContext = context;
    }
    /**
     * km "1" shows dialog_webview; the one-argument constructor leaves km null, which shows
     * dialog_kaogui.
     */
    public WebViewDialog(Context context, int theme,String km) {
            super(context, theme);
            this.mContext = context;
            this.km = km;
    }

    protected void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            // Only "1" selects dialog_webview; every other value, null too, shows dialog_kaogui.
            if("1".equals(km))
            setContentView(R.layout.dialog_webview);
            else
                setContentView(R.layout.dialog_kaogui);
            // The window takes the full width, and its height follows whichever layout was chosen.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            initViews();
    }

    private void initViews() {
        // Both layouts need a view with the id iv_cancel, otherwise iv_cancel stays null and
        // setOnClickListener throws NullPointerException.
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);

    }
    View.OnClickListener mOnClick;
    public void setOnClickListener(View.OnClickListener l) {
        mOnClick =l;
        // The listener is attached to iv_cancel only.
        iv_cancel.setOnClickListener(mOnClick);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL such as "tel:10086" is handed to the system as an ACTION_VIEW intent, and true
            // is returned so the WebView does not load it. Every other URL returns whatever the
            // superclass decides.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The page-start, page-finish and error callbacks only pass through to WebViewClient.
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
