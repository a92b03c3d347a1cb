/*
 * Keeps the app's chosen language code in default shared preferences and applies it to the
 * process-wide default Locale and to the context's Resources configuration. setLocale reads the
 * stored code and applies it. setNewLocale logs the code, stores it and then applies it, so the
 * stored and applied languages match after each change.
 */
package admin.draveren.me.rw_operator.view.main;

import admin.draveren.me.rw_operator.utils.LogExtensionsKt;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleUtil {

	private static final String TAG = LocaleUtil.class.getSimpleName();
	private static final String LANGUAGE_KEY = "language_key";
	public static String EN = "en";
	public static String RU = "ru";

	public static String getCurrentLanguageCode(Context context) {
		// With nothing stored under LANGUAGE_KEY, the method returns the current value of RU.
		String lang = PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_KEY, null);
		if(lang == null)
			return RU;
		return lang;
	}

	private static void persistLanguage(Context context, String language) {
		// apply() writes to disk asynchronously and returns at once, but later reads in the same
		// process already see the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE_KEY, language).apply();
	}

	private static Context changeLocale(Context context, String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);

		Resources resources = context.getResources();
		// Copies the current configuration so that only the locale changes and every other setting
		// keeps its value.
		Configuration configuration = new Configuration(resources.getConfiguration());
		configuration.locale = locale;
		resources.updateConfiguration(configuration, context.getResources().getDisplayMetrics());

		// Returns the same context it was given after updating its Resources in place. No new
		// context is created.
		return context;
	}

	public static Context setLocale(Context context) {
		return changeLocale(context, getCurrentLanguageCode(context));
	}

	public static void setNewLocale(Context context, String language) {
		LogExtensionsKt.logD(TAG, "Change language to: " + language);
		// Persisting before applying means a later setLocale call restores this same language.
		persistLanguage(context, language);
		changeLocale(context, language);
	}
}
