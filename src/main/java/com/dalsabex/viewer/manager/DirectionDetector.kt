/*
 * Reads the orientation sensor, keeps the latest azimuth, pitch and roll in fields, and passes
 * each reading to callback. getDisplayAngle turns the stored pitch or roll into a display angle
 * for a given screen rotation. Readings flow only between startListening and stopListening. When
 * observeLifecycle is true, the owner's lifecycle makes these calls on resume and pause; otherwise
 * the caller must make them.
 */
package com.dalsabex.viewer.manager

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DirectionDetector constructor(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    observeLifecycle: Boolean
) {

    // 采样频率，帧率
    private val sampleRate = 30

    // 航向角、方位角（指向角度、指向）
    private var azimuth = 0.0f

    // 前后方向的倾斜角度，也就是点头或低头的角度（俯仰、俯仰角）
    private var pitch = 0.0f

    // 左右方向的倾斜角度，也就是侧身的角度（翻滚）
    private var roll = 0.0f

    /**
     * Invoked from the sensor listener on every reading, with the values in degrees as delivered;
     * while null, readings are only stored.
     */
    var callback: ((azimuth: Float, pitch: Float, roll: Float) -> Unit)? = null

    companion object {
        /**
         * Scans every sensor the device reports and returns true as soon as one has the
         * orientation type, false if none does.
         */
        fun hasOrientationSensor(context: Context): Boolean {
            val sensorManager = context.getSystemService(SensorManager::class.java)
            val allSensors = sensorManager.getSensorList(Sensor.TYPE_ALL)
            for (item in allSensors) {
                if (item.type == Sensor.TYPE_ORIENTATION) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Attached only by the last init block; it pairs startListening with resume and stopListening
     * with pause, so no readings arrive while the owner is paused.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            sensorManager = context.getSystemService(SensorManager::class.java)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            startListening()
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            stopListening()
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }


    }

    private var sensorManager: SensorManager

    // 方向传感器
    private val sensor: Sensor

    private val history = mutableListOf<Float>()

    init {
        sensorManager = context.getSystemService(SensorManager::class.java)
        // 获取方向传感器
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
    }

    fun startListening() {
        sensorManager.registerListener(
            sensorListener,
            sensor,
            SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * Detaches the listener from every sensor it was registered for.
     */
    fun stopListening() {
        sensorManager.unregisterListener(sensorListener)
    }

    // 根据屏幕旋转角度（0、90、180、270）计算显示角度
    fun getDisplayAngle(rotation: Int): Float {
        // Rotation is in degrees, so 1, 2 or 3 fall to the else branch and give 0. For 0, pitch
        // 100 gives -190, which wraps to 170, and pitch -90 gives 0.
        val angle = when (rotation) {
            0 -> {
                val result = -(pitch + 90)
                if (result < -180f) {
                    360f + result
                } else {
                    result
                }
            }
            // Only the size of roll counts, so tilting either way gives the same angle; roll -30
            // gives -60.
            90 -> {
                Math.abs(roll) - 90f
            }
            // Mirrors the 0 case: pitch -100 gives -190, which wraps to 170, and pitch 90 gives 0.
            180 -> {
                val result = pitch - 90f
                if (result < -180f) {
                    360f + result
                } else {
                    result
                }
            }
            270 -> {
                Math.abs(roll) - 90f
            }
            else -> {
                0f
            }
        }
        return angle
    }

    private val sensorListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            "accuracy: $accuracy"
        }

        // values[0] to values[2] arrive as azimuth, pitch and roll; the fields are set before the
        // callback, so a getDisplayAngle call made inside it sees the new reading.
        override fun onSensorChanged(event: SensorEvent) {
            // 更新方位角、俯仰角以及翻滚角
            azimuth = event.values[0]
            pitch = event.values[1]
            roll = event.values[2]

            callback?.invoke(azimuth, pitch, roll)
        }
    }

    /**
     * Placed after sensorListener is set because addObserver brings the observer up to the owner's
     * current state at once; with an already resumed owner, onResume calls startListening, which
     * needs the listener to exist.
     */
    init {
        if (observeLifecycle) {
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        }
    }
}
