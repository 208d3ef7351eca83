/*
 * Converts Celsius to Fahrenheit and Kelvin; for example, 100 gives 212 and 373.15.
 */
package com.dalsabex.modulelib.util

/**
 * 摄氏温度换算
 */
object TemperatureConverter {

    fun toFahrenheit(celsius: Float): Float = celsius * 9f / 5f + 32f

    fun toKelvin(celsius: Float): Float = celsius + 273.15f
}
