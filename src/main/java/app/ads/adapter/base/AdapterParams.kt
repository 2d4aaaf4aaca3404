/*
 * An empty parameter type that loadCache accepts; it carries no data.
 */
package app.ads.adapter.base

internal class AdapterParams
