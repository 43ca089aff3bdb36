/*
 * Saves the user's chosen app language as an integer in SPUtils and applies it by rewriting the
 * resources' Configuration locale. toSetLanguage compares the requested type with the current
 * locale, applies and saves it, and tells the listener whether anything changed. The isX helpers
 * read the saved type, falling back to the system's first locale for DEFAULT.
 */
package com.sj.baselibrary.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.bravetra.entity.Setting;
import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.utils.SPUtils;

import java.util.Locale;

public class LanguageUtils {


    public static final int DEFAULT = 0;
    public static final int CHINESE = 1;
    public static final int ENGLISH = 2;
    public static final int SPANISH = 3;
    public static final int GERMAN = 4;
    public static final int FRENCH = 5;
    public static final int FARSI = 6;
    /**
     * SPUtils key for the saved type; a missing value reads as 0, which is DEFAULT.
     */
    private static final String LOCALE_LANGUAGE = "vs_locale_language";

    /**
     * The type is saved in both branches; listener must be non-null and gets true only when the
     * locale was actually changed.
     */
    public static void toSetLanguage(Context context,
                                     int languageType,
                                     OnLanguageUpdateListener listener) {

        if (!isSameLanguage(context, languageType)) {
            setLocale(context, languageType);
            putLanguageType(context, languageType);
            listener.onLanguageUpdate(true);
        } else {
            putLanguageType(context, languageType);
            listener.onLanguageUpdate(false);
        }
    }

    public static void setLocale(Context context) {
        setLocale(context, getLanguageType(context));
    }

    public static void setLocale(Context context, int languageType) {

        // A WebView is created and destroyed before the new locale is set, so its setup happens
        // before the change rather than after it.
        new WebView(context).destroy();

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        config.setLocale(getLocaleByType(context, languageType));

        resources.updateConfiguration(config, dm);
    }

    /**
     * Unknown types keep ENGLISH. Every call also pushes the chosen locale into Setting, so even
     * isSameLanguage has this side effect.
     */
    private static Locale getLocaleByType(Context context, int languageType) {
        Locale locale = Locale.ENGLISH;
        switch (languageType){
            case DEFAULT:
                locale = LocaleList.getDefault().get(0);
                break;
            case CHINESE:
                locale = Locale.CHINA;
                break;
            case ENGLISH:
                locale = Locale.ENGLISH;
                break;
            case SPANISH:
                locale = new Locale("es");
                break;
            case GERMAN:
                locale = Locale.GERMAN;
                break;
            case FRENCH:
                locale = Locale.FRENCH;
                break;
            case FARSI:
                locale = new Locale("fa");
                break;
        }
        Setting.getInstance().locale(locale);
        return locale;
    }

    public static int getLanguageType(Context context) {
        // Returns the saved value as stored, without checking it is one of the constants above.
        return SPUtils.getInstance(context).getInt(LOCALE_LANGUAGE,0);
    }

    public static void putLanguageType(Context context, int languageType) {
        SPUtils.getInstance(context).put(LOCALE_LANGUAGE,languageType);
    }


    /**
     * 当前语言是否与需要设置的语言一致
     *
     * @param context 上下文
     * @param languageType 下标
     * @return true 一致 false 不一致
     */
    public static boolean isSameLanguage(Context context, int languageType) {
        Locale locale = getLocaleByType(context, languageType);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Compares full locales with equals: a system locale of es_ES differs from new
        // Locale("es"), so SPANISH is reported as different and applied again.
        return config.locale.equals(locale);
    }

    public static boolean isSameLanguage(Context context) {
        return isSameLanguage(context, getLanguageType(context));
    }


    /**
     * 更新后的回调监听接口
     */
    public interface OnLanguageUpdateListener {
        /**
         * 语言更新结果
         *
         * @param isUpdate true 语言已更新
         *                 false 语言没更新-语言文件没变化，无需更新
         */
        void onLanguageUpdate(boolean isUpdate);
    }

    public static int getCurrentLanguage(Context context) {
        return getLanguageType(context);
    }

    public static boolean isChinese(){
        return isChinese(SJBaseApplication.getInstance());
    }

    /**
     * For DEFAULT only the system's first locale counts, matched by a language code containing
     * "zh"; any saved type other than DEFAULT or CHINESE gives false.
     */
    public static boolean isChinese(Context context){
        int type = getLanguageType(context);
        boolean isChinese = false;
        if (type == DEFAULT){
            if (LocaleList.getDefault().get(0).getLanguage().contains("zh")){
                isChinese =true;
            }
        }else if (type == CHINESE){
            isChinese =true;
        }
        return isChinese;
    }
    


    public static boolean isSpanish(Context context) {
        int type = getLanguageType(context);
        boolean isSpanish = false;
        if (type == DEFAULT) {
            if (LocaleList.getDefault().get(0).getLanguage().contains("es")){
                isSpanish = true;
            }
        } else if (type == LanguageUtils.SPANISH) {
            isSpanish = true;
        }
        return isSpanish;
    }

    /**
     * Ignores the saved type and looks only at the system's first locale.
     */
    public static boolean isFarsi(){
        return LocaleList.getDefault().get(0).getLanguage().contains("fa");
    }

}
