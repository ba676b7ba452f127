/*
 * Creates the Binder named by the view's pv_binder XML attribute through reflection, calling its
 * public constructor that takes a Context, the PlayerView and the TypedArray. Constructors are
 * cached per thread by resolved class name, so later views that name the same binder skip the
 * lookup. Any failure after the name is resolved is rethrown as a RuntimeException naming the
 * class.
 */
package com.talviren.player.view.utils

import android.content.Context
import android.content.res.TypedArray
import com.talviren.player.view.PlayerView
import com.talviren.player.view.R
import com.talviren.player.view.binder.Binder
import com.talviren.player.view.extension.getClassFullName
import com.talviren.player.view.extension.parseClassFromName
import java.lang.reflect.Constructor
import java.util.HashMap

internal object BinderParser {
    /**
     * Parameter types, in this order, that a Binder subclass must declare in a public constructor
     * to be found by getConstructor.
     */
    private val BINDER_CONSTRUCTOR_PARAMS = arrayOf(
        Context::class.java,
        PlayerView::class.java,
        TypedArray::class.java
    )

    /**
     * When binder is retrieved from XML, its constructor is stored here
     */
    private val sConstructors = ThreadLocal<HashMap<String, Constructor<Binder>>>()

    internal fun parse(
        context: Context,
        playerView: PlayerView,
        attributes: TypedArray?
    ): Binder {
        // A null TypedArray yields a null name, which makes the resolution below fail with the
        // null-name exception.
        val fullBinderClassName = attributes?.getString(R.styleable.PlayerView_pv_binder)
        val className = context.getClassFullName(fullBinderClassName)
            ?: throw RuntimeException("Could not parse Binder class with null or empty name: $fullBinderClassName")

        try {
            // The map is created lazily because a ThreadLocal starts empty on each thread that
            // reads it.
            var constructorsMap = sConstructors.get()
            if (constructorsMap == null) {
                constructorsMap = HashMap()
                sConstructors.set(constructorsMap)
            }
            var constructor: Constructor<Binder>? = constructorsMap[className]
            if (constructor == null) {
                val binderClass = context.parseClassFromName(className) as Class<Binder>
                constructor = binderClass.getConstructor(*BINDER_CONSTRUCTOR_PARAMS)
                    ?: throw RuntimeException("Could not found Binder class constructor $className")
                constructor.isAccessible = true
                constructorsMap[className] = constructor
            }
            // attributes is passed through as is, so a constructor may receive null.
            return constructor.newInstance(context, playerView, attributes)
        } catch (e: Exception) {
            // Wraps lookup, cast and instantiation failures, including exceptions thrown inside
            // the Binder constructor.
            throw RuntimeException("Could not parse Binder subclass $className", e)
        }
    }
}
