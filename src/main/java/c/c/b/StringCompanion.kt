/*
 * Declares an empty singleton object that has no members or state.
 */
package c.c.b

object f_2
