/*
 * Receives each LogChain before Logger writes it, and may set its cancel flag.
 */
package app.log

interface LogChainListener {
  fun onLogChain(chain: LogChain)
}
