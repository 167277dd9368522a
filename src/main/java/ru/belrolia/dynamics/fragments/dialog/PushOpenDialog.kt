/*
 * Shows a summary of a pushed article: its title, a flash icon for high-priority items, and the
 * publication date and time. showPushOpenDialog stores the article in a plain field before calling
 * show, and onCreateView reads that field to fill the layout. The share button dismisses the
 * dialog and hands the article to NewsListFragment.articleShare. Every dismissal posts a
 * ShowNextPopUpEvent.
 */
package ru.belrolia.dynamics.fragments.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import java.text.DateFormat
import java.text.SimpleDateFormat
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.ShowNextPopUpEvent
import ru.belrolia.dynamics.fragments.NewsListFragment
import ru.belrolia.dynamics.model.Article

class PushOpenDialog : DialogFragment() {

    var article: Article? = null

    /**
     * The pattern gives the day, month and two-digit year separated by colons, in the default
     * locale and time zone.
     */
    val mDateFormat: DateFormat = SimpleDateFormat("dd:MM:yy")

    val mTimeFormat: DateFormat = SimpleDateFormat("HH:mm")

    companion object {

        fun showPushOpenDialog(context: Context, article: Article?): DialogFragment {

            val dialogFragment = PushOpenDialog()
            // The article has to be set before show(), because onCreateView reads it when the view
            // is built.
            dialogFragment.setArticle1(article)
            dialogFragment.show((context as AppCompatActivity).supportFragmentManager, "PushOpenDialog")
            return dialogFragment
        }
    }

    override fun onStop() {
        super.onStop()
    }

    fun setArticle1(article: Article?) {
        this.article = article
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_push_open_dialog, null, false)

        val dialogWindow = dialog!!.window

        dialogWindow!!.requestFeature(Window.FEATURE_NO_TITLE)

        // With no article, the dialog dismisses itself at once and returns the empty layout. The
        // dismissal still posts the next-popup event through onDismiss.
        if (article == null) {
            this@PushOpenDialog.dismiss()
            return view
        }

        // The dialog is dismissed before sharing. activity!! requires the fragment to still be
        // attached when the click arrives.
        view.findViewById<View>(R.id.share).setOnClickListener { v ->
            this@PushOpenDialog.dismiss()
            NewsListFragment.articleShare(activity!!, article!!, null)
        }
        // A null priority leaves the icon at its layout default. A priority of 2 shows the icon; a
        // priority of 3 or more hides it but keeps its space, because the code uses INVISIBLE.
        if (article!!.priority != null) {
            val flashIcon = view.findViewById<View>(R.id.flash_icon)
            flashIcon.visibility = if (article!!.priority!! < 3) View.VISIBLE else View.INVISIBLE
        }
        val titleView = view.findViewById<TextView>(R.id.article_title)
        titleView.text = article!!.title


        // Without a publication date, both fields become GONE, so they take up no space.
        if (article!!.pubDate != null) {
            view.findViewById<TextView>(R.id.article_pub_date).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.article_pub_time).visibility = View.VISIBLE

            view.findViewById<TextView>(R.id.article_pub_date).text = mDateFormat.format(article!!.pubDate!!)
            view.findViewById<TextView>(R.id.article_pub_time).text = mTimeFormat.format(article!!.pubDate!!)
        } else {
            view.findViewById<TextView>(R.id.article_pub_date).visibility = View.GONE
            view.findViewById<TextView>(R.id.article_pub_time).visibility = View.GONE
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ShowNextPopUpEvent().post()
    }
}
