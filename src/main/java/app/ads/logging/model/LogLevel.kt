/*
 * The two levels that AdjoeLogger maps onto Log.w and Log.e.
 */
package app.ads.logging.model

internal enum class LogLevel { WARNING, ERROR }
