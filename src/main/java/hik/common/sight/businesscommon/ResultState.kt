/*
 * Names the state of an operation's result: succeeded, failed or still loading.
 */
package hik.common.sight.businesscommon

enum class ResultState {
    SUCCESS,
    ERROR,
    LOADING
}
