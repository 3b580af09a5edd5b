/*
 * Holds shared keys and settings as static fields. Most are final strings, but KEY_USER_ID,
 * KEY_TOKEN, SET_LANGUAGE and APPTOKEN_DEVICE are not final, so reassigning one at runtime changes
 * it for every reader in the process.
 */
package com.dalriro.tasker.constant;

public class Constant {
    public static final int SPLASH_TIME = 2000;
    public static int KEY_USER_ID = 0;
    public static final String LANGUAGE = "LANGUAGE";
    public static final String DISCONNECT_NETWORK = "DISCONNECT_NETWORK";

    public static String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_JOB_ID = "MY_JOB_ID";

    public static final String KEY_ACCOUNT_NAME = "KEY_NAME";
    public static final String KEY_ACCOUNT_AVATAR = "KEY_AVATAR";
    public static final String TASKER_ID = "TASKER_ID";
    public static String SET_LANGUAGE = "";
    public static final String KEY_SAVE_TOKEN = "KEY_SAVE_TOKEN_TASKER";
    public static final String KEY_APPTOKEN_DEVICE = "KEY_APPTOKEN_DEVICE_TASKER";

    public static String APPTOKEN_DEVICE = "APPTOKEN_DEVICE";
    public static final String REGISTER_SERVICE = "REGISTER_SERVICE";
    public static final String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";

    /**
     * MessageServiceFireBase stores "notification" under this extra key in the intent that opens
     * HomeActivity.
     */
    public static final String KEY_INTENT_MOVE = "INTENT_MOVE";

}
