package ru.belrolia.dynamics.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.core.os.ConfigurationCompat
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.R
import java.util.Locale

/**
 * Keeps the app language the user chose (one of en, es, ar, zh, fa) and applies it.
 *
 * The choice is stored in the app's SharedPreferences. Before anything is stored, the device
 * language is used when it is one of the five, otherwise "en".
 */
object LocaleHelper {

    private const val PREFS_NAME = "dynamic_settings"
    private const val KEY_LANGUAGE = "APP_LANGUAGE"
    private const val DEFAULT_LANGUAGE = "en"
    private val SUPPORTED_LANGUAGES = listOf("en", "es", "ar", "zh", "fa")

    /** A language code and the application-context Resources configured for it. */
    @Volatile
    private var cachedResources: Pair<String, Resources>? = null

    /**
     * Stores [language] (a null or unsupported one keeps the stored language) and applies it to
     * the resources of [context] and of the application context: locale and layout direction.
     * Also sets the JVM default locale.
     */
    fun setLocale(context: Context, language: String?) {
        // Fallback order: the argument if supported, else the stored or device language. For
        // example, " ES " becomes "es", and "fr" falls back.
        val lang = supportedOrNull(language) ?: getLanguage(context) ?: DEFAULT_LANGUAGE
        // apply updates the in-memory value at once, so a getLanguage right after sees the new
        // language.
        preferences(context)?.edit()?.putString(KEY_LANGUAGE, lang)?.apply()

        val locale = Locale(lang)
        // The JVM default drives Locale.getDefault(), which RiaDateUtils reads on each format
        // call.
        Locale.setDefault(locale)
        updateResources(context.resources, locale)
        val appContext = context.applicationContext
        // Identity check: when context is the application context itself, its resources are
        // updated once, not twice.
        if (appContext != null && appContext.resources !== context.resources) {
            updateResources(appContext.resources, locale)
        }
    }

    /**
     * The stored language code, or the default described on the class when none is stored.
     */
    fun getLanguage(context: Context?): String? {
        // A stored code outside the five is ignored, and the device language is used instead.
        val stored = preferences(context)?.getString(KEY_LANGUAGE, null)
        return supportedOrNull(stored) ?: deviceLanguage()
    }

    /**
     * The string [resId] in the stored language, read through the application context, so it
     * can be called from any thread.
     */
    fun getString(@StringRes resId: Int): String {
        val context: Context = checkNotNull(MyApplication.instance ?: MyApplication.mContext) {
            "LocaleHelper.getString called before the application was created"
        }
        // Goes through cachedResources, so repeated calls do not build a configuration context
        // each time.
        return localizedResources(context).getString(resId)
    }

    /**
     * The entry name of the resource [id], e.g. "en" for R.id.en; null when there is no such
     * resource.
     */
    fun getStringResourceByName(id: Int, context: Context): String? {
        return try {
            // Only the entry name, without package or type prefix.
            context.resources.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    /**
     * The human-readable name of the current language (R.string.lang_xx), in that language.
     */
    fun getLanguageStr(context: Context): String {
        // Any value outside the four listed shows the English name.
        val resId = when (getLanguage(context)) {
            "es" -> R.string.lang_es
            "ar" -> R.string.lang_ar
            "zh" -> R.string.lang_zh
            "fa" -> R.string.lang_fa
            else -> R.string.lang_en
        }
        return localizedResources(context).getString(resId)
    }

    private fun supportedOrNull(language: String?): String? {
        // Lowercased with Locale.ROOT so the check does not depend on the default locale, which
        // setLocale changes. For example, " EN " becomes "en".
        val lang = language?.trim()?.lowercase(Locale.ROOT) ?: return null
        return if (lang in SUPPORTED_LANGUAGES) lang else null
    }

    private fun deviceLanguage(): String {
        // Resources.getSystem gives the device configuration, not the app's, which setLocale may
        // have overridden.
        val deviceLocale = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)
        return supportedOrNull(deviceLocale?.language) ?: DEFAULT_LANGUAGE
    }

    private fun preferences(context: Context?): SharedPreferences? {
        // Application context first, so every caller reads the same preferences file. A context
        // whose applicationContext is null is used directly.
        val appContext = context?.applicationContext ?: context
            ?: MyApplication.instance ?: MyApplication.mContext
        return appContext?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    @Suppress("DEPRECATION")
    private fun updateResources(resources: Resources, locale: Locale) {
        // A copy, so the live configuration is not changed before updateConfiguration.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        // Layout direction follows the locale: ar and fa turn layouts right-to-left.
        config.setLayoutDirection(locale)
        // Changes these Resources in place, which is what makes objects already holding them
        // switch language.
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * Resources of the application context with the stored language; rebuilt when the language
     * changes.
     */
    private fun localizedResources(context: Context): Resources {
        val appContext = context.applicationContext ?: context
        val lang = getLanguage(appContext) ?: DEFAULT_LANGUAGE
        val cached = cachedResources
        // Compared by language only. Other configuration changes, such as orientation, keep the
        // cached Resources.
        if (cached != null && cached.first == lang) {
            return cached.second
        }
        val locale = Locale(lang)
        val config = Configuration(appContext.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        // A separate Resources object, so the application context's own configuration stays as it
        // was.
        val resources = appContext.createConfigurationContext(config).resources
        // Concurrent callers may each build one, and the last write stays. Each is built for the
        // same lang.
        cachedResources = Pair(lang, resources)
        return resources
    }
}
