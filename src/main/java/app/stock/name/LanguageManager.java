/*
 * Picks the app display locale from a persisted user_lang setting and applies it to contexts. The
 * setting is 1 to follow the system, 2 for Locale.CHINA and 3 for Locale.US. A single instance
 * must be created with init before getInstance or attachBaseContext are used. From API 24 contexts
 * are wrapped; below that, the stored context's resources are updated in place.
 */
package app.stock.name;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evtanix.usstock.util.SpUtil;

import java.util.HashSet;
import java.util.Locale;

public class LanguageManager {

    public static LanguageManager instance;
    public Context mContext;
    public SpUtil.SpPrefs spStore = SpUtil.getPrefs(SpUtil.SpType.LOCALE);
    /**
     * Lowercase manufacturer names for which getSystemLocale takes the second system locale
     * instead of the first.
     */
    public HashSet<String> localeSpecialManufacturers = new HashSet<String>() {
        {
            add("xiaomi");
        }
    };

    public LanguageManager(Context context) {
        mContext = context;
    }

    /**
     * Because of the double check, the first context passed is kept and later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager(context);
                }
            }
        }
    }

    public static LanguageManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("you must init LangManager first.");
        }

        return instance;
    }

    public static Context attachBaseContext(Context context) {
        // From API 24 the caller must use the returned context that carries the locale; on older
        // versions the stored context's resources change and the original context is returned.
        if (Build.VERSION.SDK_INT >= 24) {
            return wrapContext(context);
        } else {
            getInstance().applyLocale();
        }
        return context;
    }

    @TargetApi(24)
    public static Context wrapContext(Context context) {
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(getInstance().getLocale());
        return context.createConfigurationContext(config);
    }

    public Locale getLocale() {
        // An unset value counts as 1. With 1, the system locale is kept only if it is zh_CN,
        // zh_CN_#Hans, en or en_US; for example fr_FR or en_GB falls back to US. Any value other
        // than 1 or 2 also gives US.
        int lang = spStore.getInt("user_lang", 1);
        switch (lang) {
            case 1:
                Locale locale = getSystemLocale();
                if (locale.equals(Locale.CHINA)
                        || locale.toString().equals("zh_CN_#Hans")
                        || locale.equals(Locale.ENGLISH)
                        || locale.equals(Locale.US)) {
                    return locale;
                } else {
                    return Locale.US;
                }
            case 2:
                return Locale.CHINA;
            case 3:
                return Locale.US;
            default:
                return Locale.US;
        }
    }

    public int getLangSetting() {
        return spStore.getInt("user_lang", 1);
    }

    public Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= 24) {
            String manufacturer = Build.MANUFACTURER;
            LocaleList localeList = LocaleList.getDefault();
            // With manufacturer xiaomi and a list such as [en_US, zh_CN], zh_CN is returned;
            // otherwise the first entry is used.
            if (!TextUtils.isEmpty(manufacturer)
                    && localeList.size() > 1
                    && localeSpecialManufacturers.contains(manufacturer.toLowerCase())) {
                return localeList.get(1);
            } else {
                return localeList.get(0);
            }
        } else {
            return Locale.getDefault();
        }
    }

    public boolean isEnglish() {
        Locale locale = getLocale();
        // getLocale only ever returns English as en or en_US, so an en_GB system still counts as
        // English through its US fallback.
        if (locale.equals(Locale.US) || locale.equals(Locale.ENGLISH)) {
            return true;
        }
        return false;
    }

    public void applyLocale() {
        if (mContext == null) {
            return;
        }
        Locale locale = getLocale();
        Configuration configuration = mContext.getResources().getConfiguration();
        // Configuration.setLocale exists only from API 17, so older versions set the public locale
        // field.
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        res.updateConfiguration(configuration, dm);
    }

    public void setLangSetting(int lang) {
        // The value is saved first so that applyLocale reads the new setting through getLocale.
        spStore.putInt("user_lang", lang);
        applyLocale();
    }
}
