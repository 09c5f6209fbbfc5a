/*
 * Serializable habit entry that HabitManager decodes from the router's JSON response.
 */
package core.models

import kotlinx.serialization.Serializable

@Serializable
data class HabitListItem(
    val habitID: String,
    val title: String,
    val currentStreak: Int,
    val longestStreak: Int
)
