/*
 * Static getters and setters for named values in the app's default SharedPreferences, with one key
 * constant and one get/set pair for each value. Every access finds the store through the
 * application context, so any Context passed reaches the same preferences file. Every setter
 * writes with commit(), which blocks until the change is saved. Only the DB key is transformed on
 * the way in and out: it is encrypted through AndroidKeyStoreManager and kept as hex text.
 * Defaults when a key is absent vary: some strings give null and some give "", every boolean gives
 * false, and the check-in time gives -1.
 */
package jp.co.quarenia.musenavi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferenceのユーティリティ
 */
public class PreferenceUtil {
    public static final String ROUTE_ID_KEY = "route";
    public static final String GROUP_ID_KEY = "group";
    public static final String DB_KEY = "dbKey";
    public static final String REGIST_USER_ACCESS_TOKEN_KEY = "accessToken";
    public static final String REGISTRATION_ID_KEY = "registrationId";
    public static final String APP_VERSION_KEY = "appVersion";
    public static final String AGREE_FLAG_KEY = "agreeFlg";
    public static final String LISTENING_FLG_KEY = "listeningFlg";
    public static final String DOWNLOADED_FLG_KEY = "downloadedFlg";
    public static final String QUESTIONNAIRE_FLG_KEY = "questionnaireFlg";
    public static final String LANGUAGE_ID_KEY = "languageId";
    /**
     * getLanguageId does not fall back to this value; it returns null when no language has been
     * stored.
     */
    public static final String LANGUAGE_ID_DEF_VALUE = "ja";

    public static final String MULTI_LANGUAGE_FLG_KEY = "multiLanguageFlg";
    /**
     * The stored key text differs from the constant's name; only the check-in expiration getter
     * and setter use it, and they store a long.
     */
    public static final String CHECK_IN_EXPIRATION_DATE = "check_in_expiration_time";
    public static final String TICKET_API_TOKEN_KEY = "ticketApiToken";
    public static final String SAAS_API_URL = "saasApiUrl";
    public static final String SAAS_API_TENANT_ID = "saasApiTenantId";
    public static final String CONTENT_UPDATE_DATE_AND_TIME_KEY = "content_update_date_and_time";

    public static final String DOWNLOAD_SKIP_FLG_KEY = "downloadSkipFlg";

    /**
     * Returned by getCheckInExpirationTime when nothing is stored; getLong widens this int to the
     * long -1.
     */
    public static final int CHECK_IN_EXPIRATION_DATE_DEF_VALUE = -1;

    /**
     * The constructor is private so no instance is ever made; every member is static.
     */
    private PreferenceUtil() {

    }

    /**
     * Going through the application context means the default preferences file is the same whether
     * an Activity, a Service or the Application itself is passed.
     */
    private static SharedPreferences getDefaultSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Each setter gets its own new editor, so the changes of two setters are saved as two separate
     * commits.
     */
    private static SharedPreferences.Editor getDefaultSharedPreferenceEditor(Context context) {
        return getDefaultSharedPreference(context).edit();
    }

    /**
     * Reverses setDBKey: hex text becomes bytes, the bytes are decrypted by
     * AndroidKeyStoreManager, and the plain bytes become a String in the platform default charset.
     * An absent or empty stored value returns "" at once and skips decryption.
     */
    public static String getDBKey(Context context) {
        String value = getDefaultSharedPreference(context).getString(DB_KEY, "");
        if (value.length() == 0){
            return "";
        }

        byte[] ciphered = HexUtil.str2Byte(value);
        byte[] plain = AndroidKeyStoreManager.getInstance(context).decrypt(ciphered);
        return new String(plain);
    }

    /**
     * The key is turned into bytes with the platform default charset, encrypted, and stored as hex
     * so it fits a string preference. A null key throws NullPointerException at getBytes before
     * anything is written.
     */
    public static void setDBKey(Context context, String key) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        byte[] plain = key.getBytes();
        byte[] ciphered = AndroidKeyStoreManager.getInstance(context).encrypt(plain);
        editor.putString(DB_KEY, HexUtil.byte2Str(ciphered));
        editor.commit();
    }

    /**
     * The default is null, so an access token that was never set can be told apart from an empty
     * one.
     */
    public static String getRegistUserAccessToken(Context context) {
        return getDefaultSharedPreference(context).getString(REGIST_USER_ACCESS_TOKEN_KEY, null);
    }

    public static void setRegistUserAccessToken(Context context, String registUserAccessToken) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putString(REGIST_USER_ACCESS_TOKEN_KEY, registUserAccessToken);
        editor.commit();
    }

    /**
     * Unlike the access token, a missing registration id reads as "" and not null.
     */
    public static String getRegistrationId(Context context) {
        return getDefaultSharedPreference(context).getString(REGISTRATION_ID_KEY, "");
    }

    public static void setRegistrationId(Context context, String registrationId) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putString(REGISTRATION_ID_KEY, registrationId);
        editor.commit();
    }

    public static String getAppVersion(Context context) {
        return getDefaultSharedPreference(context).getString(APP_VERSION_KEY, "");
    }

    public static void setAppVersion(Context context, String appVersion) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putString(APP_VERSION_KEY, appVersion);
        editor.commit();
    }

    /**
     * A false result covers both "never stored" and "stored as false"; the two cases cannot be
     * told apart here.
     */
    public static boolean getAgreeFlg(Context context) {
        return getDefaultSharedPreference(context).getBoolean(AGREE_FLAG_KEY, false);
    }

    public static void setAgreeFlg(Context context, boolean agreeFlg) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putBoolean(AGREE_FLAG_KEY, agreeFlg);
        editor.commit();
    }

    public static boolean getListeningFlg(Context context) {
        return getDefaultSharedPreference(context).getBoolean(LISTENING_FLG_KEY, false);
    }

    public static void setListeningFlg(Context context, boolean listeningFlg) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putBoolean(LISTENING_FLG_KEY, listeningFlg);
        editor.commit();
    }

    public static boolean getDownloadedFlg(Context context) {
        return getDefaultSharedPreference(context).getBoolean(DOWNLOADED_FLG_KEY, false);
    }

    public static void setDownloadedFlg(Context context, boolean downloadedFlg) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putBoolean(DOWNLOADED_FLG_KEY, downloadedFlg);
        editor.commit();
    }

    public static boolean getQuestionnaireFlg(Context context) {
        return getDefaultSharedPreference(context).getBoolean(QUESTIONNAIRE_FLG_KEY, false);
    }

    public static void setQuestionnaireFlg(Context context, boolean questionnaireFlg) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putBoolean(QUESTIONNAIRE_FLG_KEY, questionnaireFlg);
        editor.commit();
    }

    /**
     * Returns null when no language has been chosen; see LANGUAGE_ID_DEF_VALUE.
     */
    public static String getLanguageId(Context context) {
        return getDefaultSharedPreference(context).getString(LANGUAGE_ID_KEY, null);
    }

    public static void setLanguageId(Context context, String languageId) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putString(LANGUAGE_ID_KEY, languageId);
        editor.commit();
    }

    public static boolean getMultiLanguageFlg(Context context) {
        return getDefaultSharedPreference(context).getBoolean(MULTI_LANGUAGE_FLG_KEY, false);
    }

    public static void setMultiLanguageFlg(Context context, boolean multiLanguageFlg) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putBoolean(MULTI_LANGUAGE_FLG_KEY, multiLanguageFlg);
        editor.commit();
    }

    /**
     * Returns -1 when no time has been stored. If a value of another type were stored under this
     * key, getLong would throw ClassCastException.
     */
    public static long getCheckInExpirationTime(Context context) {
        return getDefaultSharedPreference(context).getLong(CHECK_IN_EXPIRATION_DATE, CHECK_IN_EXPIRATION_DATE_DEF_VALUE);
    }

    public static void setCheckInExpirationTime(Context context, long checkInExpirationDate) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putLong(CHECK_IN_EXPIRATION_DATE, checkInExpirationDate);
        editor.commit();
    }

    /**
     * Like the other string getters below, this returns null when the key is absent.
     */
    public static String getTicketApiToken(Context context) {
        return getDefaultSharedPreference(context).getString(TICKET_API_TOKEN_KEY, null);
    }

    public static void setTicketApiToken(Context context, String ticketApiToken) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putString(TICKET_API_TOKEN_KEY, ticketApiToken);
        editor.commit();
    }

    /**
     * The URL is stored and returned exactly as given; nothing here checks or changes it.
     */
    public static String getSaasApiUrl(Context context) {
        return getDefaultSharedPreference(context).getString(SAAS_API_URL, null);
    }

    public static void setSaasApiUrl(Context context, String saasApiUrl) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putString(SAAS_API_URL, saasApiUrl);
        editor.commit();
    }

    public static String getSaasApiTenantId(Context context) {
        return getDefaultSharedPreference(context).getString(SAAS_API_TENANT_ID, null);
    }

    public static void setSaasApiTenantId(Context context, String saasApiTenantId) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putString(SAAS_API_TENANT_ID, saasApiTenantId);
        editor.commit();
    }

    /**
     * The group id and route id are kept under separate keys, and setting one does not clear the
     * other.
     */
    public static String getGroupId(Context context) {
        return getDefaultSharedPreference(context).getString(GROUP_ID_KEY, null);
    }

    public static void setGroupId(Context context, String groupId) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putString(GROUP_ID_KEY, groupId);
        editor.commit();
    }

    public static String getRouteId(Context context) {
        return getDefaultSharedPreference(context).getString(ROUTE_ID_KEY, null);
    }

    public static void setRouteId(Context context, String routeId) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putString(ROUTE_ID_KEY, routeId);
        editor.commit();
    }

    /**
     * The date and time stay a plain string; nothing here parses or formats them.
     */
    public static String getContentUpdateDateAndTime(Context context) {
        return getDefaultSharedPreference(context).getString(CONTENT_UPDATE_DATE_AND_TIME_KEY, null);
    }

    public static void setContentUpdateDateAndTime(Context context, String contentUpdateDateAndTime) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putString(CONTENT_UPDATE_DATE_AND_TIME_KEY, contentUpdateDateAndTime);
        editor.commit();
    }

    /**
     * Defaults to false, so downloading is not skipped until true has been stored.
     */
    public static boolean getDownloadSkipFlg(Context context) {
        return getDefaultSharedPreference(context).getBoolean(DOWNLOAD_SKIP_FLG_KEY, false);
    }

    public static void setDownloadSkipFlg(Context context, boolean downloadSkipFlg) {
        SharedPreferences.Editor editor = getDefaultSharedPreferenceEditor(context);
        editor.putBoolean(DOWNLOAD_SKIP_FLG_KEY, downloadSkipFlg);
        editor.commit();
    }
}
