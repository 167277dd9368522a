package ru.belrolia.dynamics.db

import android.content.Context
import org.droidparts.AbstractDependencyProvider
import org.droidparts.persist.sql.AbstractDBOpenHelper

/**
 * The DroidParts dependency provider, for the manifest meta-data
 * "droidparts_dependency_provider". DroidParts creates it with the application context and asks
 * it for the database helper on every database access, so one helper is kept.
 */
class DependencyProvider(ctx: Context) : AbstractDependencyProvider(ctx) {

    /**
     * The lazy delegate is synchronized by default, so concurrent first calls still create a
     * single helper.
     */
    private val dbOpenHelper: DBOpenHelper by lazy { DBOpenHelper(context) }

    override fun getDBOpenHelper(): AbstractDBOpenHelper = dbOpenHelper
}
