/*
 * Runs blocking OkHttp GET, POST and DELETE calls through one shared client that is built lazily,
 * with a 5 s connect timeout, 20 s read and write timeouts, and redirects followed. Every request
 * built here has no-cache/no-store control, a JSON Accept header and a filtered User-Agent cached
 * in sVerifiedUserAgent, plus a Mterm-Token header when the stored user token is non-empty. URLs
 * are passed through urlHttpsFixed. The public methods are @Synchronized on the object, so calls
 * run one at a time. getBytes and postRequestBody depend on requestBuild having created the client
 * before they call sClient!!.
 */
package ru.belrolia.dynamics.util.network

import android.text.TextUtils

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import ru.belrolia.dynamics.prefs.UserAppPreference

/**
 * Обертка на среду доступа к сети
 */
object NetworkWrapper {
    val TAG = "NetworkWrapper"
    /**
     * Timeouts are in milliseconds and are converted with toLong in initOkHttpClient.
     */
    const val HTTP_TIMEOUT_CONNECTION = 5000
    const val HTTP_TIMEOUT_REQUEST = 20000
    const val HEADER_ACCEPT = "Accept"
    const val HEADER_USER_AGENT = "User-Agent"
    const val HEADER_TOKEN = "Mterm-Token"
    const val HEADER_ACCEPT_VALUE_APP_JSON = "application/json"
    const val DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android 6.0.1; SM-A510F Build/MMB29K; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/59.0.3071.125 Mobile Safari/537.36"

    /**
     * Created by the first initOkHttpClient call and reused after that.
     */
    private var sClient: OkHttpClient? = null
    /**
     * Once it holds a non-empty value, later pUserAgent arguments are ignored. If filtering yields
     * an empty string, it is computed again on the next call.
     */
    var sVerifiedUserAgent: String? = null

    @Synchronized
    fun getNetworkResult(pUrl: String, pUserAgent: String): RequestResult {
        // Просто выполняем запрос по указанному адресу, получаем данные (весь контент)
        // Тяжелые файлы и длинные запросы не предусамтриваем !
        val result = RequestResult()
        initOkHttpClient()

        val requestBuilder = Request.Builder()
        requestBuilder.cacheControl(CacheControl.Builder().noCache().noStore().build())
        if (TextUtils.isEmpty(sVerifiedUserAgent)) {
            sVerifiedUserAgent = getCheckedUserAgentValueImpl(pUserAgent)
        }
        requestBuilder.addHeader(HEADER_ACCEPT, HEADER_ACCEPT_VALUE_APP_JSON)
        requestBuilder.addHeader(HEADER_USER_AGENT, sVerifiedUserAgent!!)
        val userToken = UserAppPreference.getInstance()!!.tokenStringKey
        if (!TextUtils.isEmpty(userToken)) {
            requestBuilder.addHeader(HEADER_TOKEN, userToken!!)
        }
        requestBuilder.url(urlHttpsFixed(pUrl))
        val request = requestBuilder.build()
        try {
            // On an exception the caller sees a RequestResult with its message, and no code or
            // body.
            val response = sClient!!.newCall(request).execute()
            // Message and code are recorded for any response, but the body is read only for a 2xx
            // code.
            result.message = response.message
            result.responseCode = response.code
            if (response.isSuccessful) {
                // The whole body is read into memory as a string before the response is closed.
                result.result = response.body.string()
                result.lastModified = response.header("Last-Modified")

            }
            response.close()

        } catch (e: Exception) {
            result.message = e.message
        }
        return result
    }


    private fun initOkHttpClient() {
        if (sClient == null) {
            sClient = OkHttpClient.Builder()
                    .connectTimeout(HTTP_TIMEOUT_CONNECTION.toLong(), TimeUnit.MILLISECONDS)
                    .writeTimeout(HTTP_TIMEOUT_REQUEST.toLong(), TimeUnit.MILLISECONDS)
                    .readTimeout(HTTP_TIMEOUT_REQUEST.toLong(), TimeUnit.MILLISECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build()
        }
    }

    /**
     * Keeps tab and the characters 0x20 to 0x7e and drops every other character, including
     * non-ASCII. For example, "Agent\n1" becomes "Agent1". Empty input gives DEFAULT_USER_AGENT.
     */
    private fun getCheckedUserAgentValueImpl(pUserAgent: String): String {
        // Оставляем только допустимые для заголовка символы
        if (TextUtils.isEmpty(pUserAgent)) {
            return DEFAULT_USER_AGENT
        }
        val sb = StringBuilder()
        val length = pUserAgent.length
        for (i in 0..length - 1) {
            val c = pUserAgent[i]
            if (c.toInt() > 0x1f || c.toInt() == 0x09) { // horizontal tab
                if (c.toInt() < 0x7f) { // DEL
                    sb.append(c)
                }
            }
        }
        return sb.toString()
    }

    /**
     * Builds a POST request with the shared headers. It also creates the client, which its callers
     * need before they execute.
     */
    @Synchronized
    fun requestBuild(pUrl: String, pRequestBody: RequestBody, pUserAgent: String): Request {
        initOkHttpClient()

        val requestBuilder = Request.Builder()
        requestBuilder.cacheControl(CacheControl.Builder().noCache().noStore().build())
        if (TextUtils.isEmpty(sVerifiedUserAgent)) {
            sVerifiedUserAgent = getCheckedUserAgentValueImpl(pUserAgent)
        }
        requestBuilder.addHeader(HEADER_ACCEPT, HEADER_ACCEPT_VALUE_APP_JSON)
        requestBuilder.addHeader(HEADER_USER_AGENT, sVerifiedUserAgent!!)
        val userToken = UserAppPreference.getInstance()!!.tokenStringKey
        if (!TextUtils.isEmpty(userToken)) {
            requestBuilder.addHeader(HEADER_TOKEN, userToken!!)
        }
        requestBuilder.url(urlHttpsFixed(pUrl))
        requestBuilder.post(pRequestBody)
        return requestBuilder.build()
    }

    @Synchronized
    @Throws(IOException::class)
    fun getBytes(pUrl: String, pRequestBody: RequestBody, pUserAgent: String): Response {
        val request = requestBuild(urlHttpsFixed(pUrl), pRequestBody, pUserAgent)
        // The caller owns the returned Response and must close it. Unlike the other methods, an
        // IOException here propagates instead of being stored in a RequestResult.
        return sClient!!.newCall(request).execute()
    }

    @JvmStatic
    @Synchronized
    fun postRequestBody(pUrl: String, pRequestBody: RequestBody, pUserAgent: String): RequestResult? {
        // Просто выполняем запрос по указанному адресу, получаем данные (весь контент) или текст ошибки
        // Тяжелые файлы и длинные запросы не предусамтриваем !
        var result: RequestResult? = RequestResult()
        val request = requestBuild(urlHttpsFixed(pUrl), pRequestBody, pUserAgent)
        try {
            // An exception leaves the result with only its message, and no code or body.
            val response = sClient!!.newCall(request).execute()
            result!!.message = response.message
            result.responseCode = response.code
            if (response.isSuccessful) {
                result.result = response.body!!.string()
            }
            response.close()
        } catch (e: Exception) {
            result!!.message = e.message
        }
        return result
    }

    /**
     * Sends the same headers as the other methods, as a DELETE request with no caller-supplied
     * body.
     */
    @Synchronized
    fun deleteRequest(pUrl: String, pUserAgent: String): RequestResult {
        val result = RequestResult()
        initOkHttpClient()
        val requestBuilder = Request.Builder()
        requestBuilder.cacheControl(CacheControl.Builder().noCache().noStore().build())
        if (TextUtils.isEmpty(sVerifiedUserAgent)) {
            sVerifiedUserAgent = getCheckedUserAgentValueImpl(pUserAgent)
        }
        val userToken = UserAppPreference.getInstance()!!.tokenStringKey
        if (!TextUtils.isEmpty(userToken)) {
            requestBuilder.addHeader(HEADER_TOKEN, userToken!!)
        }
        requestBuilder.addHeader(HEADER_ACCEPT, HEADER_ACCEPT_VALUE_APP_JSON)
        requestBuilder.addHeader(HEADER_USER_AGENT, sVerifiedUserAgent!!)
        requestBuilder.url(urlHttpsFixed(pUrl))
        requestBuilder.delete()
        val request = requestBuilder.build()
        try {
            val response = sClient!!.newCall(request).execute()
            result.message = response.message
            result.responseCode = response.code
            if (response.isSuccessful) {
                result.result = response.body.string()
            }
            response.close()
        } catch (e: Exception) {
            result.message = e.message
        }

        return result
    }
}
