/*
 * Stand-in for ShareSDK's one-key share panel (a sharing service, not rebuilt): it shows what
 * would be shared in a plain dialog.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {
    private String title, titleUrl, text, imageUrl, url;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle("分享：" + title)
                .setMessage(text + "\n" + (url != null ? url : titleUrl))
                .setPositiveButton("关闭", null).show();
    }
}
