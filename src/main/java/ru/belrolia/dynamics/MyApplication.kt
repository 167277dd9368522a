package ru.belrolia.dynamics

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication

import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONException
import org.json.JSONObject

import ru.belrolia.dynamics.onesignal.setPlayerId
import ru.belrolia.dynamics.util.cleanDocCache

/**
 * Application entry point: sets up push notifications, keeps a global instance and context, and
 * provides a shared worker pool.
 */
class MyApplication : MultiDexApplication() {

    val uiHandler = Handler(Looper.getMainLooper())
    private var mThreadPoolExecutor: ThreadPoolExecutor? = null

    /**
     * An [Executor] that can be used to execute tasks in parallel.
     */
    val threadPoolExecutor: ThreadPoolExecutor?
        get() {
            // A shut down or terminated pool is replaced on next access, so callers always get a
            // pool that accepts tasks.
            if (mThreadPoolExecutor == null || mThreadPoolExecutor!!.isShutdown || mThreadPoolExecutor!!.isTerminated) {
                initThreadPoolExecutor()
            }
            return mThreadPoolExecutor
        }

    private fun initThreadPoolExecutor() {
        // The queue holds up to 512 tasks; threads beyond the core count are only started once it
        // is full, and further tasks are rejected.
        mThreadPoolExecutor = ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                sPoolWorkQueue, sThreadFactory)
    }

    override fun onCreate() {
        // Push setup runs before super.onCreate and before instance and mContext are set, so it
        // must not rely on them.
        initOneSignal()
        super.onCreate()
        instance = this
        mContext = applicationContext

        // clean document cache on start
        cleanDocCache()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    private fun initOneSignal() {
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")

        val app = this
        // A tapped notification opens EnterActivity in a fresh task, passing its extra data plus
        // the title as a JSON string under "article".
        OneSignal.setNotificationOpenedHandler(object : OneSignal.OSNotificationOpenedHandler {
            override fun notificationOpened(notification: OSNotificationOpenedResult) {
                var data = notification.notification.additionalData
                val title = notification.notification.title

                if (data != null) {
                    try {
                        data.put("title", title)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    // With no extra data an empty JSON object is sent, so the title is not
                    // included in that case.
                    data = JSONObject()
                }

                val dataJson = data.toString()

                // open the app with the article data
                val intent = Intent(app.getApplicationContext(), EnterActivity::class.java)
                intent.putExtra("article", dataJson)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                app.getApplicationContext().startActivity(intent)
            }
        })
        // The device's push id, once OneSignal reports it, is stored and cached for the requests.
        OneSignal.addSubscriptionObserver { changes -> changes.to.userId?.let { setPlayerId(it) } }
    }

    companion object {

        @JvmField var instance: MyApplication? = null
        private val TAG = "MyApplication"

        /**
         * Sets the amount of time an idle thread will wait for a task before terminating.
         */
        private const val KEEP_ALIVE = 10L

        /**
         * Number of available processors.
         */
        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()

        /**
         * Core thread pool size: available cores plus one.
         */
        private val CORE_POOL_SIZE = CPU_COUNT + 1

        /**
         * Sets the maximum thread pool size to a generous number of cores.
         */
        private val MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 2

        /**
         * Work queue for the thread pool.
         */
        private val sPoolWorkQueue = LinkedBlockingQueue<Runnable>(512)
        /**
         * Threads are named "AsyncTask #1", "AsyncTask #2" and so on, counted across all pools
         * this factory serves.
         */
        private val sThreadFactory = object : ThreadFactory {
            private val mCount = AtomicInteger(1)

            override fun newThread(r: Runnable): Thread {
                return Thread(r, "AsyncTask #" + mCount.andIncrement)
            }
        }
        @JvmField var mContext: Context? = null
    }
}
