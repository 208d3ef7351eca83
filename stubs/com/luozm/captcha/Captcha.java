// Stand-in for the slide-puzzle captcha library (com.luozm.captcha), which no registry serves: a picture with a gap, a slider that moves the piece, and a check of where it was let go.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class Captcha extends LinearLayout {
    public interface CaptchaListener {
        /** The piece was let go at the gap; time is how long the slide took in ms. */
        String onAccess(long time);

        /** The piece was let go away from the gap; failCount counts the misses so far. */
        String onFailed(int failCount);

        /** The misses reached the maximum. */
        String onMaxFailed();
    }

    /** Slider positions are 0..MAX; a piece within TOLERANCE of the gap passes. */
    static final int MAX = 100;
    static final int TOLERANCE = 3;
    static final int MAX_FAILED = 3;

    private final PuzzleView puzzle;
    private final SeekBar seekBar;
    private final TextView tips;
    private CaptchaListener listener;
    private int gap = MAX / 2;
    private int failCount;
    private long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        puzzle = new PuzzleView(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        tips = new TextView(context);
        addView(puzzle, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density)));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                puzzle.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.uptimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check(bar.getProgress());
            }
        });
    }

    /** Picks the picture and the gap from num; the same num gives the same puzzle. */
    public void setBitmapByNum(int num) {
        gap = 20 + Math.abs(num * 37) % (MAX - 30);
        // A flat colour stands in for the picture, and the piece is a plain white square, unlike
        // the library, which draws a bitmap and cuts the piece out of it.
        puzzle.setColor(Color.HSVToColor(new float[]{(num * 53) % 360, 0.4f, 0.8f}));
        reset();
    }

    public void setSeekbarText(String text) {
        tips.setHint(text);
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setFailTips(String text) {
        tips.setText(text);
    }

    public void setSuccessTips(String text) {
        tips.setText(text);
    }

    private void reset() {
        seekBar.setProgress(0);
        seekBar.setEnabled(true);
        puzzle.invalidate();
    }

    private void check(int position) {
        if (listener == null) return;
        if (Math.abs(position - gap) <= TOLERANCE) {
            seekBar.setEnabled(false);
            listener.onAccess(SystemClock.uptimeMillis() - startTime);
        } else if (++failCount >= MAX_FAILED) {
            seekBar.setEnabled(false);
            listener.onMaxFailed();
        } else {
            listener.onFailed(failCount);
            seekBar.setProgress(0);
        }
    }

    private final class PuzzleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap picture;
        private int color = Color.GRAY;

        PuzzleView(Context context) {
            super(context);
        }

        void setColor(int color) {
            this.color = color;
            picture = null;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            if (w == 0 || h == 0) return;
            if (picture == null || picture.getWidth() != w || picture.getHeight() != h) {
                picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                new Canvas(picture).drawColor(color);
            }
            canvas.drawBitmap(picture, 0, 0, null);
            float size = h / 4f, top = (h - size) / 2f;
            float gapX = (w - size) * gap / MAX, pieceX = (w - size) * seekBar.getProgress() / MAX;
            paint.setColor(0x88000000);
            canvas.drawRect(gapX, top, gapX + size, top + size, paint);
            paint.setColor(Color.WHITE);
            canvas.drawRect(pieceX, top, pieceX + size, top + size, paint);
        }
    }
}
