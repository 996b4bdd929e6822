/*
 * Shows one web page inside the app under a title bar with a back button, and the caller picks
 * which page through the integer "type" extra. The layout comes from getLayoutId, and its views
 * are bound before initViews configures the WebView, sets the title and loads the page.
 */
package com.gallarex.mitefen.activity.web;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

  @BindView(R.id.btn_back)
  Button btnBack;
  @BindView(R.id.navigation_title)
  TextView navigationTitle;
  @BindView(R.id.web_view)
  WebView webView;

  @Override
  public int getLayoutId() {
    return R.layout.activity_webview;
  }

  @Override
  public void initViews() {
    // A missing extra defaults to 0, the policy page. Any value other than 0 or 1 leaves both the
    // title and the WebView empty.
    int type = getIntent().getIntExtra("type", 0);
    WebSettings settings = webView.getSettings();
    // Turns JavaScript on and hides the zoom controls, and uses a wide viewport with overview mode
    // and a single-column layout so pages fit the screen width.
    settings.setJavaScriptEnabled(true);
    settings.setAllowContentAccess(true);
    settings.setBuiltInZoomControls(false);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }
    });
    if (type == 0) {
      navigationTitle.setText(R.string.config_policy);
      webView.loadUrl("https://privacy.example/home");
    } else if (type == 1) {
      navigationTitle.setText(R.string.config_terms);
      webView.loadUrl("https://privacy.example/home");
    }
  }

  @OnClick(R.id.btn_back)
  public void onViewClicked() {
    // Ending the activity removes it from the back stack, which returns the user to the screen
    // beneath it.
    finish();
  }
}
