/*
 * Pairs a language code string with a display-name string resource and a flag drawable, and
 * createLanguages builds the full list offered to the user.
 */
package com.fg.dota.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.fg.dota.R;

import java.util.ArrayList;
import java.util.List;

public class Language {

    /**
     * Code string such as "russian"; Preferences.getMediaLanguage tests for the codes "russian"
     * and "ukrainian" used here.
     */
    private final String language;

    /**
     * String resource id of the name shown to the user.
     */
    @StringRes
    private final int displayNameRes;

    /**
     * Drawable resource id of the flag image.
     */
    @DrawableRes
    private final int flagRes;

    public Language(String language, int displayNameRes, int flagRes) {
        this.language = language;
        this.displayNameRes = displayNameRes;
        this.flagRes = flagRes;
    }


    public String getLanguage() {
        return language;
    }

    public int getDisplayNameRes() {
        return displayNameRes;
    }

    public int getFlagRes() {
        return flagRes;
    }

    /**
     * Builds a new mutable list of 17 entries on every call, in fixed order with English first, so
     * a caller can modify its copy without affecting later calls.
     */
    public static List<Language> createLanguages() {
        List<Language> languages = new ArrayList<>();
        languages.add(new Language("english", R.string.title_lang_english, R.drawable.flag_english));
        languages.add(new Language("russian", R.string.title_lang_russian, R.drawable.flag_russian));
        languages.add(new Language("ukrainian", R.string.title_lang_ukrainian, R.drawable.flag_ukrainian));
        languages.add(new Language("korean", R.string.title_lang_korean, R.drawable.flag_korean));
        // Code "schinese" goes with the flag_chinese drawable; the parts of one entry need not
        // share a suffix.
        languages.add(new Language("schinese", R.string.title_lang_schinese, R.drawable.flag_chinese));
        languages.add(new Language("german", R.string.title_lang_german, R.drawable.flag_german));
        languages.add(new Language("french", R.string.title_lang_french, R.drawable.flag_french));
        languages.add(new Language("spanish", R.string.title_lang_spanish, R.drawable.flag_spanish));
        languages.add(new Language("portuguese", R.string.title_lang_portuguese, R.drawable.flag_portuguese));
        languages.add(new Language("japanese", R.string.title_lang_japanese, R.drawable.flag_japanese));
        languages.add(new Language("turkish", R.string.title_lang_turkish, R.drawable.flag_turkish));
        languages.add(new Language("italian", R.string.title_lang_italian, R.drawable.flag_italian));
        languages.add(new Language("czech", R.string.title_lang_czech, R.drawable.flag_czech));
        languages.add(new Language("dutch", R.string.title_lang_dutch, R.drawable.flag_dutch));
        languages.add(new Language("finnish", R.string.title_lang_finnish, R.drawable.flag_finnish));
        languages.add(new Language("greek", R.string.title_lang_greek, R.drawable.flag_greek));
        languages.add(new Language("polish", R.string.title_lang_polish, R.drawable.flag_polish));

        return languages;
    }
}
