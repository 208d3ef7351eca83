/*
 * Holds shared defaults: an account name and the port that activation by IP sends to the SDK.
 */
package hik.common.sight.businesscommon.login

const val DEFAULT_ACCOUNT = "admin"
const val DEFAULT_PORT_IP_DOMAIN = 8000
