/*
 * Sends a request to native code as a JSON string and parses the JSON reply into a RouterResponse;
 * a null reply becomes a 400 response naming the method.
 */
package core.application

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration

//Usage:
//Router.sendRequest(RouterRequest("habits", "get_habits_for_today", ""))
class Router {
    companion object {

        @JvmStatic
        val json = Json(JsonConfiguration.Stable)

        /**
         * Loads the native library once, when the companion initialises, so it is in place before
         * handle_request runs.
         */
        init {
            System.loadLibrary("habithub")
        }

        /**
         * Implemented in native code through JNI and may return null.
         */
        @JvmStatic
        external fun handle_request(request: String): String?

        @JvmStatic
        fun sendRequest(request: RouterRequest): RouterResponse {
            val string = handle_request(json.stringify(RouterRequest.serializer(), request))
            return if(string != null)
                json.parse(RouterResponse.serializer(), string)
            else
                RouterResponse(400, "Response is null for ${request.method}")
        }
    }
}
