/*
 * Handler that draws one frame of a SonarBaseView for each message, on the looper it is built
 * with.
 */
package render;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import sonar.view.SonarBaseView;

/**
 * 绘制线程：锁定画布，交给视图绘制一帧，再提交。
 */
public class DrawHandler extends Handler {

    private final SonarBaseView view;

    public DrawHandler(SonarBaseView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        SurfaceHolder holder = view.holder;
        Canvas canvas = holder == null ? null : holder.lockCanvas();
        try {
            if (canvas != null) {
                try {
                    view.drawFrame(canvas, msg);
                } finally {
                    // Posting in finally keeps the surface from staying locked if drawFrame
                    // throws.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        } finally {
            // Decremented for every message, even when there is no holder or canvas, so the count
            // falls back as queued draws are handled.
            --view.pendingCount;
        }
    }
}
