/*
 * Shows a token-purchase web page inside a WebView under a toolbar with an up button and a help
 * menu. onCreate builds the page URL from the configured pay address, the device language and the
 * logged-in user's id. It also registers a script bridge named Android, through which the page can
 * close the screen. A progress layout shows while each page loads and hides when loading finishes;
 * on a load error both the page and the progress layout are hidden. The help menu items open a
 * mail chooser addressed to support.
 */
package com.zensaza.app.ui.pay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zensaza.app.R;
import com.zensaza.app.app.App;
import com.zensaza.app.databinding.ActivityPayBinding;

public class PayActivity extends AppCompatActivity {


    ActivityPayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay);


        setSupportActionBar(binding.toolbar);
        this.setTitle(getString(R.string.balance_buy));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The language code of the current locale is passed as the lg query value; for a French
        // locale and user 42 the URL ends "?lg=fr&userId=42".
        String lang = getResources().getConfiguration().locale.getLanguage();
        binding.webview.loadUrl(com.zensaza.app.Config.URL_PAY_TOKENS + "?lg="+lang+"&userId="+ App.getInstance().getLoggedUser().getUserId());
        // Script in the loaded page reaches WebAppInterface through the global name Android, as in
        // Android.closeActivity().
        binding.webview.addJavascriptInterface(new WebAppInterface(this), "Android");
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebChromeClient(new WebChromeClient());

        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The WebView is made visible again here because onReceivedError hides it, so a
                // later load shows the page again.
                binding.webview.setVisibility(View.VISIBLE);
                binding.prLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.prLayout.setVisibility(View.GONE);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                binding.prLayout.setVisibility(View.GONE);
                binding.webview.setVisibility(View.GONE);
            }
        });

        // A wide viewport with an initial scale of 1 lets the page lay out at its own viewport
        // width and start zoomed out. Pinch zoom stays available while the on-screen zoom buttons
        // are hidden.
        binding.webview.getSettings().setUseWideViewPort(true);
        binding.webview.setInitialScale(1);

        binding.webview.getSettings().setBuiltInZoomControls(true);
        binding.webview.getSettings().setDisplayZoomControls(false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.pay_tokens_menu, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // The icon and the text entry both send the same support mail, with the subject suffix
            // GET TOKENS and an empty message.
            case R.id.pay_help_icon:
            case R.id.pay_help_text:
                SendEmailIntent(this.getApplicationContext(), "support@mail.example", "GET TOKENS", "");

                return true;

            // Returning true here marks every other item as handled without doing anything.
            default:
                return true;
        }

    }


    /**
     * Builds an ACTION_SEND intent and shows it through a chooser. The subject and body get fixed
     * prefixes, so an empty message gives the body "Static body ". If no app can take the intent,
     * a short toast is shown instead.
     */
    public void SendEmailIntent(Context ctx, String strEmailTo,
                                String strSubject, String strMessage) {
        String strEmail =
                strEmailTo;

        String[] strTo = new String[1];
        strTo[0]=strEmail;

        Intent email = new Intent(Intent.ACTION_SEND);
        email.setData(Uri.parse("mailto:"));
        // setType clears the data set on the line above, so the chooser lists apps that accept
        // plain-text sends, not only mail apps.
        email.setType("text/plain");


        email.putExtra(Intent.EXTRA_EMAIL, strTo);
        email.putExtra(Intent.EXTRA_SUBJECT, "Static subject "+ strSubject);
        email.putExtra(Intent.EXTRA_TEXT, "Static body "+strMessage);

        try{
            startActivity(Intent.createChooser(email, "Send mail..."));
        }
        catch (ActivityNotFoundException exception){
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Called from page script; it finishes the outer PayActivity.
         */
        @JavascriptInterface
        public void closeActivity(){
            PayActivity.this.finish();
        }

    }

}
