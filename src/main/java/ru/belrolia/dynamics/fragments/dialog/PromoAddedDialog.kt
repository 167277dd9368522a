/*
 * Shows an event's text and offers to open MainActivity on the feed that the event refers to.
 * showPromoDialog puts the Event into the fragment arguments under "event", and onViewCreated
 * reads it back from there. On yes, the feed is looked up by the event's feedSid. If it is found,
 * MainActivity starts with the feed and flags that hide its search widget, filter button and
 * add-news-line button. If it is not found, a connection-error toast appears instead. The dialog
 * is cancelable, and any dismissal posts a ShowNextPopUpEvent.
 */
package ru.belrolia.dynamics.fragments.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import ru.belrolia.dynamics.MainActivity
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.ShowNextPopUpEvent
import ru.belrolia.dynamics.model.event.Event
import ru.belrolia.dynamics.prefs.UserAppPreference
import rx.Observer

class PromoAddedDialog : DialogFragment(), Observer<Any> {

    var promoTitle: AppCompatTextView? = null
    private var promoQuest: AppCompatTextView? = null
    private var no: AppCompatButton? = null
    private var yes: AppCompatButton? = null

    override fun onNext(o: Any?) {

    }

    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_promo_added_dialog, null, false)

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

        // Reading from arguments works because showPromoDialog stored the event under the same
        // "event" key. The event must be non-null, because the next line dereferences it with !!.
        val event = arguments!!.getParcelable<Event>("event")

        promoQuest!!.text = event!!.text

        yes!!.setOnClickListener { v ->
            val intent = Intent(v.context, MainActivity::class.java)
            // If getFeedById finds no feed, nothing is launched and only a toast is shown.
            var feed = UserAppPreference.getInstance()!!.getFeedById(event.feedSid)
            if (feed != null) {
                // The feed travels as a Parcelable under "catId", and its title goes under
                // SHOW_TITLE_AND_SEARCH_IT. The three boolean flags tell MainActivity which
                // controls to hide.
                intent.putExtra("catId", feed as Parcelable)
                intent.putExtra(MainActivity.SHOW_TITLE_AND_SEARCH_IT, feed.title)
                intent.putExtra(MainActivity.IS_SEARCH_WIDGET_HIDDEN, true)
                intent.putExtra(MainActivity.IS_SEARCH_FILTER_BTN_HIDDEN, true)
                intent.putExtra(MainActivity.IS_ADD_NEWS_LINE_BTN_HIDDEN, true)
                v.context.startActivity(intent)
            } else
                Toast.makeText(v.context, v.context.resources.getString(R.string.connection_error_info), Toast.LENGTH_LONG).show()
            // Dismissal happens whether or not a feed was found, so the next-popup event is posted
            // in both cases.
            this@PromoAddedDialog.dismiss()
        }
        no!!.setOnClickListener { this@PromoAddedDialog.dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ShowNextPopUpEvent().post()
    }

    companion object {
        /**
         * Callers must pass a non-null event even though the parameter is nullable, since
         * onViewCreated requires one. The context must be an AppCompatActivity.
         */
        fun showPromoDialog(context: Context, feedAddedEvent: Event?): DialogFragment {

            val dialogFragment = PromoAddedDialog()

            val bundle = Bundle()
            bundle.putParcelable("event", feedAddedEvent)

            dialogFragment.arguments = bundle
            dialogFragment.show((context as AppCompatActivity).supportFragmentManager, "PromoAddedDialog")
            return dialogFragment
        }
    }
}
