/*
 * Shows a landscape WebView for the url passed in the intent and, once the first page finishes
 * loading, sends the intent's event type and data into the page as a JavaScript event. onCreate
 * reads the extras before openWebView configures the view, exposes a JSRelation object to scripts
 * as "appInterface" and loads the page. bPost links page start to page finish so that the event
 * fires once per load. Back steps through web history before leaving, and onDestroy detaches and
 * destroys the view.
 */
package com.alvivio.gufeng;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import com.alvivio.gufeng.message.type.JSRelation;

public class WebViewActivity extends Activity {
    private WebView mWebView;
    private boolean bPost = false;
    private String strUrl = "";
    private String strEventData = "";
    private String strEventType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The extras come from MainUnityActivity.OpenQuertionElf; any of them may be null, which
        // openWebView and PublishEvent handle.
        strUrl = getIntent().getStringExtra("url");
        strEventType = getIntent().getStringExtra("eventType");
        strEventData = getIntent().getStringExtra("eventData");
        setContentView(R.layout.activity_main_webview);
        openWebView();

    }

    public void openWebView()
    {
        // A null or empty url closes the activity straight away instead of showing a blank page.
        if (strUrl != null && !strUrl.isEmpty())
        {
            // A non-null mWebView means setup already ran, so a second call returns before adding
            // another interface or loading again.
            if (mWebView != null)
            {
                Log.d("WebViewActivity", "不允许重复打开");
                return;
            }
            bPost = false;
            mWebView = findViewById(R.id.activity_main_webview);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.addJavascriptInterface(new JSRelation(this), "appInterface");
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    bPost = false;
                    view.loadUrl(url);// 载入网页
                    return true;
                }
            });

            mWebView.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap)
                {
                    super.onPageStarted(webView, s, bitmap);
                    // Marks that a load is in progress so the next finished page may publish the
                    // event.
                    bPost = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Only a fully loaded page publishes; clearing bPost before publishing stops
                    // later onPageFinished calls for the same load from sending it twice.
                    if (mWebView.getProgress() == 100) {
                        if(bPost)
                        {
                            bPost = false;
                            PublishEvent(strEventType, strEventData);
                        }
                    }
                }
            });
            mWebView.loadUrl(strUrl);
        }else {
            Log.e("WebViewActivity", "URL is Nil");
            finish();
        }
    }



    public void PublishEvent(String name, final String data){
        // Pages opened without an eventType extra get no event.
        if(name == null || name.isEmpty()){
            return;
        }
        // Posted to the view's queue with a 100 ms delay, so the script runs on the view's thread
        // shortly after onPageFinished returns; String.valueOf turns a null data extra into the
        // text "null".
        mWebView.postDelayed(new Runnable(){
            public void run(){
                // Arguments are quoted as JS string literals so they cannot break out of the call
                mWebView.evaluateJavascript(
                    "javascript:window.dispatchAppEvent(" + JSONObject.quote(name) + ","
                            + JSONObject.quote(String.valueOf(data)) + ")",
                    new ValueCallback<String>()
                        {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                }
            }, 100
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack())
        {
            mWebView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        Log.d("WebViewActivity", "onDestroy");
        // Skipped when openWebView closed early for a missing url, since no view was set up then.
        if(mWebView != null)
        {
            // The view is removed from its parent before destroy, and the field is cleared
            // afterwards so nothing uses the destroyed view.
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
