/*
 * Asks whether the user wants promotional push notifications, showing a title built from the
 * current promo's name. Either answer stores the choice locally and sends it through
 * LoadDataManager.updateSettings, as "1" for yes or "0" for no, under SettingsFragment.promoTag.
 * It then posts SETTINGS_UPDATE on the droidparts EventBus and dismisses the dialog. The dialog
 * itself is the Observer for the request, and only onError acts, by showing a toast. Unlike the
 * other dialogs, dismissal here posts no ShowNextPopUpEvent.
 */
package ru.belrolia.dynamics.fragments.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import org.droidparts.bus.EventBus
import ru.belrolia.dynamics.MyApplication
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.fragments.SettingsFragment
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper
import rx.Observer

class PromoPushesDialog : DialogFragment(), Observer<Any> {

    var promoTitle: AppCompatTextView? = null
    private var articleTitle: AppCompatTextView? = null
    private var no: AppCompatButton? = null
    private var yes: AppCompatButton? = null

    override fun onNext(o: Any?) {

    }

    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {
        // The dialog is gone by now, so the error is shown with the application's context.
        Toast.makeText(MyApplication.instance, e.localizedMessage, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_promo_pushes_dialog, null, false)

        val dialogWindow = dialog!!.window

        dialogWindow!!.requestFeature(Window.FEATURE_NO_TITLE)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        promoTitle = view.findViewById(R.id.promo_title)
        articleTitle = view.findViewById(R.id.article_title)
        no = view.findViewById(R.id.no)
        yes = view.findViewById(R.id.yes)

        // LoadDataManager.promoFirst must be set before the view is created, because the !! throws
        // otherwise. String.format fills the localized template with the promo's name.
        promoTitle!!.text = String.format(LocaleHelper.getString(R.string.promo_alert_notification_title), LoadDataManager.promoFirst!!.name)

        yes!!.setOnClickListener {
            // The local preference is written before the request is sent. A failed request
            // therefore leaves the local choice in place and only shows the error toast.
            UserAppPreference.getInstance()!!.setSettingPromoNews(true)
            // This dialog is passed as the Observer for the request; the response is ignored and
            // an error is shown as a toast.
            LoadDataManager.INSTANCE.updateSettings(context!!, this@PromoPushesDialog, SettingsFragment.promoTag, "1")
            // SETTINGS_UPDATE is posted immediately, without waiting for the server's response.
            EventBus.postEvent(EventBusWithParams.SETTINGS_UPDATE, null)
            this@PromoPushesDialog.dismiss()
        }
        // Declining mirrors accepting, storing false locally and sending "0" to the server.
        no!!.setOnClickListener {
            UserAppPreference.getInstance()!!.setSettingPromoNews(false)
            LoadDataManager.INSTANCE.updateSettings(context!!, this@PromoPushesDialog, SettingsFragment.promoTag, "0")
            EventBus.postEvent(EventBusWithParams.SETTINGS_UPDATE, null)
            this@PromoPushesDialog.dismiss()
        }
    }

    companion object {

        /**
         * The dialog is left cancelable, so a back press closes it without touching the preference
         * or the server setting.
         */
        fun showPromoDialog(context: Context): DialogFragment {

            val dialogFragment = PromoPushesDialog()
            dialogFragment.show((context as AppCompatActivity).supportFragmentManager, "PromoPushesDialog")
            return dialogFragment
        }
    }

    interface AnswerListener {
        fun onNo()

        fun onYes()
    }
}
