/*
 * Describes a reflected member through its parameter types and return type. It also lets callers
 * check the size of an argument array against MemberArity before call.
 */
package app.reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * Invokes a reflected [Member] with an array of arguments.
 */
interface MemberCallable<out M : Member> {

    val member: M

    val parameterTypes: List<Type>

    val returnType: Type

    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?

    fun checkArgumentCount(args: Array<out Any?>) {
        // When the counts differ, for example 2 expected and 3 given, require throws
        // IllegalArgumentException with both numbers in the message.
        require(MemberArity(this) == args.size) {
            "Callable expects ${MemberArity(this)} arguments, but ${args.size} were provided."
        }
    }
}
