/*
 * Builds the option list for creating a user feed and sends it to listeners in an
 * UpdatedAddUserFeedData event posted from run(). The list is flat, with three groups that each
 * start with an AddFeedHeader. The first group holds four AddFeedSelected match modes. The second
 * holds three AddFeedSwitched search fields. The third holds an all-feeds switch plus one switch
 * for each stored item of type "feed". SendAddUserFeeds matches on these same RiaConst ids and
 * casts each item by its id, so an id must stay paired with its item class. When no feeds are
 * stored, an empty list is posted.
 */
package ru.belrolia.dynamics.runnable

import ru.belrolia.dynamics.BuildConfig
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.events.UpdatedAddUserFeedData
import ru.belrolia.dynamics.model.add_feed.AddFeedHeader
import ru.belrolia.dynamics.model.add_feed.AddFeedSelected
import ru.belrolia.dynamics.model.add_feed.AddFeedSwitched
import ru.belrolia.dynamics.model.add_feed.IAddFeed
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper

class PrepareAddFeedDataList : BaseRunnable() {
    /**
     * One event instance is created with the runnable and reused on every run; each run sets the
     * new list on it before posting.
     */
    private var mEvent: UpdatedAddUserFeedData? = UpdatedAddUserFeedData()

    override fun run() {
        super.run()
        val setting = java.util.ArrayList<IAddFeed>()
        val fr = UserAppPreference.getInstance()!!.feeds
        // Only the presence of stored feeds is checked here, so a missing or empty feed list skips
        // all three groups, not just the per-feed switches.
        if (fr != null && !fr.feeds.isEmpty()) {
            // header 1
            val w1Title: String = LocaleHelper.getString(R.string.create_feed_match_title)
            val header1 = AddFeedHeader(RiaConst.ID_ADD_FEED_HEADER_WHAT, w1Title)
            setting.add(header1)
            // selected 1
            val w11 = LocaleHelper.getString(R.string.create_feed_match_allwords)
            val selected11 = AddFeedSelected(RiaConst.ID_ADD_FEED_WHAT_ALL, w11)
            // Only the all-words mode is explicitly selected; SendAddUserFeeds also falls back to
            // "all" when no mode is selected.
            selected11.setSelected(true)
            setting.add(selected11)
            // selected 2
            val w12 = LocaleHelper.getString(R.string.create_feed_match_phrase)
            val selected12 = AddFeedSelected(RiaConst.ID_ADD_FEED_WHAT_MATCH_PHRASE, w12)
            setting.add(selected12)
            // selected 3
            val w13 = LocaleHelper.getString(R.string.create_feed_match_any)
            val selected13 = AddFeedSelected(RiaConst.ID_ADD_FEED_WHAT_ONE_WORD, w13)
            setting.add(selected13)
            // selected 4
            val w14 = LocaleHelper.getString(R.string.create_feed_match_extended)
            val selected14 = AddFeedSelected(RiaConst.ID_ADD_FEED_WHAT_EXTENDED, w14)
            setting.add(selected14)
            // header 2
            val w2Title: String = LocaleHelper.getString(R.string.create_feed_fields_title)
            val header2 = AddFeedHeader(RiaConst.ID_ADD_FEED_HEADER_WHERE, w2Title)
            setting.add(header2)
            // switched 1
            val w21 = LocaleHelper.getString(R.string.create_feed_fields_head)
            val switched21 = AddFeedSwitched(RiaConst.ID_ADD_FEED_WHERE_TITLE, w21)
            // All three search fields start switched on, so by default the query is searched in
            // title, body and keywords.
            switched21.setSwitchedOn(true)
            setting.add(switched21)
            // switched 2
            val w22 = LocaleHelper.getString(R.string.create_feed_fields_body)
            val switched22 = AddFeedSwitched(RiaConst.ID_ADD_FEED_WHERE_TEXT, w22)
            switched22.setSwitchedOn(true)
            setting.add(switched22)
            // switched 3
            val w23 = LocaleHelper.getString(R.string.create_feed_fields_keywords)
            val switched23 = AddFeedSwitched(RiaConst.ID_ADD_FEED_WHERE_KEY_WORD, w23)
            switched23.setSwitchedOn(true)
            setting.add(switched23)
            // header 3
            val w3Title: String = LocaleHelper.getString(R.string.create_feed_feeds_title)
            val header3 = AddFeedHeader(RiaConst.ID_ADD_FEED_HEADER_WHICH_FEED, w3Title)
            // hidden only in the covid flavour
            header3.IsVisible = BuildConfig.FLAVOR != RiaConst.PRODUCT_FLAVOUR_COVID
            setting.add(header3)
            // feed base
            val w = LocaleHelper.getString(R.string.create_feed_feeds_all_feeds)
            val switchedAllFeeds = AddFeedSwitched(RiaConst.ID_ADD_FEED_WHICH_ALL_FEED, w)
            switchedAllFeeds.setSwitchedOn(true)
            // The all-feeds switch is hidden in the covid flavour but stays on, so
            // SendAddUserFeeds still sends every per-feed sid there.
            switchedAllFeeds.IsVisible = BuildConfig.FLAVOR != RiaConst.PRODUCT_FLAVOUR_COVID
            setting.add(switchedAllFeeds)

            for (feed in fr.feeds) {
                // The type check ignores case, so "Feed" counts, while "user-feed" and "story"
                // items get no switch.
                if ("feed".equals(feed.type, ignoreCase = true)) {
                    // Every per-feed switch shares the same id and is told apart only by the sid
                    // set as its additional id; a null titleBig throws here.
                    val s = AddFeedSwitched(RiaConst.ID_ADD_FEED_WHICH_EXACTLY, feed.titleBig!!)
                    s.setSwitchedOn(true)
                    s.IsVisible = BuildConfig.FLAVOR != RiaConst.PRODUCT_FLAVOUR_COVID
                    s.setAdditionalId(feed.sid)
                    setting.add(s)
                }
            }
            // Listeners receive the list only through this post; run returns nothing.
            mEvent!!.setData(setting)
            mEvent!!.post()

        } else {
            if (mEvent == null) mEvent = UpdatedAddUserFeedData()
            mEvent!!.setData(setting)
            mEvent!!.post()
        }
    }
}
