/*
 * Displays the app's privacy policy page in a WebView. A back button closes the screen with a
 * slide animation, and the same reader-mode tint as the other screens is applied. Links followed
 * inside the page open in the same WebView.
 */
package com.ralvovio.world.browser.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovio.world.browser.R;

public class PrivacyPolicy extends AppCompatActivity {

    private RelativeLayout btn_back,privacypolicyLayout;
    private SharedPreferences sharedPreferences;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation replaces the default transition of the finishing activity.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacyplicy);

        privacypolicyLayout=findViewById(R.id.privacypolicyLayout);

        btn_back = findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();


            }
        });

        sharedPreferences=getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        // When isReaderMode is true in MyPrefrance, a light-yellow foreground is drawn over the
        // whole layout.
        if (sharedPreferences.getBoolean("isReaderMode",false))
        {
            ColorDrawable colorDrawable =new ColorDrawable(getResources().getColor(R.color.light_yellow));
            privacypolicyLayout.setForeground(colorDrawable);
        }
        WebView myWebView = findViewById(R.id.WebView);
        myWebView.loadUrl("https://app-docs.example/p/privacy-policy.html");
        // The client is attached right after the first load is requested; every link followed
        // later passes through it.
        myWebView.setWebViewClient(new WebCount());

    }

    public class WebCount extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL here and returning true marks the navigation as handled, so every
            // followed link stays inside this WebView instead of going to another app.
            view.loadUrl(url);

            return true;
        }

    }

}
