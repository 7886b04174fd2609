/*
 * Turns language codes into display names in the app's current language, one code at a time, using
 * only java.util.Locale.
 */
package com.huawei.ott.elife.utils;

import com.huawei.ott.elife.MyApplication;

import java.util.Locale;

/**
 * 语言代码转换为语言名称
 */
public final class LanguageUtil
{
    private LanguageUtil()
    {
    }

    /**
     * Turns a comma-separated list of ISO 639 language codes (two or three letters, e.g. "en,ara")
     * into the languages' names in the app's current language ("English,Arabic"). A code Java
     * does not know is kept as it is.
     */
    public static String changeSLan(String languages)
    {
        if (null == languages)
        {
            return null;
        }
        // The display locale is built once per call from the app's current language code and is
        // used for every name.
        Locale display = new Locale(MyApplication.getContext().getCurrentLanguage());
        String[] codes = languages.split(",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codes.length; i++)
        {
            if (i > 0)
            {
                sb.append(',');
            }
            sb.append(getName(codes[i].trim(), display));
        }
        return sb.toString();
    }

    private static String getName(String code, Locale display)
    {
        String lang = code.toLowerCase(Locale.US);
        // A three-letter code is matched against the ISO3 form of every two-letter code Java
        // knows, so that the lookup below uses the two-letter code; for example ara matches ar. An
        // unmatched code stays as it is.
        if (lang.length() == 3)
        {
            for (String iso : Locale.getISOLanguages())
            {
                if (lang.equals(new Locale(iso).getISO3Language()))
                {
                    lang = iso;
                    break;
                }
            }
        }
        String name = new Locale(lang).getDisplayLanguage(display);
        // Java gives back the code itself, or an empty string, for a language it has no name for;
        // both cases return the trimmed code as passed in, keeping its case.
        return (name.length() == 0 || name.equalsIgnoreCase(lang)) ? code : name;
    }
}
