/*
 * Request serialized to JSON for native code, with context, method name and data as strings.
 */
package core.application

import kotlinx.serialization.Serializable

@Serializable
data class RouterRequest(val context: String, val method: String, val data: String)
