package com.drarodor.audio;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.drarodor.audio.databinding.ActivityPrivacyPolicyBinding;

/**
 * 隐私政策页：工具栏的返回箭头关闭页面，WebView 加载隐私政策地址。
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPrivacyPolicyBinding binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(MainActivity.PRIVACY_POLICY_URL);
    }
}
