/*
 * Alarm modes, each tied to an Int code from 0 to 5 through value.
 */
package hik.common.sight.businesscommon.entry

enum class AlarmType(val value: Int)
{
    OLMT_ALARM_CLOSE(0),
    OLMT_ABOVE_ALARM(1),
    OLMT_BELOW_ALARM(2),
    OLMT_INTERVAL_ALARM(3),
    OLMT_CONDENSATION_ALARM(4),
    OLMT_INSULATION_ALARM(5);
}
