/*
 * Rebuilds a title in a TextView, colouring some of its words. The title is split at non-breaking
 * spaces, and each word's position and highlight choice are recorded. The words are then joined
 * again with one non-breaking space each, and the chosen words get a coloured span.
 */
package ru.belrolia.dynamics.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.belrolia.dynamics.R
import java.util.StringTokenizer

object SpanUtils {

	const val NON_BREAKING_SPACE = "\u00A0"

	class SpannableIndices(var mStartIndex: Int, var mEndIndex: Int, var inserted: Boolean)

	fun insertTitleKeyword(context: Context?, aTitle: String, textView: TextView) {

		val spanIndices: MutableList<SpannableIndices> = ArrayList()
		val stringTokenizer = StringTokenizer(aTitle, NON_BREAKING_SPACE)
		while (stringTokenizer.hasMoreElements()) {
			val currentToken = stringTokenizer.nextElement().toString()
			// indexOf returns the first match, so a repeated word takes the position of its first
			// occurrence.
			val lastIndex = aTitle.indexOf(currentToken)
			val lastEndIndex = lastIndex + currentToken.length
			if (lastIndex < 0 || lastEndIndex <= 0) {
				continue
			}
			val substring = if (lastIndex > 0) aTitle.substring(lastIndex - 1, lastIndex) else null
			// A token preceded by a non-breaking space is highlighted unless the previous one already was
			val isWithSpaceInner = (substring == SpanUtils.NON_BREAKING_SPACE
					&& (spanIndices.size == 0 || !spanIndices[spanIndices.size - 1].inserted)
					&& currentToken.length > 1)
			spanIndices.add(SpannableIndices(lastIndex, lastEndIndex, isWithSpaceInner))
		}

		val builderTitle = SpannableStringBuilder()
		/**
		 * A title with no words leaves the view's text unchanged.
		 */
		if (spanIndices.size > 0) {
			textView.text = ""
			for (spanIndex in spanIndices) {
				// The tokens are joined again by the separator they were split at.
				if (builderTitle.isNotEmpty()) builderTitle.append(NON_BREAKING_SPACE)

				if (spanIndex.inserted) {
					val substring = aTitle.substring(spanIndex.mStartIndex, spanIndex.mEndIndex)
					val spannable = SpannableString(substring)
					val start = builderTitle.length
					builderTitle.append(spannable)
					// The context must be non-null whenever any word is highlighted.
					val color = ContextCompat.getColor(context!!, R.color.inserted_text)
					builderTitle.setSpan(
						ForegroundColorSpan(color),
						start,
						start + spannable.length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
				} else {
					val substring = aTitle.substring(spanIndex.mStartIndex, spanIndex.mEndIndex)
					builderTitle.append(substring)
				}
			}
			textView.text = builderTitle
		}
	}
}
