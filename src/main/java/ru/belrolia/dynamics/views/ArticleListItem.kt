package ru.belrolia.dynamics.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import ru.belrolia.dynamics.R

/**
 * List row for an article: a title and a publication date inflated from list_item_article by
 * init, which every constructor runs.
 */
class ArticleListItem : RelativeLayout {

    var mArticleTitleTextView: AppCompatTextView? = null
    var mArticlePubDateTextView: AppCompatTextView? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.list_item_article, this)

        mArticleTitleTextView = findViewById(R.id.article_title)
        mArticlePubDateTextView = findViewById(R.id.article_pub_date)
    }

}
