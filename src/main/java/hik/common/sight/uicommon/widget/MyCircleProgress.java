/*
 * Custom view that draws a circular progress ring with the percentage at its centre. The
 * constructor reads the ring color, stroke width and text sizes from the layout attributes.
 * onMeasure() records the measured width, and onDraw() uses that width as the diameter on both
 * axes. setProgress() stores the value and invalidates the view. One Paint is shared by every draw
 * call, so its style, width, size and color are reset before each shape: first the gray ring, then
 * the colored arc, the number and the percent sign.
 */
package hik.common.sight.uicommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import hik.common.sight.uicommon.R;

/**
 * 圆形进度条 View
 */

public class MyCircleProgress extends View {
    /**
     * Set in onMeasure() and 0 before the first measure; the height is never read, so the drawing
     * is laid out as if the view were square.
     */
    private float viewWidth;
    private int progress = 1;//初始值
    private int max = 100;//最大值
    // 圆环颜色
    private int color;
    // 进度条以及画笔宽度
    private float strokeWidth = 30f;
    // 百分比字体大小
    private float textSize;
    // 百分号字体大小
    private float percentTextSize;
    // 布局中传入的属性集
    private AttributeSet attrs;

    private Paint paint;
    private RectF arcBounds;
    private Rect textBounds;
    private Rect percentBounds;

    public MyCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context);

    }

    private void initAttributes(Context context) {
        // Values come from the attrs passed to the constructor, falling back to the theme.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.myCircleProgress, 0, 0);
        color = typedArray.getColor(R.styleable.myCircleProgress_circleColor, Color.parseColor("#1FC281"));
        strokeWidth = typedArray.getDimension(R.styleable.myCircleProgress_circleStrokeWidth, 30f);
        textSize = typedArray.getDimension(R.styleable.myCircleProgress_percentTextSize, 100f);
        percentTextSize = typedArray.getDimension(R.styleable.myCircleProgress_percentSignSize, 50f);

    }

    /**
     * 设置进度，更新UI
     */
    public void setProgress(int progress) {
        String info = "当前值：" + progress + "，最大值：" + max;
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 1.设置画笔基本属性，开始画圆环背景
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.GRAY);

        float width = viewWidth / 2;
        // With viewWidth 400 and stroke 30, the centre is (200, 200) and the radius is 170.
        canvas.drawCircle(width, width, width - strokeWidth, paint);

        //画圆环进度
        paint.setColor(color);

        // 圆弧Arc的形状和大小的界定
        arcBounds.set(strokeWidth,
                strokeWidth,
                viewWidth - strokeWidth,
                viewWidth - strokeWidth);

        // 开始的圆弧的角度，划过的角度，画出圆弧而不是扇形
        canvas.drawArc(
                arcBounds,
                90,
                360 * progress / max,
                false,
                paint);

        // 总进度换算为百分比
        String percent = progress * 100 / max + "";

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);
        paint.getTextBounds(percent, 0, percent.length(), textBounds);
        paint.setColor(Color.parseColor("#FFFFFF"));

        // Subtracting half the text width centres the number horizontally, and a baseline half the
        // text height below the centre centres it vertically.
        canvas.drawText(percent, width - textBounds.width() / 2, width + textBounds.height() / 2, paint);

        // 2、画百分号
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(percentTextSize);
        paint.getTextBounds("%", 0, 1, percentBounds);
        paint.setColor(Color.parseColor("#FFFFFF"));
        // The percent sign starts half its own width past the number's right edge and uses the
        // same baseline.
        canvas.drawText("%", width + textBounds.width() / 2 + percentBounds.width() / 2, width + textBounds.height() / 2, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //重新测量进度条
        viewWidth = getMeasuredWidth();

    }

    public MyCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        initAttributes(context);
        paint = new Paint();
        paint.setAntiAlias(true);

        arcBounds = new RectF();
        textBounds = new Rect();
        percentBounds = new Rect();
    }
}
