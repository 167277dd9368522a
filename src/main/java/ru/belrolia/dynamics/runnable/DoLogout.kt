/*
 * Logs out on a worker thread. It first calls ParseUtils.subscribe(""), then sends the device id
 * as a multipart form and fills a ChangedToken with state 1 or 2 and an error message. A reply
 * with a non-empty token counts as success and clears the selected feed in preferences.
 */
package ru.belrolia.dynamics.runnable

import android.text.TextUtils
import com.google.gson.GsonBuilder
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.ChangedToken
import ru.belrolia.dynamics.externalUtils.ParseUtils
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.model.terminal.LoginResponse
import ru.belrolia.dynamics.onesignal.playerId
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.network.NetworkHelper
import ru.belrolia.dynamics.util.network.NetworkWrapper
import ru.belrolia.dynamics.util.network.RequestResult

class DoLogout : BaseRunnable() {

    override fun run() {
        super.run()
        val token = ChangedToken()
        // The empty subscribe runs before the connectivity check, so it happens even when the
        // logout request is never sent.
        ParseUtils.subscribe("")
        if (!NetworkHelper.isInternetAvailable(MyApplication.instance)) {
            token.setErrorMessage(LocaleHelper.getString(R.string.connection_error_info))
            token.setState(2)
            return
        }
        var tokenResponse: LoginResponse? = null
        val body: RequestBody
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart(LoadDataManager.QUERY_HS_DEVICE_ID, playerId)
        body = builder.build()
        val result: RequestResult? = NetworkWrapper.postRequestBody(
            "https://mterm.example/api/v3/logout",
            body, NetworkHelper.getUserAgent()!!
        )
        if (result == null) {
            token.setErrorMessage(LocaleHelper.getString(R.string.connection_error_info))
            token.setState(2)
            return
        }
        if (result.responseCode == 200 && !TextUtils.isEmpty(result.result)) {
            val gson = GsonBuilder().setPrettyPrinting().create()
            // e holds a parse failure so the error branch can report its message instead of a
            // server message.
            var e: Exception? = null
            try {
                tokenResponse = gson.fromJson(result.result, LoginResponse::class.java)
            } catch (ex: Exception) {
                e = ex
            }
            if (tokenResponse != null && !TextUtils.isEmpty(tokenResponse.getToken())) {
                UserAppPreference.getInstance()!!.cleanSelectedFeed()
                token.setState(1)
            } else {
                // Message choice: with no exception and no parsed object (fromJson gives null, for
                // example for a JSON null literal), it is message:code; a parsed object without a
                // token gives its own message; a parse exception gives the exception's message.
                if (e == null && tokenResponse == null) token.setErrorMessage(
                    result.message + ":" + result.responseCode
                ) else if (e == null) token.setErrorMessage(tokenResponse!!.getMessage()) else token.setErrorMessage(
                    e.message
                )
                token.setState(2)
            }
        } else {
            token.setErrorMessage(result.message + ":" + result.responseCode)
            token.setState(2)
        }
    }
}
