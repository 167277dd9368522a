package ru.belrolia.dynamics

import android.app.Activity
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belrolia.dynamics.AppDriver.launch
import ru.belrolia.dynamics.AppDriver.next
import ru.belrolia.dynamics.AppDriver.texts
import ru.belrolia.dynamics.AppDriver.waitUntil

/**
 * The start, not a test: the host's part. Robolectric creates MyApplication from the manifest and
 * launches EnterActivity; the app then runs its own flow against the news server stand-in, and each
 * screen it reaches is printed until the news list shows articles.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity).forEach { println("   $it") }
    }

    @Test
    fun start() {
        // The server has to be running before launch, because EnterActivity starts its flow as
        // soon as it is created.
        AppDriver.server()
        val enter = launch(EnterActivity::class.java)
        show(enter)
        // First launch: the language screen; pick English and continue, as a person would.
        val lang = next(enter)
        show(lang)
        lang.findViewById<RadioButton>(R.id.en).performClick()
        lang.findViewById<android.view.View>(R.id.enter_button).performClick()
        // Robolectric does not deliver the language screen's result by itself. It is passed back
        // to EnterActivity by hand so that EnterActivity goes on to the next screen.
        org.robolectric.Shadows.shadowOf(enter).receiveResult(
            org.robolectric.Shadows.shadowOf(enter).nextStartedActivityForResult.intent,
            org.robolectric.Shadows.shadowOf(lang).resultCode,
            org.robolectric.Shadows.shadowOf(lang).resultIntent
        )
        var screen: Activity = next(enter)
        show(screen)
        // The privacy screen comes only while the policy is not yet agreed. Otherwise the next
        // screen already holds the news list.
        if (screen is PrivacyActivity) {
            screen.findViewById<android.view.View>(R.id.privacy_accept_button).performClick()
            screen = next(screen)
        }
        val list = screen.findViewById<RecyclerView>(R.id.list_recycler_view)
        // Waits for more than one item in the adapter, not merely a non-empty one.
        waitUntil { list != null && (list.adapter?.itemCount ?: 0) > 1 }
        show(screen)
    }
}
