/*
 * Provides a SurfaceView base whose drawing is handed to a DrawHandler on its own HandlerThread.
 * surfaceCreated starts the thread and builds the handler on its looper. post and postIfReady
 * queue messages to that handler and count them in pendingCount. surfaceDestroyed quits the thread
 * and drops queued messages. Subclasses supply drawFrame and share the paint, path and size fields
 * set here.
 */
package sonar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import render.DrawHandler;

/**
 * 声纳测深绘制基类。
 */
public abstract class SonarBaseView extends SurfaceView implements SurfaceHolder.Callback {
    public int       viewWidth;
    public int       viewHeight;
    public Paint     paint;
    public Path      path;
    public SurfaceHolder    holder;
    public float     density;
    public DrawHandler handler;
    public HandlerThread thread;
    /** 已发送到绘制线程的消息计数 */
    public int pendingCount;

    /**
     * init is called from this constructor, so an overriding init in a subclass runs before that
     * subclass's constructor body.
     */
    public SonarBaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public void init() {
        holder = getHolder();
        holder.addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        path = new Path();

        density = getResources().getDisplayMetrics().density;
    }

    public abstract void drawFrame(Canvas canvas, Message msg);

    /**
     * 添加到队列中返回是否成功
     */
    public final boolean postIfReady(Message msg) {
        // Refuses to queue once two messages are counted, so repeated redraw requests cannot pile
        // up; here pendingCount is reset to zero only in surfaceCreated.
        if (pendingCount < 2) {
            return post(msg);
        }
        return false;
    }

    public final boolean post(Message msg) {
        // Before the first surfaceCreated the handler is null, so the message is dropped and false
        // is returned.
        if (handler != null) {
            ++pendingCount;
            handler.sendMessage(msg);
            return true;
        }
        return false;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;

        pendingCount = 0;
        thread = new HandlerThread("DbBaseView");
        thread.start();
        handler = new DrawHandler(this, thread.getLooper());
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (thread != null) {
            // A null token removes every queued message and callback from the handler.
            thread.quit();
            handler.removeCallbacksAndMessages(null);
        }
    }
}
