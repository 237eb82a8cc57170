/*
 * Turns accelerometer readings into shake callbacks. The constructor looks up the sensor service
 * and registers right away, so shakes are detected as soon as the object exists. Each accepted
 * event is compared with the previous sample, and OnShakeListener hears of it when the rate of
 * change reaches the threshold. lastX/Y/Z and lastUpdateTime carry that state from one event to
 * the next; stop unregisters and start registers again.
 */
package com.telravik.shop.activity.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：创建后即监听加速度传感器，两次采样间的速度超过阈值时回调 onShake。
 */
public class ShakeListener implements SensorEventListener {

    /** 速度阈值，越大越难触发 */
    private static final int SPEED_SHRESHOLD = 3000;
    /** 两次采样的最小间隔（毫秒） */
    private static final int UPTATE_INTERVAL_TIME = 70;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void start() {
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Events within 70 ms of the last accepted one are dropped without touching the stored
        // sample, so every delta spans at least 70 ms. The first event sees lastUpdateTime 0, so
        // timeInterval is the whole epoch time and speed comes out near zero, which keeps the
        // zero-initialised lastX/Y/Z from firing a shake.
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // Example: a total change of 30 over 100 ms gives 30 / 100 * 10000 = 3000, just enough to
        // fire; the same change over 200 ms gives 1500.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
