/*
 * Exposes the Main and IO dispatchers as properties for Kotlin and as getters for Java.
 */
package admin.draveren.me.rw_operator.utils

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Without the JvmName this getter would be getUI and clash with the getUI function below.
 */
@get:JvmName("uiContext")
val UI: CoroutineContext
    get() = Dispatchers.Main

@get:JvmName("ioContext")
val IO: CoroutineContext
    get() = Dispatchers.IO

fun getUI(): CoroutineContext = UI

fun getIO(): CoroutineContext = IO
