/*
 * Picks a ReflectionFactory once, on first access: the full reflection implementation when it
 * loads and casts, otherwise a plain ReflectionFactory. The chosen factory also renders lambdas to
 * strings.
 */
package c.c.b

import kotlin.jvm.internal.Lambda

/**
 * Holds the reflection factory, falling back to a plain one when full reflection is missing.
 */
object d_2 {
    @JvmField
    val factory: ReflectionFactory =
            try {
                // Any of the four caught failures, such as the class being absent, falls back to
                // the plain factory.
                Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactory
            }
            catch (e: ClassCastException) {
                ReflectionFactory()
            }
            catch (e: ClassNotFoundException) {
                ReflectionFactory()
            }
            catch (e: InstantiationException) {
                ReflectionFactory()
            }
            catch (e: IllegalAccessException) {
                ReflectionFactory()
            }

    @JvmField
    val xcb: Array<c.e.b_2<*>> = emptyArray()

    @SinceKotlin("1.1")
    @JvmStatic
    fun a(lambda: Lambda<*>): String {
        return factory.renderLambda(lambda)
    }
}
