/*
 * Launches an activity from the application context, using settings gathered by the nested
 * builder. The builder holds either a target class or an action string, plus ORed intent flags and
 * three lists of keyed extras. build() hands these to the private constructor, and run() turns
 * them into an Intent and calls startActivity. Android requires FLAG_ACTIVITY_NEW_TASK when
 * starting an activity from a non-Activity context, so callers normally add it through addFlag.
 */
package ru.belrolia.dynamics.runnable

import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import java.io.Serializable
import ru.belrolia.dynamics.MyApplication

class StarterActivity : Runnable {

    private var mTypeParameterClass: Class<*>? = null
    private var mAction: String? = null
    private var mFlag: Int = 0
    private var mStringExtras: ArrayList<Pair<String, String>>? = null
    private var mBooleanExtras: ArrayList<Pair<String, Boolean>>? = null
    private var mSerializableExtras: ArrayList<Pair<String, Serializable>>? = null

    private constructor()

    /**
     * The extra lists are shared with the builder, not copied, so anything added to the builder
     * after build() also shows up here.
     */
    private constructor(builder: StarterActivityBuilder) {
        mTypeParameterClass = builder.mTypeParameterClass
        mAction = builder.mAction
        mFlag = builder.mFlag
        mStringExtras = builder.mStringExtras
        mBooleanExtras = builder.mBooleanExtras
        mSerializableExtras = builder.mSerializableExtras
    }

    override fun run() {
        // An explicit target class wins over an action; if the class is null and the action is
        // empty, run throws IllegalArgumentException.
        val intent: Intent = if (mTypeParameterClass != null) {
            Intent(MyApplication.instance, mTypeParameterClass)
        } else if (!TextUtils.isEmpty(mAction)) {
            Intent(mAction)
        } else throw IllegalArgumentException("Unknown parameter of intent")

        // Zero means no flags were added; otherwise this replaces the intent's flags with the
        // combined value.
        if (mFlag != 0)
            intent.flags = mFlag

        if (mStringExtras != null) {
            for (pair in mStringExtras!!) {
                if (pair != null)
                    intent.putExtra(pair.first, pair.second)

            }
        }

        if (mBooleanExtras != null) {
            for (pair in mBooleanExtras!!) {
                if (pair != null)
                    intent.putExtra(pair.first, pair.second)

            }
        }

        if (mSerializableExtras != null) {
            for (pair in mSerializableExtras!!) {
                if (pair != null)
                    intent.putExtra(pair.first, pair.second)

            }
        }

        // This runs in the application context, so the intent needs FLAG_ACTIVITY_NEW_TASK,
        // supplied through addFlag.
        MyApplication.instance!!.startActivity(intent)
    }

    class StarterActivityBuilder {

        var mTypeParameterClass: Class<*>? = null
        var mAction: String? = null
        var mFlag: Int = 0
        var mStringExtras: ArrayList<Pair<String, String>>? = null
        var mBooleanExtras: ArrayList<Pair<String, Boolean>>? = null
        var mSerializableExtras: ArrayList<Pair<String, Serializable>>? = null

        /**
         * Each constructor sets only one launch target and leaves the other null.
         */
        constructor(pTypeParameterClass: Class<*>?) {
            this.mTypeParameterClass = pTypeParameterClass
        }

        constructor(pAction: String?) {
            this.mAction = pAction
        }

        /**
         * Flags accumulate with bitwise OR: addFlag(0x10000000) followed by addFlag(0x00008000)
         * leaves mFlag at 0x10008000.
         */
        fun addFlag(flags: Int): StarterActivityBuilder {
            mFlag = if (mFlag != 0) {
                mFlag or flags
            } else {
                flags
            }

            return this
        }

        fun addStringExtra(key: String, value: String): StarterActivityBuilder {
            // A pair with an empty key or an empty value is dropped without notice;
            // addStringExtra("id", "") adds nothing.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                return this

            // Each list is created only when its first extra arrives, so run can skip lists that
            // are still null.
            if (mStringExtras == null) {
                mStringExtras = ArrayList()
            }

            val pair = Pair(key, value)
            mStringExtras!!.add(pair)

            return this
        }

        fun addBooleanExtra(key: String, value: Boolean): StarterActivityBuilder {
            // Boolean extras are checked only for an empty key, since a Boolean value cannot be
            // empty.
            if (TextUtils.isEmpty(key))
                return this

            if (mBooleanExtras == null) {
                mBooleanExtras = ArrayList()
            }

            val pair = Pair(key, value)
            mBooleanExtras!!.add(pair)

            return this
        }

        fun addSerializableExtra(key: String, value: Serializable): StarterActivityBuilder {
            // Only the key is checked here; the value is stored as given.
            if (TextUtils.isEmpty(key))
                return this

            if (mSerializableExtras == null) {
                mSerializableExtras = ArrayList()
            }

            val pair = Pair(key, value)
            mSerializableExtras!!.add(pair)

            return this
        }

        /**
         * Every call creates a new StarterActivity, but all of them share this builder's lists.
         */
        fun build(): StarterActivity {
            return StarterActivity(this)
        }
    }
}
