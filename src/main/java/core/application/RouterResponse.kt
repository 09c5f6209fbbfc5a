/*
 * Reply parsed from native JSON; Router also builds one with code 400 when the reply is null.
 */
package core.application

import kotlinx.serialization.Serializable

@Serializable
data class RouterResponse(val code: Int, val message: String)
