/*
 * Static logging helpers that forward to Timber, so what gets written depends entirely on the
 * trees planted; before any plant call, nothing is logged. Most entry points are aliases. debug,
 * log and logMessage write at debug level, and info and i at info level. warn and w write at
 * warning level. error, e, exception, logError, logException and logThrowable write at error
 * level, taking either a format string with args or a throwable with an optional message.
 */
package logging

import timber.log.Timber

/**
 * The app's one logger, imported as logging.Logger, log.Logger, app.logging.Logger and df.Logger:
 * a thin front over Timber, whose trees do the writing.
 */
object Logger {

    /** For callers written against an instance (Logger.instance.info(...)). */
    @JvmStatic
    val instance: Logger get() = this

    /**
     * An open subclass of Timber's debug tree, which takes its tag from the calling class.
     */
    open class Tree : Timber.DebugTree()

    /** For callers written against the planted trees (Logger.tree.e(...)). */
    @JvmStatic
    val tree: Timber.Tree get() = Timber.asTree()

    @JvmStatic
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    /**
     * The tag set here applies only to the next log call made through Timber.
     */
    @JvmStatic
    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun logMessage(message: String) = Timber.d(message)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun w(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(t: Throwable?, message: String? = null) = Timber.e(t, message)

    @JvmStatic
    fun e(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun e(t: Throwable?, message: String? = null) = Timber.e(t, message)

    @JvmStatic
    fun exception(t: Throwable?, message: String? = null) = Timber.e(t, message)

    @JvmStatic
    fun logError(t: Throwable?, message: String? = null) = Timber.e(t, message)

    @JvmStatic
    fun logException(t: Throwable?, message: String? = null) = Timber.e(t, message)

    @JvmStatic
    fun logThrowable(t: Throwable?) = Timber.e(t)
}
