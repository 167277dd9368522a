/*
 * Logs in on a worker thread by sending the username, password and playerId as a multipart form,
 * then reports the outcome through a ChangedToken event: state 1 on success and 2 on failure. On a
 * good reply it stores the login and token, resets the profile-dialog start date and synchronizes
 * feeds with the stored handshake before posting. Each branch below posts the event once.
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

class DoLogin(private val mLogin: String, private val mPassword: String) :
    BaseRunnable() {

    override fun run() {
        super.run()
        val token = ChangedToken()
        // On this early failure the event gets state 2 and is posted, so the error is shown.
        if (!NetworkHelper.isInternetAvailable(MyApplication.mContext)) {
            token.setErrorMessage(LocaleHelper.getString(R.string.connection_error_info))
            token.setState(2)
            token.post()
            return
        }
        var tokenResponse: LoginResponse? = null
        val body: RequestBody
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart(LoadDataManager.QUERY_USERNAME, mLogin)
        builder.addFormDataPart(LoadDataManager.QUERY_PASSWORD, mPassword)
        builder.addFormDataPart(LoadDataManager.QUERY_HS_DEVICE_ID, playerId)
        body = builder.build()
        // A null result means no response at all; as in the offline case, state 2 is posted.
        val result: RequestResult? = NetworkWrapper.postRequestBody(
            "https://mterm.example/api/v3/login",
            body, NetworkHelper.getUserAgent()!!
        )
        if (result == null) {
            token.setErrorMessage(LocaleHelper.getString(R.string.connection_error_info))
            token.setState(2)
            token.post()
            return
        }
        // Only a 200 reply with a non-empty body is parsed; for example, a 200 reply with an empty
        // body falls to the else branch and reports code 200 with the result's message.
        if (result.responseCode == 200 && !TextUtils.isEmpty(result.result)) {
            val gson = GsonBuilder().setPrettyPrinting().create()
            try {
                tokenResponse = gson.fromJson(result.result, LoginResponse::class.java)
                // subscribe runs only if fromJson did not throw; a parse failure leaves
                // tokenResponse null, skips it and ends in the generic login/password error.
                ParseUtils.subscribe(mLogin)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // A non-empty token means success; otherwise the server's message is shown if there is
            // one, and the generic login/password error if not.
            if (tokenResponse != null && !TextUtils.isEmpty(tokenResponse.getToken())) {
                UserAppPreference.getInstance()!!.setLoginStringKey(mLogin)
                UserAppPreference.getInstance()!!.setTokenStringKey(tokenResponse.getToken())
                UserAppPreference.getInstance()!!.setProfDialogToShowStartDate(0L)
                val hs = UserAppPreference.getInstance()!!.handshake
                try {
                    // hs!! throws when no handshake is stored, and the catch absorbs that as well
                    // as sync failures, so the login still reports state 1.
                    LoadDataManager.INSTANCE.synchronizeFeeds(hs!!)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                token.setErrorMessage(LocaleHelper.getString(R.string.auth_terminal_success))
                token.setState(1)
                token.post()
            } else if (tokenResponse != null && !TextUtils.isEmpty(tokenResponse.getMessage())) {
                token.setErrorMessage(tokenResponse.getMessage())
                token.setState(2)
                token.post()
            } else {
                token.setErrorMessage(LocaleHelper.getString(R.string.login_passsword_error))
                token.setState(2)
                token.post()
            }
        } else {
            // Non-200 or empty responses post state 2 with code and message.
            token.setErrorMessage("Ошибка, код:" + result.responseCode + ", сообщение:" + result.message)
            token.setState(2)
            token.post()
        }
    }
}
