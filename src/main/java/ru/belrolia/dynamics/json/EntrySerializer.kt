/*
 * Fixes droidparts' JSONSerializer to the Article type, built from the given Context.
 */
package ru.belrolia.dynamics.json

import android.content.Context
import org.droidparts.persist.serializer.JSONSerializer
import ru.belrolia.dynamics.model.Article

class EntrySerializer(ctx: Context) : JSONSerializer<Article>(Article::class.java, ctx)
