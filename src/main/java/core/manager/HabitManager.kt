/*
 * Sends a GET_HABITS_FOR_TODAY request for the given context through Router and parses the
 * response message as a JSON list of HabitListItem.
 */
package core.manager

import core.application.Methods
import core.application.Router
import core.application.RouterRequest
import core.models.HabitListItem
import kotlinx.serialization.list

class HabitManager {
    companion object {
        @JvmStatic
        suspend fun getHabitsForToday(context: String): List<HabitListItem> {
            val request = RouterRequest(context, Methods.GET_HABITS_FOR_TODAY, "")
            val response = Router.sendRequest(request)
            // Any non-200 code throws, and the response message becomes the error text instead of
            // being parsed.
            if (response.code != 200)
                throw Exception(response.message)
            return Router.json.parse(HabitListItem.serializer().list, response.message)
        }
    }
}
