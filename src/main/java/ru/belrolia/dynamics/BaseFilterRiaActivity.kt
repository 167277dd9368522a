/*
 * An abstract activity base whose subclasses must supply a filter bundle and an insertion flag.
 */
package ru.belrolia.dynamics

import android.os.Bundle

abstract class BaseFilterRiaActivity : BaseRiaActivity() {

    abstract val filterBundle: Bundle?

    abstract fun isInsertionEnabled(): Boolean

}
