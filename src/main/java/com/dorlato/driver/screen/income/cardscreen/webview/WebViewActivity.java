/*
 * Screen that opens the card-binding page in a WebView and returns the outcome to its caller
 * through setResult. On start it asks the presenter to create a card, which answers with
 * showWebView; page loads are watched so that reaching a success or error address marks the flow
 * as redirected. Pressing back then either asks the presenter to check the card, which answers
 * with checkedBankCard, or ends at once. Callers tell the outcomes apart by result code and the
 * RESULT_SUCCESS_KEY extra.
 */
package com.dorlato.driver.screen.income.cardscreen.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.BaseActivity;
import com.dorlato.driver.screen.income.cardscreen.webview.di.DaggerWebViewComponent;
import com.dorlato.driver.screen.income.cardscreen.webview.di.WebViewModule;

import javax.inject.Inject;

public class WebViewActivity extends BaseActivity implements WebViewContract.IView {

    public static final String RESULT_SUCCESS_KEY = "card_activity.result_success_type";
    public static final String RESULT_SUCCESS_CARD = "card_activity.result_success_card";
    public static final String RESULT_SUCCESS_NULL = "card_activity.result_success_null";

    @Inject
    WebViewPresenter presenter;

    @BindView(R.id.webview_card)
    WebView webView;

    /**
     * Stays false until a started page address contains payment_success or errors; it decides what
     * back does.
     */
    private boolean isRedirected = false;

    @Override
    protected int layoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initializeDaggerComponent() {
        DaggerWebViewComponent.builder()
                .networkComponent(((App) getApplication()).getNetworkComponent())
                .webViewModule(new WebViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        WebChromeClient webChromeClient = new WebChromeClient();
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.contains("payment_success") || url.contains("errors")) {
                    isRedirected = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        };
        if (webView != null) {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            // JavaScript is enabled before the page load is requested below.
            webView.getSettings().setJavaScriptEnabled(true);
        }
        presenter.createBankCard();

    }

    @Override
    public void showWebView(String url, boolean isCorrect) {
        if (isCorrect) {
            // An empty URL with a success flag leaves the view blank and the activity open.
            if (url.length() > 0) {
                webView.loadUrl(url);
            }
        } else {
            Intent resultIntent = new Intent();
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        }
    }

    @Override
    public void checkedBankCard(boolean isCorrect) {
        Intent resultIntent = new Intent();
        if (isCorrect) {
            resultIntent.putExtra(RESULT_SUCCESS_KEY, RESULT_SUCCESS_CARD);

            setResult(RESULT_OK, resultIntent);
        } else {
            setResult(RESULT_CANCELED, resultIntent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // After a redirect, finishing waits for the presenter's check; otherwise the result is
        // RESULT_OK with RESULT_SUCCESS_NULL, which callers must not confuse with a bound card.
        if (isRedirected)
            presenter.checkBankCard();
        else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RESULT_SUCCESS_KEY, RESULT_SUCCESS_NULL);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }



}
