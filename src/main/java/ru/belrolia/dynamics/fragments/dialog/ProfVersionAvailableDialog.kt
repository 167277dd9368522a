/*
 * Shows a non-cancelable dialog that offers a professional version and lets the user either send
 * an email request or decline. If the user accepts, an email chooser opens with a prefilled
 * subject. If the user declines, the current time is saved in UserAppPreference as
 * profDialogToShowStartDate. Both buttons dismiss the dialog, and every dismissal posts a
 * ShowNextPopUpEvent. The Observer callbacks do nothing.
 */
package ru.belrolia.dynamics.fragments.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.ShowNextPopUpEvent
import ru.belrolia.dynamics.prefs.UserAppPreference
import rx.Observer

class ProfVersionAvailableDialog : DialogFragment(), Observer<Any> {

    var promoTitle: AppCompatTextView? = null
    private var promoQuest: AppCompatTextView? = null
    private var no: AppCompatButton? = null
    private var yes: AppCompatButton? = null

    companion object {
        /**
         * The context must be an AppCompatActivity, because the cast throws otherwise. Because
         * isCancelable is false, back presses and outside touches do not close the dialog, so only
         * the two buttons end it.
         */
        fun showDialog(context: Context): DialogFragment {

            val dialogFragment = ProfVersionAvailableDialog()
            dialogFragment.isCancelable = false
            dialogFragment.show((context as AppCompatActivity).supportFragmentManager, "ProfVersionAvailableDialog")
            return dialogFragment
        }
    }

    override fun onNext(o: Any) {

    }

    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_prof_available_dialog, null, false)

        // DialogFragment has already created the dialog by the time onCreateView runs, so the
        // window is available here. requestFeature has to run before the dialog's content is set,
        // which happens after this method returns.
        val dialogWindow = dialog!!.window

        dialogWindow!!.requestFeature(Window.FEATURE_NO_TITLE)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        promoTitle = view.findViewById(R.id.promo_title)
        promoQuest = view.findViewById(R.id.promo_quest)
        no = view.findViewById(R.id.no)
        yes = view.findViewById(R.id.yes)

        // The chooser is started before dismiss(), while the fragment is still attached.
        // startActivity and getString need that.
        yes!!.setOnClickListener {
            runEmailIntent()
            this@ProfVersionAvailableDialog.dismiss()
        }
        no!!.setOnClickListener {
            // Declining records the moment as epoch milliseconds from the default-zone Calendar.
            // Accepting leaves the stored value unchanged.
            val c = Calendar.getInstance()
            UserAppPreference.getInstance()!!.profDialogToShowStartDate = c.timeInMillis
            this@ProfVersionAvailableDialog.dismiss()
        }
    }

    private fun runEmailIntent() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle the mailto
        // scheme.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "sales@mail.example", null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.request_pro_version_subject))
        startActivity(Intent.createChooser(emailIntent, "Send email..."))
    }

    /**
     * This runs after either button is pressed, so the next-popup event is posted whichever answer
     * the user gives.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ShowNextPopUpEvent().post()
    }
}
