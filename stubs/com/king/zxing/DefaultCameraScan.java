// Stand-in for ZXingLite's DefaultCameraScan (com.github.jenly1314:zxing-lite): takes the camera stand-in's frames, decodes them with its analyzer and reports a code once on the main thread.
package com.king.zxing;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.king.zxing.analyze.Analyzer;

public class DefaultCameraScan extends CameraScan implements ScanCamera.FrameListener {
    private final Fragment mFragment;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Analyzer mAnalyzer;
    private OnScanResultCallback mOnScanResultCallback;
    private volatile boolean isAnalyze = true;
    /** Set once a code is found; analysis waits until setAnalyzeImage(true) asks again. */
    private volatile boolean isAnalyzeResult;
    private boolean isPlayBeep;

    public DefaultCameraScan(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public CameraScan setAnalyzeImage(boolean analyze) {
        isAnalyze = analyze;
        if (analyze) isAnalyzeResult = false;
        return this;
    }

    @Override
    public CameraScan setAnalyzer(Analyzer analyzer) {
        mAnalyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan setPlayBeep(boolean playBeep) {
        // Only stored: a result never plays a sound here, unlike ZXingLite, whose beep manager
        // plays one when this is on.
        isPlayBeep = playBeep;
        return this;
    }

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    @Override
    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        mOnScanResultCallback = callback;
        return this;
    }

    @Override
    public void startCamera() {
        // Only registers this scan as ScanCamera's frame receiver; no camera or preview is bound,
        // unlike ZXingLite, which binds CameraX to the fragment's lifecycle.
        ScanCamera.open(this);
    }

    @Override
    public void release() {
        ScanCamera.close(this);
    }

    @Override
    public void onFrame(byte[] luminance, int width, int height) {
        if (!isAnalyze || isAnalyzeResult || mAnalyzer == null) return;
        Result result = mAnalyzer.analyze(luminance, width, height);
        if (result == null) return;
        isAnalyzeResult = true;
        mMainHandler.post(() -> {
            if (mFragment.isAdded() && mOnScanResultCallback != null) mOnScanResultCallback.onScanResultCallback(result);
        });
    }
}
