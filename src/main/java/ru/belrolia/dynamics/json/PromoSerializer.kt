/*
 * Fixes droidparts' JSONSerializer to the Promo type, built from the given Context.
 */
package ru.belrolia.dynamics.json

import android.content.Context
import org.droidparts.persist.serializer.JSONSerializer
import ru.belrolia.dynamics.model.Promo

class PromoSerializer(ctx: Context) : JSONSerializer<Promo>(Promo::class.java, ctx)
