/*
 * Full-height dialog that shows a web page under a colored header with a title and a close button,
 * and slides its content in and out horizontally. The constructor builds the views and starts
 * loading the URL but leaves the content invisible. showWithAnimation then slides it in from the
 * right, and WebViewShowListener marks it shown. hideWithAnimation slides it out once, after which
 * WebViewHideListener either calls destroyView or reports a plain hide to WebViewManager. The
 * hiding and shown flags are shared with those listeners and control repeated hides and the hide
 * duration.
 */
package com.norvomex.sdk.config.webview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvomex.sdk.config.ConfigManager;
import com.jaldavan.npf.sdk.internal.util.Logger;
import com.jaldavan.npf.sdk.internal.http.HttpClient;

import java.util.HashMap;

public class WebViewDialog extends Dialog {
    static final String TAG = WebViewDialog.class.getSimpleName();
    /**
     * Set by hideWithAnimation so further hide requests are ignored while one is pending; cleared
     * only when a show animation finishes.
     */
    boolean hiding = false;
    /**
     * Set when a show animation finishes; while false, every hide runs with zero duration.
     */
    boolean shown = false;
    private LinearLayout container;
    /**
     * Package-visible so WebViewShowListener can end the client's opening state after the
     * slide-in.
     */
    WebViewClientHandler webViewClient;
    private JsWebView webView;

    /**
     * animated is only passed on to WebViewClientHandler; the slide duration is chosen by the
     * argument to showWithAnimation.
     */
    public WebViewDialog(Activity parentActivity, int screenWidth, String url, boolean animated) {
        super(parentActivity, android.R.style.Theme_Panel);
        this.setCancelable(false);

        // 整数除算で倍率を求める
        float toScale = screenWidth / 320;
        // For a 1080 px wide screen toScale is 3, giving a 132 px header, a 75 px close button,
        // 28.5 px top padding (cast to 28) and 30 px left padding; below 320 px every size becomes
        // 0.
        float listHeaderHeight = 44 * toScale;
        float closeButtonSize = 25 * toScale;
        float closeButtonPadding = (listHeaderHeight - closeButtonSize) / 2;
        float horizontalPadding = 10 * toScale;

        // タイトルバーを非表示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 端末が全画面表示モードの場合はDialogも全画面表示にする
        if ((parentActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // コンテンツ表示枠を作成
        container = new LinearLayout(parentActivity);

        container.setOrientation(LinearLayout.VERTICAL);
        // Stays invisible until showWithAnimation, so the page can load inside the shown dialog
        // without being seen.
        container.setVisibility(View.INVISIBLE);

        // ダイアログのヘッダー部を作成
        RelativeLayout headerView = new RelativeLayout(parentActivity);
        headerView.setBackgroundColor(Color.rgb(0x02, 0x97, 0xb9));
        // Only the left and top sides are padded, and the top value centers the close button
        // vertically within the header height.
        headerView.setPadding((int) horizontalPadding, (int) closeButtonPadding, 0, 0);

        // DialogのWebViewを終了するボタンを作成
        ImageButton closeButton = new ImageButton(parentActivity);
        closeButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        closeButton.setImageBitmap(loadCloseIcon());
        closeButton.setPadding(0, 0, 0, 0);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setOnClickListener(new WebViewCloseListener(this));
        closeButton.setLayoutParams(new LayoutParams((int) closeButtonSize, (int) closeButtonSize));
        headerView.addView(closeButton);

        // Dialogのタイトルを作成
        TextView titleTextView = new TextView(parentActivity);
        titleTextView.setText(ConfigManager.getInstance().getResponseString("membersWebViewTitle"));
        // The text size is 35% of the header height in pixels, for example 46.2 px for a 132 px
        // header.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (listHeaderHeight * 0.35));
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setWidth(screenWidth);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setTextColor(Color.argb(255, 255, 255, 255));
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        headerView.addView(titleTextView);
        // The header gets a fixed height, and the frame added below it takes the remaining height.
        container.addView(headerView, new LayoutParams(LayoutParams.FILL_PARENT, (int) listHeaderHeight));

        // WebViewを載せるFrameLayoutを作成
        FrameLayout layout = new FrameLayout(parentActivity);

        // WebViewを作成
        webView = new JsWebView(parentActivity);

        // WebViewのEventHandlerを作成
        webViewClient = new WebViewClientHandler(parentActivity, this, animated);
        // The handler holds this dialog so it can react to page events; it is released in
        // destroyView.
        webView.setWebViewClient(webViewClient);

        webView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        layout.addView(webView);
        container.addView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        this.setContentView(container, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(screenWidth, LayoutParams.FILL_PARENT);

        // URLをロード
        HashMap<String, String> headers = new HashMap<String, String>();
        // The first request carries only an Accept-Language header, taken from the HTTP client.
        headers.put("Accept-Language", HttpClient.getAcceptLanguage());
        webView.loadUrl(url, headers);
    }

    public void showWithAnimation(boolean animated) {
        // The container must be made visible first, or the slide would run on an invisible view.
        container.setVisibility(View.VISIBLE);
        AnimationSet showAnimation = new AnimationSet(true);
        // Slides from one container width to the right back to 0; before layout getWidth() is 0,
        // so nothing moves.
        TranslateAnimation animation = new TranslateAnimation(container.getWidth(), 0, 0, 0);
        showAnimation.addAnimation(animation);
        // The listener sets shown, clears hiding and notifies WebViewManager when the slide ends,
        // even with a 0 ms duration.
        showAnimation.setAnimationListener(new WebViewShowListener(this));
        if (animated) {
            showAnimation.setDuration(400);
        } else {
            showAnimation.setDuration(0);
        }
        container.startAnimation(showAnimation);
    }

    /**
     * toClose chooses between destroying and hiding at the end, and only a manual hide of a shown
     * dialog slides for 400 ms. For example, a programmatic (false, false) hide ends at once in
     * onHideFinished, while the close button's (true, true) hide slides out and then destroys.
     */
    public void hideWithAnimation(boolean toClose, boolean manual) {
        Logger.debug(TAG, "hideWebView : " + String.valueOf(toClose) + " : " + String.valueOf(manual));
        // Calls made while a hide is pending do nothing, so the end listener runs once per hide.
        if (!this.hiding) {
            this.hiding = true;
            AnimationSet hideAnimation = new AnimationSet(true);
            TranslateAnimation animation = new TranslateAnimation(0, container.getWidth(), 0, 0);
            hideAnimation.addAnimation(animation);
            hideAnimation.setAnimationListener(new WebViewHideListener(this, toClose, manual));
            if (!manual || !this.shown) {
                hideAnimation.setDuration(0);
            } else {
                hideAnimation.setDuration(400);
            }
            container.startAnimation(hideAnimation);
        }
    }

    /**
     * Call this at most once per dialog, because it nulls webView and detaches the container. The
     * client is released first, and the container is removed from its parent before the WebView is
     * destroyed.
     */
    public void destroyView() {
        this.webViewClient.release();
        ((ViewGroup) container.getParent()).removeView(container);
        webView.destroy();
        webView = null;
        // Both the animated close and WebViewDismissTask's direct destroy report the closure to
        // WebViewManager through this call.
        WebViewManager.getInstance().onClosed(null);
    }

    /**
     * Decodes the embedded Base64 text into the close-icon bitmap each time a dialog is built;
     * decodeByteArray returns null if the bytes cannot be decoded.
     */
    private Bitmap loadCloseIcon() {
        String base64Image = "" +
            "iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJ\n" +
            "bWFnZVJlYWR5ccllPAAAA3FpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdp\n" +
            "bj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6\n" +
            "eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDIxIDc5LjE1\n" +
            "NDkxMSwgMjAxMy8xMC8yOS0xMTo0NzoxNiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJo\n" +
            "dHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlw\n" +
            "dGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEu\n" +
            "MC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVz\n" +
            "b3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1N\n" +
            "Ok9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDo0YWVkYWUzNC1iODNiLWM4NDctYjEyMS0yNjEx\n" +
            "OGJlNmRjOWUiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6QzREMTJENjIwMkI0MTFFNUE2N0ND\n" +
            "MjM2NEY0QkQyNTkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6QzREMTJENjEwMkI0MTFFNUE2\n" +
            "N0NDMjM2NEY0QkQyNTkiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChXaW5k\n" +
            "b3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjkxYmU1\n" +
            "ZDg4LWY0MzYtODM0YS04ZDExLWE0NmIyNDM5YzFlNyIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRp\n" +
            "ZDo0YWVkYWUzNC1iODNiLWM4NDctYjEyMS0yNjExOGJlNmRjOWUiLz4gPC9yZGY6RGVzY3JpcHRp\n" +
            "b24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz7ypkoHAAAB5klE\n" +
            "QVR42tyaTStEURjHzzWmJCuhWMnk5QNIxAewEUXZ2lgpYYEdO5EsWM7CB5AsZm8jb2WjNMYoKSy8\n" +
            "bTE0jv/DvXW6SXNPF89z/vVr7ixm5v6ae8597jmPUr8YrXUVWAQ3+iv3IA0alJTgZBvBqf4+1yAl\n" +
            "QaId3Oqfs81dog886dLSxFViDBR16enlJuCBZR09nZwkKsCGhQTNYEkuEjVgV9tlhItECuQtBN7B\n" +
            "FBeJLv/SiJpnMMRFYjDC9GrmAXRzkZiIOL0GOQctHAQSYNVyUO+BWg4SlWDLUmKTPs9Bog4cWkqs\n" +
            "gDIOEq3gwkKAxtA4l0HdAx4tJGg2G+AiMQwKFhJ3oIOLxLTleDhjUZL71euapcQOqP5vB88XmcPL\n" +
            "vOV3HIDCH5/3C8iBdc/zjj9FINGG1xOQUPKiwSxklspxMCpUIriiaJUmS/9IHm+alezsk8grDpLC\n" +
            "Rd6cEaFa6FLJzxGJZBwQWSCRNCgKFaDpdwbTb8aZG6IzJUpcRWOO3TquE2V8TA9W/dxk5D/qOrX4\n" +
            "4NRykFMLdCGhSdFLpiEZ+YvYhoz8bQVDRv5GjyEjf+vNkJG/GRqqnmVvT4eEZDcMhGTkt3AYMvKb\n" +
            "agwZanPKim5zMmSCxrMr4+5OjWf1cf/WhwADAGDADdIimjSeAAAAAElFTkSuQmCC";
        byte[] rawImage = Base64.decode(base64Image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
    }

    @Override
    public void onBackPressed() {
        // Back does the same manual, closing hide as the close button, but requests no sound.
        this.hideWithAnimation(true, true);
    }
}
