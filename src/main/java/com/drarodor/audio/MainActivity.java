/*
 * Hosts the app's two main screens under a bottom navigation bar and gates use behind a
 * privacy-policy dialog on launches where no agreement has been stored. onCreate checks the stored
 * agreement flag, builds both fragments once, wires tab taps to swap them into the container, and
 * starts on the home tab. Tab switches replace the fragment in the container, so the profile
 * page's view is rebuilt each time it is shown. The profile fragment is kept in a field so other
 * code can ask this activity to refresh its history list.
 */
package com.drarodor.audio;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class MainActivity extends AppCompatActivity {
    
    // 隐私政策地址，首次启动的对话框和隐私政策页共用
    static final String PRIVACY_POLICY_URL = "https://outfit.appvendor.example/privacy-audio.html";
    
    private BottomNavigationView bottomNavigationView;
    private HomeFragment homeFragment;
    /**
     * Created once in initFragments and reused on every tab switch, so refreshConversionHistory
     * below reaches the same instance that the profile tab shows.
     */
    private MyPageFragment myPageFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // Check privacy policy agreement
        checkAndShowPrivacyDialog();
        
        // The privacy dialog is shown but not waited for, so the setup below runs while it is on
        // screen; the dialog being non-cancelable is what keeps the user on it until a button is
        // pressed.
        initViews();
        initFragments();
        setupBottomNavigation();
        
        // Show home fragment by default
        showFragment(homeFragment);
        // Highlight the correct tab item
        bottomNavigationView.setSelectedItemId(R.id.nav_home);
    }
    
    private void initViews() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
    }
    
    private void initFragments() {
        homeFragment = new HomeFragment();
        myPageFragment = new MyPageFragment();
    }
    
    private void setupBottomNavigation() {
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();
                
                // Returning true lets the bar mark the tapped item as selected, while the false
                // returned for any other id leaves the current selection unchanged.
                if (itemId == R.id.nav_home) {
                    showFragment(homeFragment);
                    return true;
                } else if (itemId == R.id.nav_profile) {
                    showFragment(myPageFragment);
                    return true;
                }
                
                return false;
            }
        });
    }
    
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes the fragment currently in the container, so its view is destroyed and
        // the new fragment's onCreateView runs again; for the profile page that reloads history
        // from the database.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }
    
    // 公共方法：刷新My Page的转换历史
    public void refreshConversionHistory() {
        if (myPageFragment != null) {
            myPageFragment.refreshConversionHistory();
        }
    }
    
    /**
     * Check if the user has agreed to privacy policy, if not show the dialog
     */
    private void checkAndShowPrivacyDialog() {
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        // A missing key reads as false, so a fresh install or cleared app data shows the dialog.
        boolean hasAgreedPrivacy = prefs.getBoolean("privacy_agreed", false);
        
        if (!hasAgreedPrivacy) {
            showPrivacyDialog();
        }
    }
    
    /**
     * Show privacy policy dialog with WebView
     */
    private void showPrivacyDialog() {
        // 创建自定义对话框布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_policy, null);
        WebView webView = dialogView.findViewById(R.id.webview_privacy);
        
        // 配置WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        
        // 加载隐私政策URL
        webView.loadUrl(PRIVACY_POLICY_URL);
        
        // 创建对话框
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        
        // 设置按钮点击事件
        Button btnAgree = dialogView.findViewById(R.id.btn_agree);
        Button btnDisagree = dialogView.findViewById(R.id.btn_disagree);
        
        // Agreeing stores the flag in the same app_prefs file that checkAndShowPrivacyDialog reads
        // at startup, so later launches skip the dialog.
        btnAgree.setOnClickListener(v -> {
            // Save agreement status
            SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
            prefs.edit().putBoolean("privacy_agreed", true).apply();
            
            dialog.dismiss();
        });
        
        // Disagreeing finishes the activity without saving anything, so the dialog appears again
        // on the next launch.
        btnDisagree.setOnClickListener(v -> {
            // Exit app if user doesn't agree
            finish();
        });
        
        dialog.show();
    }
}
