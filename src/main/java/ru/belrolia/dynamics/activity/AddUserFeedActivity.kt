/*
 * Screen where the user types a query and a name, switches feeds on or off in a list, and sends
 * the result. Event handlers marked with ReceiveEvents fill the list, apply row changes and switch
 * the save button on or off. The isShowSaveButton flag picks which of two menu resources is
 * inflated, and each change to it rebuilds the menu. Saving passes the trimmed query, the name and
 * the adapter's data to SendAddUserFeeds, and the SendAddUserFeedResult handler decides whether
 * the screen closes.
 */
package ru.belrolia.dynamics.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.droidparts.annotation.bus.ReceiveEvents
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.adapter.AddUserFeedAdapter
import ru.belrolia.dynamics.events.ChangedFeedAddUserFeed
import ru.belrolia.dynamics.events.CloseAddUserFeedActivity
import ru.belrolia.dynamics.events.SelectAddUserFeed
import ru.belrolia.dynamics.events.SendAddUserFeedResult
import ru.belrolia.dynamics.events.ShowHideSendButtonAddUserFeed
import ru.belrolia.dynamics.events.UpdatedAddUserFeedData
import ru.belrolia.dynamics.listener.NavigationOnClickListener
import ru.belrolia.dynamics.listener.QueryAddUserFeedTextWatcher
import ru.belrolia.dynamics.runnable.PrepareAddFeedDataList
import ru.belrolia.dynamics.runnable.SendAddUserFeeds
import ru.belrolia.dynamics.util.LocaleHelper
import java.util.Locale

class AddUserFeedActivity : BaseActivity() {

    companion object {
        private val TAG = "AddUserFeedActivity";
    }

    private var mToolbar: Toolbar? = null;
    private var mList: RecyclerView? = null;
    private var mAdapter: AddUserFeedAdapter? = null;

    private var mQueryEditText: EditText? = null;
    private var mNameEditText: EditText? = null;

    /**
     * Starts false, so the disabled save item shows until a ShowHideSendButtonAddUserFeed event
     * with isShow true arrives while the query is non-blank and the adapter reports an enabled
     * feed.
     */
    private var isShowSaveButton = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_user_feed)

        // The same language value later picks the text gravity of both input fields.
        val language = LocaleHelper.getLanguage(this);
        LocaleHelper.setLocale(this, language);

        mToolbar = findViewById(R.id.toolbar) as Toolbar
        mToolbar!!.setTitle(R.string.create_feed_title);
        setSupportActionBar(mToolbar);
        val actionBar = supportActionBar;
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //Add back button to top toolbal
            actionBar.setDisplayShowHomeEnabled(true);//Put up the  icon of back button to top toolbal
        }
        // The listener is given the CloseAddUserFeedActivity class, and that event's handler below
        // finishes this screen.
        mToolbar!!.setNavigationOnClickListener(NavigationOnClickListener(CloseAddUserFeedActivity::class.java));
        mToolbar!!.setTitleTextColor(Color.WHITE);

        mList = findViewById(R.id.content_add_user_feed_list);
        mList!!.setHasFixedSize(true);
        var layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mList!!.setLayoutManager(layoutManager);

        // The adapter's data is what startCreateUserFeed sends, and the adapter answers
        // hasEnabledFeed for the save-button checks.
        mAdapter = AddUserFeedAdapter(this);
        mList!!.setAdapter(mAdapter);

        mQueryEditText = findViewById(R.id.content_add_user_feed_query_edit_text);
        mQueryEditText!!.addTextChangedListener(QueryAddUserFeedTextWatcher());

        mNameEditText = findViewById(R.id.content_add_user_feed_name_edit_text);

        // Any language string that contains "ar" after lowercasing aligns both fields to END,
        // while null or any other value aligns them to START.
        if(language != null && language.lowercase(Locale.ROOT).contains("ar")) {
            mQueryEditText!!.gravity = Gravity.END;
            mNameEditText!!.gravity = Gravity.END;
        } else {
            mQueryEditText!!.gravity = Gravity.START;
            mNameEditText!!.gravity = Gravity.START;
        }

        // In this class the rows reach the adapter through the UpdatedAddUserFeedData handler.
        PrepareAddFeedDataList().exec();
    }

    /**
     * Back is handled on key-up by finishing directly, and returning true skips the default
     * handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    override fun onPause() {
        super.onPause();
    }

    override fun onDestroy() {
        super.onDestroy();
    }

    override fun onResume() {
        super.onResume();
    }

    /**
     * Runs again after every invalidateOptionsMenu call from enableSaveButton or
     * disableSaveButton, so the inflated resource always follows isShowSaveButton.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // если нужно включить меню
        if(isShowSaveButton) {
            // Inflate the menu; this adds items to the action bar if it is present.
            menuInflater.inflate(R.menu.menu_item_add_user_feeds_save_button, menu);
        } else {
            menuInflater.inflate(R.menu.menu_item_add_user_feeds_disabled_save_button, menu);
        }
        return true;
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_action_toolbar_add_user_feeds_save -> {
                startCreateUserFeed();
                true
            }
            // The disabled item stays tappable and explains why saving is blocked.
            R.id.menu_action_toolbar_add_user_feeds_disabled_save -> {
                checkAndShowToast();
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun startCreateUserFeed() {
        // The predicate strips leading and trailing characters with codes up to the space
        // character, so "  news " becomes "news".
        val query = mQueryEditText!!.text.toString().trim { it <= ' ' };
        val name = mNameEditText!!.text.toString().trim { it <= ' ' };

        // The outcome comes back as a SendAddUserFeedResult event.
        SendAddUserFeeds(query, name, mAdapter!!.data).exec();
    }

    private fun checkAndShowToast() {
        var query = mQueryEditText!!.text.toString().trim { it <= ' ' };

        // The query is checked first, so with a blank query and no enabled feed only the query
        // toast appears, and with both conditions met no toast is shown.
        if(TextUtils.isEmpty(query)) {
            Toast.makeText(this, R.string.content_add_user_feed_disabled_save_button_check_query, Toast.LENGTH_LONG).show();
        }
        else if(!mAdapter!!.hasEnabledFeed()) {
            Toast.makeText(this, R.string.content_add_user_feed_disabled_save_button_check_feeds, Toast.LENGTH_LONG).show();
        }
    }

    @ReceiveEvents(name = ["CloseAddUserFeedActivity"])
    fun onEventMainThread(mEvent: CloseAddUserFeedActivity?) {
        finish();
    }

    @ReceiveEvents(name = ["SendAddUserFeedResult"])
    fun onEventMainThread(mEvent: SendAddUserFeedResult) {
        // States 0 and 1 close the screen. Any other state with a non-empty message shows that
        // message and keeps the screen open. Any other state with a null or empty message also
        // closes it.
        if(mEvent.state == 0 || mEvent.state == 1) {
            finish();
        }
        else {
            if(!TextUtils.isEmpty(mEvent.errorMessage)) {
                Toast.makeText(this, mEvent.errorMessage, Toast.LENGTH_LONG).show();
            }
            else {
                finish();
            }
        }
    }

    @ReceiveEvents(name = ["ShowHideSendButtonAddUserFeed"])
    fun onEventMainThread(mEvent: ShowHideSendButtonAddUserFeed) {
        // true, если кнопку сохранения нужно выключить
        var needShowOrHideSendButton = false;
        if(mEvent.isShow) {
            // A true flag here means the button must be disabled. For example, isShow true with a
            // query of "   " trims to "", so the flag becomes true and disableSaveButton runs.
            var query = mQueryEditText?.text.toString().trim { it <= ' ' };

            if(TextUtils.isEmpty(query)) {
                needShowOrHideSendButton = true;
            }

            // A null adapter makes this comparison false, so a missing adapter does not disable
            // the button by itself.
            if(mAdapter?.hasEnabledFeed() == false) {
                needShowOrHideSendButton = true;
            }
        }

        // An isShow of false always disables the button, whatever the inputs hold.
        if(!mEvent.isShow) {
            needShowOrHideSendButton = true;
        }

        if(!needShowOrHideSendButton) {
            enableSaveButton();
        }
        else {
            disableSaveButton();
        }
    }

    private fun disableSaveButton() {
        // Returning early when the state already matches avoids rebuilding the menu for nothing.
        if(!isShowSaveButton) {
            return;
        }

        isShowSaveButton = false;
        invalidateOptionsMenu();
    }

    private fun enableSaveButton() {
        if(isShowSaveButton) {
            return;
        }

        isShowSaveButton = true;
        invalidateOptionsMenu();
    }

    @ReceiveEvents(name = ["UpdatedAddUserFeedData"])
    fun onEventMainThread(mEvent: UpdatedAddUserFeedData) {
        var data = mEvent.data;
        // This is the path by which the adapter receives the list prepared in onCreate.
        mAdapter?.setData(data);
    }

    @ReceiveEvents(name = ["SelectAddUserFeed"])
    fun onEventMainThread(mEvent: SelectAddUserFeed) {
        mAdapter?.selectedWhat(mEvent.id);
    }

    @ReceiveEvents(name = ["ChangedFeedAddUserFeed"])
    fun onEventMainThread(mEvent: ChangedFeedAddUserFeed) {
        // Any exception from reading the event or changing the adapter is printed and not
        // rethrown.
        try {
            var id = mEvent.id;
            var sid = mEvent.sid;
            var isSwitchedStateOn = mEvent.isSwitchedStateOn;
            mAdapter?.changedFeed(id, sid, isSwitchedStateOn);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }
}
