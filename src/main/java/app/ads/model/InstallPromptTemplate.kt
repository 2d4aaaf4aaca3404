/*
 * A data class, so equality and toString compare and print all three fields.
 */
package app.ads.model

internal data class InstallPromptTemplate(val templateUrl: String, val path: String, val params: String)
