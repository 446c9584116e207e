package com.drarodor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.core.content.FileProvider;

import com.drarodor.audio.databinding.ActivityMainBinding;
import com.drarodor.audio.databinding.ActivityPrivacyPolicyBinding;
import com.drarodor.audio.databinding.DialogLoginBinding;
import com.drarodor.audio.databinding.DialogPrivacyPolicyBinding;
import com.drarodor.audio.databinding.DialogRegisterBinding;
import com.drarodor.audio.databinding.DialogResultBinding;
import com.drarodor.audio.databinding.DialogUserMenuBinding;
import com.drarodor.audio.databinding.FragmentHomeBinding;
import com.drarodor.audio.databinding.FragmentMyPageBinding;
import com.drarodor.audio.databinding.FragmentNotificationsBinding;
import com.drarodor.audio.databinding.ItemConversionHistoryBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    
    static MainActivity startMain(boolean privacyAgreed) {
        // FileProvider 把根目录缓存在静态字段里，而每个测试的数据目录不同
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("privacy_agreed", privacyAgreed).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
    
    static MyPageFragment openMyPage(MainActivity activity) {
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.nav_profile);
        shadowOf(Looper.getMainLooper()).idle();
        return (MyPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
    
    @Test
    public void firstStartShowsPrivacyDialogAndAgreeIsRemembered() {
        MainActivity activity = startMain(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(R.id.webview_privacy);
        assertEquals(MainActivity.PRIVACY_POLICY_URL, shadowOf(webView).getLastLoadedUrl());
        
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getBoolean("privacy_agreed", false));
        
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
    
    @Test
    public void disagreeFinishesTheActivity() {
        MainActivity activity = startMain(false);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(activity.isFinishing());
    }
    
    @Test
    public void tabsSwitchBetweenHomeAndMyPage() {
        MainActivity activity = startMain(true);
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.nav_home, nav.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        
        assertNotNull(openMyPage(activity));
        
        nav.setSelectedItemId(R.id.nav_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }
    
    @Test
    public void privacyEntryOpensPolicyPageAndBackArrowClosesIt() {
        MainActivity activity = startMain(true);
        openMyPage(activity).requireView().findViewById(R.id.layoutPrivacyPolicy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        WebView webView = policy.findViewById(R.id.webView);
        assertEquals(MainActivity.PRIVACY_POLICY_URL, shadowOf(webView).getLastLoadedUrl());
        
        MaterialToolbar toolbar = policy.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(policy.isFinishing());
    }
    
    @Test
    public void aboutAndSettingsShowTheirDialogs() {
        MainActivity activity = startMain(true);
        View page = openMyPage(activity).requireView();
        
        page.findViewById(R.id.layoutAbout).performClick();
        ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("关于应用", about.getTitle().toString());
        assertTrue(about.getMessage().toString().startsWith("音频转换管家 v1.0"));
        
        page.findViewById(R.id.layoutSettings).performClick();
        ShadowAlertDialog settings = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("设置", settings.getTitle().toString());
        assertEquals("设置功能正在开发中，敬请期待！", settings.getMessage().toString());
    }
    
    @Test
    public void everyBindingInflatesItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(startMain(true));
        assertNotNull(ActivityMainBinding.inflate(inflater).bottomNavigation);
        assertNotNull(ActivityPrivacyPolicyBinding.inflate(inflater).webView);
        assertNotNull(DialogLoginBinding.inflate(inflater).etAlipayAccount);
        assertNotNull(DialogPrivacyPolicyBinding.inflate(inflater).webviewPrivacy);
        assertNotNull(DialogRegisterBinding.inflate(inflater).etName);
        assertNotNull(DialogResultBinding.inflate(inflater).tvOutputFile);
        assertNotNull(DialogUserMenuBinding.inflate(inflater).tvUserTitle);
        assertNotNull(FragmentHomeBinding.inflate(inflater).tvSelectedFile);
        assertNotNull(FragmentMyPageBinding.inflate(inflater).recyclerViewHistory);
        assertNotNull(FragmentNotificationsBinding.inflate(inflater).tvRecordNumber);
        assertNotNull(ItemConversionHistoryBinding.inflate(inflater).tvStatus);
    }
}
