// Stand-in for ZXingLite's CaptureFragment (com.github.jenly1314:zxing-lite; its CameraX view is served only in versions it can't run with here): a fragment that shows its layout and scans the frames the camera stand-in hands on.
package com.king.zxing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;

public class CaptureFragment extends Fragment implements CameraScan.OnScanResultCallback {
    private View mRootView;
    private CameraScan mCameraScan;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initUI();
        return mRootView;
    }

    /** Sets up the scan and starts the camera. */
    public void initUI() {
        initCameraScan();
        startCamera();
    }

    /** Creates the scan; subclasses configure it after calling this. */
    public void initCameraScan() {
        mCameraScan = new DefaultCameraScan(this);
        mCameraScan.setOnScanResultCallback(this);
    }

    /** Starts the camera when the app may use it. */
    public void startCamera() {
        // Without camera permission nothing starts here; ZXingLite asks for the permission
        // instead.
        if (mCameraScan != null && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            mCameraScan.startCamera();
        }
    }

    @Override
    public void onDestroy() {
        if (mCameraScan != null) mCameraScan.release();
        super.onDestroy();
    }

    public int getLayoutId() {
        // 0 here, so a subclass must supply a layout; ZXingLite returns its own capture layout.
        return 0;
    }

    public int getViewfinderViewId() {
        return 0;
    }

    public int getFlashlightId() {
        return 0;
    }

    public CameraScan getCameraScan() {
        return mCameraScan;
    }

    public View getRootView() {
        return mRootView;
    }

    /** A decoded code; returning true keeps the result here instead of ending the scan. */
    @Override
    public boolean onScanResultCallback(Result result) {
        return false;
    }
}
