package com.drarodor.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import signin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    
    private SignInServer signIn;
    private HttpServer refusing;
    private final AtomicInteger refusingHits = new AtomicInteger();
    private volatile String refusingReply = "{\"code\":0,\"msg\":\"账号已冻结\"}";
    private MainActivity activity;
    private Button btnLogin;
    
    @Before
    public void setUp() throws IOException {
        signIn = new SignInServer(0);
        signIn.start();
        // 对任何请求都回答 refusingReply（默认 code 0）的服务
        refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            refusingHits.incrementAndGet();
            byte[] body = refusingReply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        
        activity = MainActivityTest.startMain(true);
        useServer(signIn.getPort());
        btnLogin = MainActivityTest.openMyPage(activity).requireView().findViewById(R.id.btn_login);
    }
    
    @After
    public void tearDown() {
        signIn.stop();
        refusing.stop(0);
    }
    
    private void useServer(int port) {
        activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", "http://127.0.0.1:" + port).commit();
    }
    
    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
    
    private static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
    
    static void awaitToast(String prefix) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && toast.startsWith(prefix)) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("没有出现提示: " + prefix + "，最后的提示: " + ShadowToast.getTextOfLatestToast());
    }
    
    private void login(String account) throws InterruptedException {
        btnLogin.performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_alipay_account)).setText(account);
        click(dialog, R.id.btn_login_register);
    }
    
    @Test
    public void loginWithAccountOnly() throws InterruptedException {
        useServer(refusing.getAddress().getPort());
        login("");
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, refusingHits.get());
        
        useServer(signIn.getPort());
        login("alice@example.com");
        awaitToast("登录成功");
        assertEquals("alice@example.com", btnLogin.getText().toString());
        UserDataManager user = new UserDataManager(activity);
        assertFalse(user.getUserId().isEmpty());
        assertFalse(user.getToken().isEmpty());
        assertTrue(signIn.hasAccount("alice@example.com"));
    }
    
    // 从登录对话框转到注册对话框，填好账号和姓名后提交
    private AlertDialog register(String account, String name) {
        btnLogin.performClick();
        click(latestDialog(), R.id.btn_register);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_alipay_account)).setText(account);
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        click(dialog, R.id.btn_register);
        return dialog;
    }
    
    @Test
    public void registerNeedsNameAndShowsIt() throws InterruptedException {
        AlertDialog dialog = register("bob@example.com", "");
        assertEquals("请输入支付宝姓名", ShadowToast.getTextOfLatestToast());
        
        ((EditText) dialog.findViewById(R.id.et_name)).setText("张三");
        click(dialog, R.id.btn_register);
        awaitToast("注册成功");
        assertEquals("张三", btnLogin.getText().toString());
        assertFalse(dialog.isShowing());
    }
    
    @Test
    public void refusedOrUnreachableLoginStaysLoggedOut() throws Exception {
        useServer(refusing.getAddress().getPort());
        login("carol@example.com");
        awaitToast("登录失败: 账号已冻结");
        assertEquals("登录", btnLogin.getText().toString());
        
        // code 1 却没有 data：什么也存不下，不能显示登录成功
        refusingReply = "{\"code\":1,\"msg\":\"ok\"}";
        login("carol@example.com");
        awaitToast("数据解析失败");
        assertTrue(latestDialog().isShowing());
        assertEquals("登录", btnLogin.getText().toString());
        
        int closedPort;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = closed.getLocalPort();
        }
        useServer(closedPort);
        login("carol@example.com");
        awaitToast("网络请求失败");
        assertFalse(new UserDataManager(activity).isLoggedIn());
    }
    
    @Test
    public void userMenuShowsNameCancelsAndLogsOut() throws InterruptedException {
        register("dave@example.com", "大卫");
        awaitToast("注册成功");
        
        btnLogin.performClick();
        AlertDialog menu = latestDialog();
        assertEquals("用户名: 大卫", ((TextView) menu.findViewById(R.id.tv_user_account)).getText().toString());
        click(menu, R.id.btn_cancel);
        assertFalse(menu.isShowing());
        assertTrue(new UserDataManager(activity).isLoggedIn());
        
        btnLogin.performClick();
        click(latestDialog(), R.id.btn_logout);
        assertFalse(new UserDataManager(activity).isLoggedIn());
        assertEquals("", new UserDataManager(activity).getUserId());
        assertEquals("登录", btnLogin.getText().toString());
    }
    
    private void confirmDelete() {
        btnLogin.performClick();
        click(latestDialog(), R.id.btn_delete_account);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
    
    @Test
    public void deleteAccountRemovesItOrKeepsLoginOnRefusal() throws InterruptedException {
        login("erin@example.com");
        awaitToast("登录成功");
        
        useServer(refusing.getAddress().getPort());
        confirmDelete();
        awaitToast("注销失败: 账号已冻结");
        assertTrue(new UserDataManager(activity).isLoggedIn());
        assertTrue(signIn.hasAccount("erin@example.com"));
        
        useServer(signIn.getPort());
        confirmDelete();
        awaitToast("账户注销成功");
        assertFalse(signIn.hasAccount("erin@example.com"));
        assertFalse(new UserDataManager(activity).isLoggedIn());
        assertEquals("登录", btnLogin.getText().toString());
    }
    
    @Test
    public void userDataManagerSavesNothingFromIncompleteAnswers() {
        UserDataManager user = new UserDataManager(activity);
        assertThrows(IllegalStateException.class, () -> user.saveUserLoginData(
                JsonParser.parseString("{\"code\":1,\"msg\":\"ok\"}").getAsJsonObject()));
        assertFalse(user.isLoggedIn());
        assertThrows(IllegalStateException.class, () -> user.saveUserLoginData(JsonParser.parseString(
                "{\"code\":1,\"data\":{\"id\":7,\"token\":\"t\",\"user_name\":null}}").getAsJsonObject()));
        assertFalse(user.isLoggedIn());
        assertNull(user.getUserInfo());
        
        user.saveUserLoginData(JsonParser.parseString(
                "{\"code\":1,\"data\":{\"id\":7,\"money\":12.5,\"today_money\":1}}").getAsJsonObject());
        user.updateMoneyInfo(null, "3", null);
        assertEquals("12.5", user.getMoney());
        assertEquals("1", user.getTodayMoney());
        assertEquals("3", user.getLastDayMoney());
    }
}
