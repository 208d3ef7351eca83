/*
 * Outcome states emitted by the repository's Flow<LoadStatus> operations.
 */
package hik.common.sight.businesscommon.wildcover.model

enum class LoadStatus {
    SUCCESS,
    ERROR,
    LOADING
}
