/*
 * A companion resource whose JSON form leaves out url, type or localPath when it is null, because
 * JSONObject.put drops null values.
 */
package app.ads.player.vast.model

import org.json.JSONObject

internal class VastCompanion(val url: String?, val type: String?) {
    var localPath: String? = null

    fun serialize(): String = JSONObject().put("url", url).put("type", type).put("localPath", localPath).toString()
}
