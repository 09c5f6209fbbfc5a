/*
 * Keeps the method name string as a static constant that Java code can also reach.
 */
package core.application

class Methods {

    companion object {
        @JvmStatic
        val GET_HABITS_FOR_TODAY = "get_habits_for_today"
    }
}
