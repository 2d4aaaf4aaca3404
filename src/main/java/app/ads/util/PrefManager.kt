/*
 * Persists values as strings in private preferences named app_ads, so a saved 7 reads back from
 * all() as "7".
 */
package app.ads.util

import android.content.Context

internal class PrefManager(context: Context) {
    private val prefs = context.getSharedPreferences("app_ads", Context.MODE_PRIVATE)

    fun save(key: String, value: Any) {
        prefs.edit().putString(key, value.toString()).apply()
    }

    fun all(): Map<String, String> = prefs.all.mapValues { it.value.toString() }
}
