/*
 * Reads the round length in seconds from private shared preferences named settings.
 */
package settings

import android.content.Context

object GameSettings {
    /** The round's length in seconds, 60 when unset. */
    fun getGameDuration(context: Context): Int =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("game_duration", 60)
}
