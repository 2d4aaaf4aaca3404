/*
 * Success holds a value and Fail holds an exception; Fail fits any T.
 */
package io.adjoe.programmatic.domain

sealed class AdjoeResults<out T> {
    class Success<out T>(val result: T) : AdjoeResults<T>()
    class Fail(val exception: Exception) : AdjoeResults<Nothing>()
}
