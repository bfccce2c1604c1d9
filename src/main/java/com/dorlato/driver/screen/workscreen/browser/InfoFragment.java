/*
 * Shows the privacy policy, an order's transport contract or a help FAQ page in a WebView, chosen
 * by the fragment arguments. Dagger injects the presenter first. initViews then caches the current
 * driver through it and asks for page content, which comes back through showPage. Without
 * arguments the fragment loads the FAQ page itself, with JavaScript on and a client that sends
 * tel: links to the dialer and logs load errors.
 */
package com.dorlato.driver.screen.workscreen.browser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.screen.workscreen.browser.di.DaggerInfoComponent;
import com.dorlato.driver.screen.workscreen.browser.di.InfoModule;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;

import javax.inject.Inject;

import timber.log.Timber;

public class InfoFragment extends BaseFragment implements InfoContract.IView {

    public static String KEY_CONTRACT = "contract";
    public static String KEY_POLICY = "policy";

    @Inject
    InfoPresenter presenter;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_label)
    TextView tvLabel;

    @BindView(R.id.full_screen_dialog)
    View fullScreenDialog;

    @Override
    protected void initializeDaggerComponent() {
        // Builds the component from the application's network component and an InfoModule holding
        // this fragment, then fills the presenter field that initViews relies on.
        DaggerInfoComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .infoModule(new InfoModule(this))
                .build()
                .inject(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        // Must run before either fetch below, because both presenter requests pass on the cached
        // driver.
        presenter.initCurrentDriver(getActivity());
        // Under WorkShiftActivity the back arrow acts as a back press; any other host is cast to
        // WorkActivity, which then swaps its main fragment back in.
        ivBack.setOnClickListener(v -> {
            if (getActivity() instanceof WorkShiftActivity) {
                getActivity().onBackPressed();
            } else {
                ((WorkActivity) getActivity()).replaceMainFragment();
            }
        });
        if (getArguments() != null) {
            // Only the KEY_POLICY value selects the policy page; every other "page" value falls
            // through to the transport contract for the given "orderId".
            if (getArguments().getString("page").equals(KEY_POLICY)) {
                tvLabel.setText(R.string.setting_policy);
                presenter.getConfidentialPageUrl();
            } else {
                tvLabel.setText(R.string.orderinfo_transport_contract);
                presenter.getTransportContractUrl(getArguments().getString("orderId"));
            }
        } else {
            // This branch runs only when there are no arguments, and it is the sole place that
            // turns on JavaScript and installs the client below.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // A tel: link opens the dialer prefilled with that number, and returning true
                    // stops the WebView from navigating to it; reload refreshes the page that
                    // stays shown.
                    if (request.getUrl().toString().startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(request.getUrl().toString()));
                        startActivity(intent);
                        view.reload();
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Timber.e("onReceivedError: " + errorCode + ", desc: " + description);
                    FirebaseCrashlytics.getInstance().log("Error received at loading: '" + failingUrl + "', description: " + description);
                    // ivBack is null once the views are unbound, so an error callback that arrives
                    // late skips the elevation change instead of failing.
                    if (ivBack != null)
                        ((View)ivBack.getParent()).setElevation(0);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    Timber.e("onReceivedHttpError");
                    FirebaseCrashlytics.getInstance().log("Error2 received at loading: '" + request.getUrl() + "', status: " + errorResponse.getStatusCode());
                    if (ivBack != null)
                        ((View)ivBack.getParent()).setElevation(0);
                }

                @Override
                @TargetApi(Build.VERSION_CODES.M)
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }

                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // Catches tel: requests that reach the resource loader rather than navigation.
                    // This callback runs off the UI thread, so the reload is posted to the
                    // WebView's thread, and the request still goes on to default handling.
                    if (request.getUrl().toString().startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(request.getUrl().toString()));
                        startActivity(intent);
                        view.post(() -> view.reload());
                    }
                    return super.shouldInterceptRequest(view, request);
                }
            });
            webView.loadUrl("https://www.driver-help.example/ru/drivers-faq");
        }
    }


    @Override
    public void showPage(String url) {
        try {
            if (url != null && !url.isEmpty()) {
                // The string is rendered as HTML markup with a null base URL, not loaded as an
                // address; null or empty input leaves the WebView unchanged.
                webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_info;
    }
}
