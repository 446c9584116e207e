/*
 * Runs the profile page: a list of past conversions read from DatabaseHelper, a few settings rows,
 * and a login button that drives account login, registration and deletion against a remote
 * service. Account state lives in UserDataManager, and updateLoginStatus re-reads it to relabel
 * the button after each change. Each network action posts a form through OkHttp, reads the reply
 * on OkHttp's thread, then parses the JSON with Gson on the UI thread and treats a "code" of 1 as
 * success. onCreateView fixes the setup order: views and helpers, then the list, then loading,
 * then click listeners.
 */
package com.drarodor.audio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyPageFragment extends Fragment {
    
    private RecyclerView recyclerView;
    private ConversionHistoryAdapter adapter;
    /**
     * Backing list for the history adapter; loadConversionHistory clears and refills this same
     * object instead of assigning a new one, then notifies the adapter.
     */
    private List<ConversionRecord> conversionRecords;
    private DatabaseHelper databaseHelper;
    private LinearLayout llClearCache, llAboutApp, llPrivacyPolicy, llSettings;
    
    // Login module
    private UserDataManager userDataManager;
    /**
     * Created anew by initViews on every onCreateView; all three account requests are queued
     * through it asynchronously.
     */
    private OkHttpClient httpClient;
    private MaterialButton btnLogin;
    private LinearLayout loginCard;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_page, container, false);
        
        // initViews must come first because it assigns recyclerView and databaseHelper, and
        // loadConversionHistory in turn needs the adapter that setupRecyclerView creates.
        initViews(view);
        setupRecyclerView();
        loadConversionHistory();
        setupClickListeners();
        
        return view;
    }
    
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerViewHistory);
        llClearCache = view.findViewById(R.id.layoutClearCache);
        llAboutApp = view.findViewById(R.id.layoutAbout);
        llPrivacyPolicy = view.findViewById(R.id.layoutPrivacyPolicy);
        llSettings = view.findViewById(R.id.layoutSettings);
        
        // Initialize login module
        btnLogin = view.findViewById(R.id.btn_login);
        databaseHelper = DatabaseHelper.getInstance(getContext());
        userDataManager = new UserDataManager(getContext());
        httpClient = new OkHttpClient();
        // Labels the button from stored login state as soon as the view exists, before any click.
        updateLoginStatus();
    }
    
    private void setupRecyclerView() {
        conversionRecords = new ArrayList<>();
        adapter = new ConversionHistoryAdapter(conversionRecords);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
    
    private void loadConversionHistory() {
        // 从数据库加载真实的转换记录
        List<ConversionRecord> dbRecords = databaseHelper.getAllConversionRecords();
        // The list is never left empty: with no stored records a single placeholder row with blank
        // third and fourth fields is added. For example, zero database rows give one placeholder
        // row on screen, three rows give three real rows.
        conversionRecords.clear();
        
        if (dbRecords.isEmpty()) {
            // 如果没有转换记录，显示提示信息
            ConversionRecord emptyRecord = new ConversionRecord(
                "提示",
                "暂无转换记录",
                "",
                ""
            );
            conversionRecords.add(emptyRecord);
        } else {
            // 显示真实的转换记录
            conversionRecords.addAll(dbRecords);
        }
        
        // A full refresh is used because the whole content may change, including the switch
        // between the placeholder and real rows.
        adapter.notifyDataSetChanged();
    }
    
    private void setupClickListeners() {
        llClearCache.setOnClickListener(v -> showClearCacheDialog());
        llAboutApp.setOnClickListener(v -> showAboutDialog());
        llPrivacyPolicy.setOnClickListener(v -> openPrivacyPolicy());
        llSettings.setOnClickListener(v -> showSettingsDialog());
        // The same button opens the account menu when logged in and the login dialog otherwise, so
        // the label set by updateLoginStatus is what tells the user which one a tap will open.
        btnLogin.setOnClickListener(v -> {
            if (userDataManager.isLoggedIn()) {
                showUserMenu();
            } else {
                showLoginDialog();
            }
        });
    }
    
    /**
     * 更新登录状态显示
     */
    private void updateLoginStatus() {
        if (userDataManager.isLoggedIn()) {
            // 已登录状态
            UserDataManager.UserInfo userInfo = userDataManager.getUserInfo();
            if (userInfo != null) {
                // A non-empty user name wins; otherwise the account string is shown. If isLoggedIn
                // is true but no user info is stored, a fixed logged-in label is used instead.
                String displayText = userInfo.userName.isEmpty() ? userInfo.alipayAccount : userInfo.userName;
                btnLogin.setText(displayText);
            } else {
                btnLogin.setText("已登录");
            }
        } else {
            // 未登录状态
            btnLogin.setText("登录");
        }
    }
    
    /**
     * 显示用户菜单（已登录状态）
     */
    private void showUserMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_menu, null);
        
        builder.setView(menuView);
        
        MaterialButton btnLogout = menuView.findViewById(R.id.btn_logout);
        MaterialButton btnCancel = menuView.findViewById(R.id.btn_cancel);
        MaterialButton btnDeleteAccount = menuView.findViewById(R.id.btn_delete_account);
        TextView tvAccount = menuView.findViewById(R.id.tv_user_account);
        
        // 显示用户账号
        UserDataManager.UserInfo userInfo = userDataManager.getUserInfo();
        // Same preference as the button label, with a fixed unknown-user text when both fields are
        // empty or no info is stored.
        if (userInfo != null && !userInfo.userName.isEmpty()) {
            tvAccount.setText("用户名: " + userInfo.userName);
        } else if (userInfo != null && !userInfo.alipayAccount.isEmpty()) {
            tvAccount.setText("账号: " + userInfo.alipayAccount);
        } else {
            tvAccount.setText("账号: 未知用户");
        }
        
        AlertDialog dialog = builder.create();
        
        btnLogout.setOnClickListener(v -> {
            logout();
            dialog.dismiss();
        });
        
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        
        // The menu is closed before the confirmation opens, so cancelling the confirmation returns
        // to the page rather than to the menu.
        btnDeleteAccount.setOnClickListener(v -> {
            dialog.dismiss();
            showDeleteAccountConfirmDialog();
        });
        
        dialog.show();
    }
    
    /**
     * 退出登录
     */
    private void logout() {
        // Only local state is cleared; no request is sent to the server on logout.
        userDataManager.clearUserData();
        updateLoginStatus();
        Toast.makeText(getContext(), "已退出登录", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 显示注销确认弹窗
     */
    private void showDeleteAccountConfirmDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("确定注销吗？")
                .setMessage("注销后该账户将不再支持登录，此操作不可撤销。\n\n确定要注销当前账户吗？")
                .setPositiveButton("确定注销", (dialog, which) -> {
                    // The account is deleted only from this positive button; the negative button
                    // just closes the dialog.
                    deleteAccount();
                })
                .setNegativeButton("取消", null)
                .show();
    }
    
    /**
     * 注销账户
     */
    private void deleteAccount() {
        UserDataManager.UserInfo userInfo = userDataManager.getUserInfo();
        // The server request is keyed by the stored id, so without one the method stops before any
        // network call.
        if (userInfo == null || userInfo.id.isEmpty()) {
            Toast.makeText(getContext(), "用户信息不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 创建请求表单
        FormBody formBody = new FormBody.Builder()
                .add("user_id", userInfo.id)
                .build();
        
        // 创建请求
        Request request = new Request.Builder()
                .url(apiUrl("/api/collect_login/del"))
                .post(formBody)
                .build();
        
        // 发送请求
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        Toast.makeText(getContext(), "网络请求失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    });
                }
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp callback thread because string() does
                // blocking I/O and the body can be consumed only once; only the resulting text is
                // handed to the UI thread.
                String responseBody = response.body().string();
                
                // If the fragment is no longer attached to an activity, the reply is dropped and
                // local data is left as it was, even when the server reported success.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // A reply that is not a JSON object, or one with no "code" field, makes
                        // the parsing below throw; either case lands in the catch and is shown as
                        // a parse failure.
                        try {
                            Log.d("MyPageFragment", "注销响应: " + responseBody);
                            
                            // 解析JSON响应
                            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
                            
                            // 检查响应码
                            int code = jsonObject.get("code").getAsInt();
                            // Unlike login and registration, only the msg field is consulted here
                            // before the fixed fallback text.
                            String msg = jsonObject.has("msg") ? jsonObject.get("msg").getAsString() : "未知错误";
                            
                            Log.d("MyPageFragment", "注销响应码: " + code + ", 消息: " + msg);
                            
                            // Local data is cleared only when the server answers with code 1; any
                            // other code leaves the user logged in.
                            if (code == 1) {
                                // 注销成功，清除本地数据
                                userDataManager.clearUserData();
                                updateLoginStatus();
                                
                                Toast.makeText(getContext(), "账户注销成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // 注销失败
                                Toast.makeText(getContext(), "注销失败: " + msg, Toast.LENGTH_LONG).show();
                            }
                            
                        } catch (Exception e) {
                            Log.e("MyPageFragment", "数据解析异常: " + e.getMessage(), e);
                            Toast.makeText(getContext(), "数据解析失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
    
    private void showClearCacheDialog() {
        // Confirming deletes every stored record and then reloads, so the list falls back to the
        // single placeholder row.
        new AlertDialog.Builder(getContext())
                .setTitle("清理缓存")
                .setMessage("确定要清除所有转换记录吗？此操作不可撤销。")
                .setPositiveButton("确定", (dialog, which) -> {
                    // 清空数据库中的所有转换记录
                    databaseHelper.clearAllConversionRecords();
                    // 重新加载转换历史
                    loadConversionHistory();
                    Toast.makeText(getContext(), "缓存已清理", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("取消", null)
                .show();
    }
    
    private void showAboutDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("关于应用")
                .setMessage("音频转换管家 v1.0\n\n这是一个功能强大的音频转换和提取工具，支持多种音频格式之间的转换。\n\n开发者：示例工作室")
                .setPositiveButton("确定", null)
                .show();
    }
    
    private void showSettingsDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("设置")
                .setMessage("设置功能正在开发中，敬请期待！")
                .setPositiveButton("确定", null)
                .show();
    }
    
    private void openPrivacyPolicy() {
        // The policy opens in its own activity rather than in a dialog like the startup one.
        Intent intent = new Intent(getContext(), PrivacyPolicyActivity.class);
        startActivity(intent);
    }
    
    /**
     * 显示登录弹窗
     */
    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View loginView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login, null);
        
        builder.setView(loginView);
        
        TextInputEditText etAlipayAccount = loginView.findViewById(R.id.et_alipay_account);
        MaterialButton btnCancel = loginView.findViewById(R.id.btn_cancel);
        MaterialButton btnLoginRegister = loginView.findViewById(R.id.btn_login_register);
        MaterialButton btnRegister = loginView.findViewById(R.id.btn_register);
        
        AlertDialog dialog = builder.create();
        
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        
        // The dialog is handed to loginUser, which dismisses it only on a code-1 reply, so a
        // failed attempt leaves it open with the typed account kept for another try.
        btnLoginRegister.setOnClickListener(v -> {
            String alipayAccount = etAlipayAccount.getText().toString().trim();
            
            // Trimmed input is checked, so an entry of only spaces is rejected without sending a
            // request.
            if (alipayAccount.isEmpty()) {
                Toast.makeText(getContext(), "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // 仅凭支付宝账号登录，不提交姓名
            loginUser(alipayAccount, "", dialog);
        });
        
        // Switching to registration closes this dialog first; the register dialog is a separate
        // window with its own fields.
        btnRegister.setOnClickListener(v -> {
            // 关闭当前对话框，显示注册对话框
            dialog.dismiss();
            showRegisterDialog();
        });
        
        dialog.show();
    }
    
    /**
     * 显示注册弹窗
     */
    private void showRegisterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View registerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_register, null);
        
        builder.setView(registerView);
        
        TextInputEditText etAlipayAccount = registerView.findViewById(R.id.et_alipay_account);
        TextInputEditText etName = registerView.findViewById(R.id.et_name);
        MaterialButton btnCancel = registerView.findViewById(R.id.btn_cancel);
        MaterialButton btnRegister = registerView.findViewById(R.id.btn_register);
        
        AlertDialog dialog = builder.create();
        
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        
        btnRegister.setOnClickListener(v -> {
            String alipayAccount = etAlipayAccount.getText().toString().trim();
            String name = etName.getText().toString().trim();
            
            if (alipayAccount.isEmpty()) {
                Toast.makeText(getContext(), "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // Registration requires both fields, unlike login, which sends the account alone.
            if (name.isEmpty()) {
                Toast.makeText(getContext(), "请输入支付宝姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            
            registerUser(alipayAccount, name, dialog);
        });
        
        dialog.show();
    }
    
    /**
     * 用户登录请求
     */
    private void loginUser(String alipayAccount, String name, AlertDialog dialog) {
        // Login and registration post to the same endpoint and differ only in whether real_name is
        // present. Called from showLoginDialog, name is empty, so the form carries only
        // alipay_account.
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("alipay_account", alipayAccount);
        
        // 如果提供了姓名，添加到表单中
        if (name != null && !name.trim().isEmpty()) {
            formBuilder.add("real_name", name.trim());
        }
        
        FormBody formBody = formBuilder.build();
        
        Request request = new Request.Builder()
                .url(apiUrl("/api/collect_login/register"))
                .post(formBody)
                .build();
        
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        Toast.makeText(getContext(), "网络请求失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    });
                }
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in deleteAccount, the body is read on this background thread and only the
                // text crosses to the UI thread.
                String responseBody = response.body().string();
                
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        try {
                            Log.d("MyPageFragment", "登录响应: " + responseBody);
                            
                            // 解析JSON响应
                            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
                            
                            // 检查响应码
                            int code = jsonObject.get("code").getAsInt();
                            // The message falls back from msg to message to a fixed text, so a
                            // failure reply carrying neither field still shows something readable.
                            String msg = jsonObject.has("msg") ? jsonObject.get("msg").getAsString() : 
                                        (jsonObject.has("message") ? jsonObject.get("message").getAsString() : "未知错误");
                            
                            Log.d("MyPageFragment", "登录响应码: " + code + ", 消息: " + msg);
                            
                            if (code == 1) {
                                // 登录成功，保存用户数据
                                userDataManager.saveUserLoginData(jsonObject);
                                updateLoginStatus();
                                // The dialog is dismissed only here, on success; on a failure code
                                // or a parse error it stays open.
                                dialog.dismiss();
                                
                                Toast.makeText(getContext(), "登录成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                // 登录失败
                                Toast.makeText(getContext(), "登录失败: " + msg, Toast.LENGTH_LONG).show();
                            }
                            
                        } catch (Exception e) {
                            Log.e("MyPageFragment", "数据解析异常: " + e.getMessage(), e);
                            Toast.makeText(getContext(), "数据解析失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 用户注册请求
     */
    private void registerUser(String alipayAccount, String name, AlertDialog dialog) {
        // Both values were trimmed and checked non-empty in showRegisterDialog, its only caller,
        // so real_name is always sent here, unlike in loginUser.
        FormBody formBody = new FormBody.Builder()
                .add("alipay_account", alipayAccount)
                .add("real_name", name)
                .build();
        
        Request request = new Request.Builder()
                .url(apiUrl("/api/collect_login/register"))
                .post(formBody)
                .build();
        
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        Toast.makeText(getContext(), "网络请求失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    });
                }
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        try {
                            Log.d("MyPageFragment", "注册响应: " + responseBody);
                            
                            // 解析JSON响应
                            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
                            
                            // 检查响应码
                            int code = jsonObject.get("code").getAsInt();
                            String msg = jsonObject.has("msg") ? jsonObject.get("msg").getAsString() : 
                                        (jsonObject.has("message") ? jsonObject.get("message").getAsString() : "未知错误");
                            
                            Log.d("MyPageFragment", "注册响应码: " + code + ", 消息: " + msg);
                            
                            // Success handling matches loginUser: save, relabel, then dismiss;
                            // other codes keep the register dialog open for another try.
                            if (code == 1) {
                                // 注册成功，保存用户数据
                                userDataManager.saveUserLoginData(jsonObject);
                                updateLoginStatus();
                                dialog.dismiss();
                                
                                Toast.makeText(getContext(), "注册成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                // 注册失败
                                Toast.makeText(getContext(), "注册失败: " + msg, Toast.LENGTH_LONG).show();
                            }
                            
                        } catch (Exception e) {
                            Log.e("MyPageFragment", "数据解析异常: " + e.getMessage(), e);
                            Toast.makeText(getContext(), "数据解析失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 登录服务地址：基础地址取自 app_prefs 的 api_base_url
     */
    private String apiUrl(String path) {
        // The base address comes from the api_base_url key in app_prefs, falling back to a
        // built-in default, and the path is appended as is. For example, a stored base ending in a
        // slash joined with "/api/collect_login/del" would give a doubled slash. requireContext
        // throws if the fragment is not attached to a context.
        return requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getString("api_base_url", "https://ad.appvendor.example") + path;
    }
    
    // 公共方法：供外部调用刷新转换历史（页面还没打开过时无需刷新）
    public void refreshConversionHistory() {
        // adapter is first assigned when the view is created, so calls before the page has ever
        // been opened do nothing; the page loads current data itself when onCreateView runs.
        if (adapter != null) {
            loadConversionHistory();
        }
    }
}
