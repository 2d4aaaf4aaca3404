// Stand-in for the ad API's OpenRTB bid extension, which no registry serves.
package io.adjoe.programmatic.api.third_party.iab.openrtb.v2

data class AdjoeExt(val install_prompt: InstallPrompt? = null) {
    data class InstallPrompt(val template_url: String, val params: String? = null)
}
