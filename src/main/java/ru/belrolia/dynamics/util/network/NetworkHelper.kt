package ru.belrolia.dynamics.util.network

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import ru.belrolia.dynamics.MyApplication

object NetworkHelper {

    /**
     * Built once the application exists, then reused.
     */
    @Volatile
    private var cachedUserAgent: String? = null

    /**
     * Whether the active network is connected. A null [context] falls back to the application;
     * with neither, false.
     */
    @Suppress("DEPRECATION")
    fun isInternetAvailable(context: Context?): Boolean {
        // Any context can be asked for the service. With neither a context nor an application, the
        // result is false rather than an exception.
        val ctx = context ?: MyApplication.instance ?: return false
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // activeNetworkInfo is null when there is no default network, which reads as not
        // connected.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * "dynamics/<versionName> (android; N; <release>; <maker> <product>) <ANDROID_ID>", built from
     * the application context: the text LoadDataManager builds from a given context, except
     * that a missing version name or ANDROID_ID gives an empty part here.
     */
    val userAgent: String
        @JvmName("userAgentValue") get() {
            // Once stored, the cached value is returned as is for the rest of the process.
            cachedUserAgent?.let { return it }
            val context: Context? = MyApplication.instance ?: MyApplication.mContext
            val agent = buildUserAgent(context)
            // Built without a context, the agent has no version or device id. It is therefore not
            // cached, and the next call tries again.
            if (context != null) {
                cachedUserAgent = agent
            }
            return agent
        }

    fun getUserAgent(): String = userAgent

    private fun buildUserAgent(context: Context?): String {
        var appVersion = ""
        var deviceId = ""
        if (context != null) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                appVersion = packageInfo.versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // A null ANDROID_ID leaves the last part empty.
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
        // For example, version 2.0 on release 14 starts "dynamics/2.0 (android; N; 14; ", followed
        // by maker, product and the id.
        return "dynamics/" + appVersion + " (" + "android; N; " + Build.VERSION.RELEASE + "; " +
                Build.MANUFACTURER + " " + Build.PRODUCT + ") " + deviceId
    }
}
