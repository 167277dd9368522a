/*
 * Shows one article passed in the launching intent, filling the header, story label, body and
 * attachment rows once in onCreate. The article and its non-empty body are kept in fields, which
 * the share menu item reads later. Story and attachments arrive as JSON strings; unreadable text
 * only hides the story label or leaves out the rows. Each attachment row loads its file through
 * LoadDataManager on tap, with the row's progress bar marking a load in progress, and hands the
 * resulting Uri to an external viewer.
 */
package ru.belrolia.dynamics.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import java.text.DateFormat
import java.text.SimpleDateFormat
import org.json.JSONObject
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.adapter.ArticlesListCursorAdapter
import ru.belrolia.dynamics.databinding.LayoutAttachmentBinding
import ru.belrolia.dynamics.fragments.NewsListFragment
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.model.Article
import ru.belrolia.dynamics.model.Attachment
import ru.belrolia.dynamics.model.Attachments
import ru.belrolia.dynamics.util.LocaleHelper
import rx.Observer

/**
 * Article screen: title, date and time, flash mark, story, body and one row per attachment. The
 * article comes as the "article" Parcelable inside the "bundle" extra.
 */
class ArticleActivity : AppCompatActivity() {

    /**
     * Set in onCreate once the extra is read; the share action does nothing while it is null.
     */
    private var article: Article? = null

    /**
     * The body shown on screen, or null when the article has none; also used for sharing.
     */
    private var body: String? = null

    /**
     * No locale or time zone is passed, so the device defaults apply to both formats.
     */
    val mDateFormat: DateFormat = SimpleDateFormat("dd:MM:yy")

    /**
     * A 24-hour clock, so an afternoon time reads like "14:07" with no AM/PM mark.
     */
    val mTimeFormat: DateFormat = SimpleDateFormat("HH:mm")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        val bundle = intent.getBundleExtra("bundle")
        // Set before getParcelable so the bundle can build Article from the app's classes; a
        // missing bundle also leads to the early finish below.
        bundle?.classLoader = Article::class.java.classLoader
        val article: Article? = bundle?.getParcelable("article")
        if (article == null) {
            finish()
            return
        }
        this.article = article
        // A body that isBodyEmpty rejects leaves body null, which hides the body view and is
        // passed as null when sharing.
        if (!ArticlesListCursorAdapter.isBodyEmpty(article.body)) {
            body = article.body
        }

        (findViewById<View>(R.id.article_title) as TextView).text = article.title?.trim { it <= ' ' }

        // Same formats as PushOpenDialog, e.g. "05:03:24" and "14:07".
        val pubDate = article.getPubDate()
        val dateView = findViewById<View>(R.id.article_pub_date) as TextView
        val timeView = findViewById<View>(R.id.article_pub_time) as TextView
        // Date and time are shown or hidden together, both from the same pubDate.
        if (pubDate != null) {
            dateView.text = mDateFormat.format(pubDate)
            timeView.text = mTimeFormat.format(pubDate)
            dateView.visibility = View.VISIBLE
            timeView.visibility = View.VISIBLE
        } else {
            dateView.visibility = View.GONE
            timeView.visibility = View.GONE
        }

        // As in the list: priorities below 3 show the flash icon, a null priority hides it.
        findViewById<View>(R.id.flash_icon)!!.visibility =
            if (article.priority != null && article.priority!! < 3) View.VISIBLE else View.GONE

        // The story label is the "title" of the story JSON, as in the list.
        val storyView = findViewById<View>(R.id.story_title) as TextView
        var storyTitle: String? = null
        if (!TextUtils.isEmpty(article.story)) {
            try {
                // A story that is not JSON or has no "title" key throws, is logged, and leaves
                // storyTitle null, so the label is hidden.
                storyTitle = JSONObject(article.story!!).getString("title")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        storyView.text = storyTitle ?: ""
        // An empty title hides the label just as a null one does.
        storyView.visibility = if (TextUtils.isEmpty(storyTitle)) View.GONE else View.VISIBLE

        val bodyView = findViewById<View>(R.id.article_body) as TextView
        bodyView.text = body ?: ""
        bodyView.visibility = if (body == null) View.GONE else View.VISIBLE

        val attachmentsView = findViewById<View>(R.id.article_attachments) as LinearLayout
        // parseAttachments returns an empty list rather than null, so a missing or bad attachments
        // field adds no rows.
        for (attachment in parseAttachments(article.attachments)) {
            addAttachmentRow(attachmentsView, attachment)
        }

        // One hit per opening; a recreated screen does not count again.
        if (savedInstanceState == null && article.artid != null) {
            // The id is sent as text, e.g. an artid of 123 is sent as "123".
            LoadDataManager.INSTANCE.onArticleOpenEvent(this, article.artid.toString())
        }
    }

    /**
     * Reads the attachments JSON either as a bare array or as the { "attachments": [...] }
     * wrapper; text that parses as neither gives no rows.
     */
    private fun parseAttachments(json: String?): List<Attachment> {
        // Null or empty text returns at once without calling Gson.
        if (TextUtils.isEmpty(json)) return emptyList()
        return try {
            // Leading whitespace is trimmed only for this check, so " [{...}]" is read as an
            // array; anything else is read as the wrapper object.
            val list: List<Attachment?>? = if (json!!.trim().startsWith("[")) {
                Gson().fromJson(json, Array<Attachment?>::class.java)?.toList()
            } else {
                Gson().fromJson(json, Attachments::class.java)?.attachments
            }
            // Null array entries are dropped, and a null parse result, such as for the JSON text
            // null, gives an empty list.
            list?.filterNotNull() ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            // Malformed JSON or a type mismatch ends here, so the screen still opens, just without
            // attachment rows.
            emptyList()
        }
    }

    private fun addAttachmentRow(parent: LinearLayout, attachment: Attachment) {
        // attachToParent is true, so each row is appended to the layout in the order of the list.
        val row = LayoutAttachmentBinding.inflate(layoutInflater, parent, true)
        row.attachmentTitle.text = attachment.displayName
        // The progress bar also serves as the busy flag that the click listener checks.
        row.progressBar.visibility = View.GONE
        row.root.setOnClickListener {
            // A second tap while the file is loading is ignored.
            if (row.progressBar.visibility == View.VISIBLE) return@setOnClickListener
            // Puts the name back in case an earlier failure replaced it with the error text.
            row.attachmentTitle.text = attachment.displayName
            row.progressBar.visibility = View.VISIBLE
            LoadDataManager.INSTANCE.doLoadAttach(attachment, object : Observer<Any> {
                override fun onNext(uri: Any) {
                    // The spinner keeps showing until onCompleted or onError hides it.
                    openAttachment(uri as Uri, attachment)
                }

                override fun onError(e: Throwable) {
                    row.progressBar.visibility = View.GONE
                    // The error text stays until the next tap restores the name.
                    row.attachmentTitle.text = LocaleHelper.getString(R.string.connection_error_info)
                }

                override fun onCompleted() {
                    row.progressBar.visibility = View.GONE
                }
            })
        }
    }

    private fun openAttachment(uri: Uri, attachment: Attachment) {
        val intent = Intent(Intent.ACTION_VIEW)
        // With no mime type, the wildcard lets any viewer offer to open the file.
        intent.setDataAndType(uri, attachment.mimeType ?: "*/*")
        // Lets the chosen app read a content Uri it would otherwise have no access to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device opens this type; the screen stays as it is.
            Log.w(TAG, "no viewer for " + attachment.mimeType, e)
        } catch (e: SecurityException) {
            // A viewer that is refused access to the Uri is logged in the same way, and the screen
            // stays as it is.
            Log.w(TAG, "cannot open " + uri, e)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // menu_article supplies the action_share item handled below.
        menuInflater.inflate(R.menu.menu_article, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_share -> {
                // Shares the article with the body as shown, or with null when the body was judged
                // empty.
                article?.let { NewsListFragment.articleShare(this, it, body) }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG = "ArticleActivity"
    }
}
