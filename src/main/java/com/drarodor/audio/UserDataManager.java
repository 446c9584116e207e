/*
 * Keeps a signed-in user's account fields as strings in one private SharedPreferences file.
 * saveUserLoginData copies fields from the JSON's data member and sets the login flag. The getters
 * and getUserInfo read the fields back with defaults, updateToken and updateMoneyInfo change
 * single fields later, and clearUserData wipes the file. Every write uses apply, so a read made
 * right after a write already sees the new value while the disk write happens later.
 */
package com.drarodor.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class UserDataManager {
    /**
     * Name of the preferences file; clearUserData empties the whole file, so any other key stored
     * under this name is lost too.
     */
    private static final String PREFS_NAME = "user_info";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ALIPAY_ACCOUNT = "alipay_account";
    private static final String KEY_TODAY_MONEY = "today_money";
    private static final String KEY_LAST_DAY_MONEY = "last_day_money";
    private static final String KEY_MONEY = "money";
    private static final String KEY_CHANNEL = "channel";
    /**
     * Flag behind isLoggedIn and getUserInfo; only saveUserLoginData sets it, and only
     * clearUserData removes it.
     */
    private static final String KEY_IS_LOGGED_IN = "is_logged_in";
    
    private SharedPreferences sharedPreferences;
    private Gson gson;
    
    public UserDataManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
    }
    
    /**
     * 保存用户登录数据
     * @param userJson 用户信息JSON对象
     */
    public void saveUserLoginData(JsonObject userJson) {
        // All writes go through one editor applied at the end. Any exception below (no "data"
        // object, or a field with no string form such as JSON null) drops the whole batch, the
        // login flag keeps its old value, and the failure is thrown on to the caller.
        try {
            // 直接从data字段中提取用户信息
            JsonObject dataJson = userJson.getAsJsonObject("data");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            
            // 标记为已登录
            editor.putBoolean(KEY_IS_LOGGED_IN, true);
            
            // 保存各个字段
            if (dataJson.has("id")) {
                // Each field is written only if present, so a key missing from a later login keeps
                // the earlier value instead of being cleared; getAsString turns a JSON number into
                // text, e.g. id 42 is stored as "42".
                editor.putString(KEY_USER_ID, dataJson.get("id").getAsString());
            }
            if (dataJson.has("user_name")) {
                editor.putString(KEY_USER_NAME, dataJson.get("user_name").getAsString());
            }
            if (dataJson.has("token")) {
                editor.putString(KEY_TOKEN, dataJson.get("token").getAsString());
            }
            if (dataJson.has("alipay_account")) {
                editor.putString(KEY_ALIPAY_ACCOUNT, dataJson.get("alipay_account").getAsString());
            }
            if (dataJson.has("today_money")) {
                editor.putString(KEY_TODAY_MONEY, dataJson.get("today_money").getAsString());
            }
            if (dataJson.has("last_day_money")) {
                editor.putString(KEY_LAST_DAY_MONEY, dataJson.get("last_day_money").getAsString());
            }
            if (dataJson.has("money")) {
                editor.putString(KEY_MONEY, dataJson.get("money").getAsString());
            }
            if (dataJson.has("channel")) {
                editor.putString(KEY_CHANNEL, dataJson.get("channel").getAsString());
            }
            
            editor.apply();
        } catch (Exception e) {
            Log.e("UserDataManager", "保存用户登录数据失败: " + e.getMessage(), e);
            // A missing data member fails with a null dereference at dataJson.has, and a
            // non-object data member fails in getAsJsonObject; both are logged and rethrown
            // wrapped.
            throw new IllegalStateException("保存用户登录数据失败", e);
        }
    }
    
    // 获取用户登录状态
    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(KEY_IS_LOGGED_IN, false);
    }
    
    // 获取用户ID
    public String getUserId() {
        // String getters return an empty string for a key never stored; the three money getters
        // below return "0" instead.
        return sharedPreferences.getString(KEY_USER_ID, "");
    }
    
    // 获取用户名
    public String getUserName() {
        return sharedPreferences.getString(KEY_USER_NAME, "");
    }
    
    // 获取token
    public String getToken() {
        return sharedPreferences.getString(KEY_TOKEN, "");
    }
    
    // 获取支付宝账号
    public String getAlipayAccount() {
        return sharedPreferences.getString(KEY_ALIPAY_ACCOUNT, "");
    }
    
    // 获取今日收益
    public String getTodayMoney() {
        // Money values are kept as stored text and never parsed, so this default is the string
        // "0".
        return sharedPreferences.getString(KEY_TODAY_MONEY, "0");
    }
    
    // 获取昨日收益
    public String getLastDayMoney() {
        return sharedPreferences.getString(KEY_LAST_DAY_MONEY, "0");
    }
    
    // 获取总收益
    public String getMoney() {
        return sharedPreferences.getString(KEY_MONEY, "0");
    }
    
    // 获取渠道
    public String getChannel() {
        return sharedPreferences.getString(KEY_CHANNEL, "");
    }
    
    // 获取完整的用户信息对象
    public UserInfo getUserInfo() {
        // Returns null rather than an empty object when logged out, so callers must check for
        // null.
        if (!isLoggedIn()) {
            return null;
        }
        
        // Each field goes through its getter, so a field absent from the saved data comes back as
        // "" or "0", never null.
        UserInfo userInfo = new UserInfo();
        userInfo.id = getUserId();
        userInfo.userName = getUserName();
        userInfo.token = getToken();
        userInfo.alipayAccount = getAlipayAccount();
        userInfo.todayMoney = getTodayMoney();
        userInfo.lastDayMoney = getLastDayMoney();
        userInfo.money = getMoney();
        userInfo.channel = getChannel();
        
        return userInfo;
    }
    
    // 清除用户数据
    public void clearUserData() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear removes every key, including the login flag, so isLoggedIn turns false and
        // getUserInfo returns null afterwards.
        editor.clear();
        editor.apply();
        Log.d("UserDataManager", "用户数据已清除");
    }
    
    // 更新token
    public void updateToken(String newToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Passing null removes the stored token, after which getToken returns an empty string; the
        // login flag is not touched.
        editor.putString(KEY_TOKEN, newToken);
        editor.apply();
    }
    
    // 更新收益信息
    public void updateMoneyInfo(String todayMoney, String lastDayMoney, String money) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Null arguments are skipped and keep their stored values: updateMoneyInfo("1.5", null,
        // "10") changes today's and the total value and keeps the previous day's.
        if (todayMoney != null) {
            editor.putString(KEY_TODAY_MONEY, todayMoney);
        }
        if (lastDayMoney != null) {
            editor.putString(KEY_LAST_DAY_MONEY, lastDayMoney);
        }
        if (money != null) {
            editor.putString(KEY_MONEY, money);
        }
        editor.apply();
    }
    
    // 用户信息数据类
    public static class UserInfo {
        /**
         * Snapshot filled by getUserInfo; later writes to the preferences do not change an
         * existing instance.
         */
        public String id;
        public String userName;
        public String token;
        public String alipayAccount;
        public String todayMoney;
        public String lastDayMoney;
        public String money;
        public String channel;
        
        @Override
        public String toString() {
            return "UserInfo{" +
                    "id='" + id + '\'' +
                    ", userName='" + userName + '\'' +
                    ", token='" + token + '\'' +
                    ", alipayAccount='" + alipayAccount + '\'' +
                    ", todayMoney='" + todayMoney + '\'' +
                    ", lastDayMoney='" + lastDayMoney + '\'' +
                    ", money='" + money + '\'' +
                    ", channel='" + channel + '\'' +
                    '}';
        }
    }
}
