/*
 * Renders a scrolling sonar depth chart from a list of SpectrumFrame records: the newest frame
 * sits at rightEdge and older frames step left one bar width each. It also draws target icons, an
 * optional echo-amplitude wave strip at the far right and a twelve-row depth scale. Setters and
 * selectIndex update shared fields, then post a message whose arg1 carries drawIndex; drawFrame
 * reads that index back and draws every layer from it. surfaceChanged derives the rows, then
 * updateLayout sets rightEdge and the bar counts that firstVisibleIndex, updateDepthMax and
 * applySensitivity rely on.
 */
package sonar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import echo.EchoTarget;
import app.spectrum.SpectrumFrame;
import util.DensityUtil;

/**
 * 声纳深度测深绘制视图。
 */
public class SonarView extends SonarBaseView {
    /** 当前绘制的声纳测深数据列表 */
    public ArrayList<SpectrumFrame> dataList;
    /** 当前绘制的坐标下标 */
    public int  drawIndex;
    /** 底纹笔刷 */
    public BitmapShader  groundShader;
    /** 声纳图可以绘制的最大宽度 */
    public int  rightEdge;
    /** 声纳图可以绘制的深度高度值 */
    public float usableHeight;
    /** 深度刻度每行的高度 */
    public float rowHeight;
    /** 一屏可绘制的波柱个数 */
    public int  barCount;
    /** 包含目标图标宽度在内的可视波柱个数 */
    public int  visibleBarCount;
    /** 是否以底纹填充绘制,否则绘制柱状图 */
    public boolean   waveFilled;
    /** 是否显示目标图标 */
    public boolean   showLabels;
    /** 警告图标 */
    public Bitmap    warningIcon;
    /** 危险图标 */
    public Bitmap    dangerIcon;
    /** 波纹视图背景颜色 */
    public int  backgroundColor;
    /** 波纹视图背景图 */
    public Bitmap    backgroundBitmap;
    /** 背景图绘制区域 */
    public Rect      backgroundRect;
    /** 深度坐标的字体大小 */
    public int       depthTextSize;
    /** 目标标签的字体大小 */
    public int       labelTextSize;
    /** 单根波柱的宽度 */
    public int       barWidth;
    /** 刻度线长度 */
    public int       tickLength;
    /** SondarView最顶部偏移值 */
    public int  topOffset;
    /** 报警音播放器 */
    public MediaPlayer alarmPlayer;
    /** 是否显示波纹效果 */
    public boolean      showWave;
    /** 波纹最大绘制宽度 */
    public int          waveWidth;
    /** 安全图标 */
    public Bitmap       safeIcon;
    public boolean      showGrid;
    /** 指定的坐标单位 */
    public int          depthUnit;
    /** 深度刻度的最小值 */
    public float        minDepth;
    /** true 时深度刻度显示在左侧,否则在右侧 */
    public boolean      leftDepthScale;
    /** 波纹的中心点 */
    public float        centerX;
    /**
     * Largest half-width of one wave sample; init sets it to (waveWidth - 1) / 2, so a 120 px
     * strip gives 59.5 px.
     */
    public float        maxBarHalf;
    /**
     * Level pushed into visible frames by applySensitivity through SpectrumFrame.updateLevel.
     */
    public short        sensitivity;
    /** 目标图标的显示等级过滤 */
    public int          labelFilter;



    /**
     * Raw list of alternating x and y Float values holding the smaller-x outline of the current
     * wave run, replayed backwards to close the shape.
     */
    public ArrayList     pathPoints;

    public SonarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init() {
        super.init();

        // -1 means no frame is selected: drawFrame then paints only the background and
        // updateDepthMax does nothing.
        drawIndex = -1;
        dataList = new ArrayList<>();
        pathPoints = new ArrayList();

        depthTextSize = DensityUtil.dpToPx(density, 13);
        labelTextSize = DensityUtil.dpToPx(density, 10);
        barWidth = DensityUtil.dpToPx(density, 1.5f);
        tickLength = DensityUtil.dpToPx(density, 20);

        // Reserves one text height above row 0, so the first scale label, drawn 3 px above the top
        // tick, stays on screen.
        topOffset = depthTextSize;
        waveWidth = DensityUtil.dpToPx(density, 40);

        maxBarHalf = (waveWidth - 1) / 2f;
        sensitivity = 100;
        depthUnit = 0;
        // Lower bound for the depth scale computed in updateDepthMax.
        minDepth = 1.2f;
    }

    /**
     * 设置Wave底纹background
     */
    public void setGroundResId(int groundId) {
        Bitmap   bitmap = BitmapFactory.decodeResource(getResources(), groundId);
        Shader.TileMode mode   = Shader.TileMode.REPEAT;
        // REPEAT on both axes tiles the ground bitmap across the whole filled depth profile,
        // whatever its size.
        groundShader = new BitmapShader(bitmap, mode, mode);

        requestRedraw();
    }

    @Override
    public final void drawFrame(Canvas canvas, Message msg) {
        /* Background view port */
        if (backgroundBitmap != null) {
            paint.setShader(null);
            canvas.drawBitmap(backgroundBitmap, backgroundRect, canvas.getClipBounds(), paint);
        } else if (backgroundColor == 0) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else {
            canvas.drawColor(backgroundColor);
        }

        // The index comes from the message, not the field, and is clamped to the last frame if the
        // list has shrunk since posting.
        int drawIndex = msg.arg1;
        if (drawIndex < 0) {
            return;
        }
        int dataSize = dataList.size();
        if (dataSize <= 0) {
            return;
        }
        if (drawIndex >= dataSize) {
            drawIndex = dataSize - 1;
        }
        SpectrumFrame data = dataList.get(drawIndex);
        // startIndex reaches back by visibleBarCount, which adds the icon width, so frames whose
        // bar lies just left of the view still get their icons drawn in part; bars start at
        // firstIndex.
        int startIndex = drawIndex >= visibleBarCount ? drawIndex - visibleBarCount + 1 : 0;
        int firstIndex = firstVisibleIndex(drawIndex);
        // This is pixels per depth unit. usableHeight spans ten rows, so the scale depth lands on the
        // row-10 tick. For example, 500 px and a scale of 10 give 50 px per unit.
        float perWidth = usableHeight / data.scale;
        // Depth covered by one scale row: a scale of 10 gives 1 per row, so row 10 is labelled
        // 10.0.
        float perDesc = data.scale / 10;

        /* Fill bottom to top */
        if (waveFilled) {
            // Builds one closed polygon: from the bottom-right corner up to the newest depth, left
            // across each frame's cursorX depth, then down and back along the bottom.
            path.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(groundShader);

            path.moveTo(rightEdge, viewHeight);
            // row stays fixed at drawIndex, so a frame sits (drawIndex - index + 1) bars left of
            // rightEdge: with rightEdge 300 and barWidth 2 the newest frame is at 298 and the next
            // at 296.
            for (int index = drawIndex, row = index, column; index >= firstIndex; index--) {
                SpectrumFrame item = dataList.get(index);
                // vertical coordinates
                float top = item.cursorX * perWidth + topOffset;
                // horizontal coordinates
                column = rightEdge - (row - index + 1) * barWidth;
                if (index == drawIndex) {
                    path.lineTo(rightEdge, top);
                }
                path.lineTo(column, top);
                // Reach the left, end
                if (index == 0 || column <= 0) {
                    // The polygon is closed and drawn only here. This always happens, because at
                    // firstIndex the column is rightEdge - barCount * barWidth, which is at most 0
                    // since barCount rounds up; otherwise the loop reaches index 0.
                    path.lineTo(column, viewHeight);
                    path.lineTo(rightEdge, viewHeight);

                    // Paint fill color or shader.
                    canvas.drawPath(path, paint);
                    break;
                }
            }
        } else {
            // Each visible frame becomes a column from topOffset down to its maxValue depth,
            // shaded by a new vertical gradient of its colors spread evenly, and cut off at the
            // view bottom.
            paint.setStyle(Paint.Style.FILL);
            for (int index = drawIndex, row = index, left, right; index >= firstIndex; index--) {
                SpectrumFrame item = dataList.get(index);
                // horizontal coordinates
                left = rightEdge - (row - index + 1) * barWidth;
                right = left + barWidth;
                // vertical coordinate
                float column = item.maxValue * perWidth;
                float bottom = column + topOffset;
                paint.setShader(new LinearGradient(0f, topOffset, 0f, bottom,
                        item.colors, null, Shader.TileMode.CLAMP));
                // Reach the bottom
                if (bottom < viewHeight) {
                    canvas.drawRect(left, topOffset, right, bottom, paint);
                } else {
                    canvas.drawRect(left, topOffset, right, viewHeight, paint);
                }
            }
        }

        /* Wave label tips */
        if (showLabels) {
            float middle;
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            paint.setTextSize(labelTextSize);
            for (int index = startIndex, row = drawIndex, column; index <= drawIndex; index++) {
                List<?> list = dataList.get(index).markers;
                // Not target, next.
                if (list == null) {
                    continue;
                }
                column = rightEdge - (row - index + 1) * barWidth;
                for (Object item : list) {
                    EchoTarget target = (EchoTarget) item;
                    // labelFilter 2 keeps levels 2 and up, 3 keeps only level 3; any other value
                    // shows every target.
                    if (labelFilter == 2 && target.level < 2) {
                        continue;
                    }
                    if (labelFilter == 3 && target.level < 3) {
                        continue;
                    }
                    Bitmap icon;
                    // Level 3 uses dangerIcon, level 2 warningIcon, and every other level
                    // safeIcon.
                    switch (target.level) {
                        case 3:
                            icon = dangerIcon;
                            break;
                        case 2:
                            icon = warningIcon;
                            break;
                        case 0:
                        case 1:
                        default:
                            icon = safeIcon;
                            break;
                    }
                    // Centres the icon vertically on the target depth; an icon whose top would
                    // start at or below the view bottom is skipped.
                    middle = target.depth * perWidth + topOffset - icon.getHeight() / 2F;
                    // Continue not draw view port
                    if (middle >= viewHeight) {
                        continue;
                    }
                    // Clip the icon at the right edge.
                    if (column + icon.getWidth() > rightEdge) {
                        // Only the part left of rightEdge is copied: with column 290, a 24 px icon
                        // and rightEdge 300, a 10 px wide slice fills 290..300.
                        Rect src = new Rect(
                                0, 0,
                                rightEdge - column,
                                icon.getHeight());
                        RectF dst = new RectF(column, middle, rightEdge, middle + icon.getHeight());
                        canvas.drawBitmap(icon, src, dst, paint);
                    } else {
                        canvas.drawBitmap(icon, column, middle, paint);
                    }
                    // Depth text, converted to feet when depthUnit is 1
                    String text = String.format(
                            Locale.getDefault(), "%.1f", depthUnit == 1 ? target.depth / 0.3048f : target.depth);
                    // Draw center tips and less than rightEdge
                    float textWidterHalf = paint.measureText(text);
                    // textWidterHalf holds the full measured width; the text is centred over the
                    // icon, set 2 px above its top, and dropped if it would reach rightEdge.
                    float textOffset = column + (icon.getWidth() - textWidterHalf) / 2;
                    if (textOffset + textWidterHalf < rightEdge) {
                        canvas.drawText(text, textOffset, middle - 2, paint);
                    }
                }
            }
        }

        /* Draw wave view port */
        if (showWave) {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            paint.setColor(Color.WHITE);
            path.reset();
            pathPoints.clear();
            // A start of 0 falls back to fadeStart, then to the bottom (offset).
            int start = data.peakStart;
            if (start == 0) {
                start = data.fadeStart;
                if (start == 0) {
                    start = data.offset;
                }
            }
            //Real wave bottom len.
            int endLen = (int) Math.ceil(data.scale * 12f / 10f / data.computeBarWidth());
            // endLen is the sample count for 12/10 of the scale, matching all twelve rows, divided
            // by computeBarWidth() and rounded up, then capped at the last sample index; scale 10
            // with a width of 0.05 gives 240.
            endLen = endLen > data.barCount - 1 ? data.barCount - 1 : endLen;

            // The two topOffset terms cancel, so waveLength is positionAt(endLen) in pixels; unit
            // is one sample slot and offsetY half of it, so sample k is centred unit * k + unit /
            // 2 below topOffset.
            float waveLength = data.positionAt(endLen) * perWidth + topOffset - topOffset;
            float unit = waveLength / (endLen + 1);
            float offsetY = (unit / 2);
            // Samples above the bottom scale by A and later ones by B. For example, with
            // maxBarHalf 59.5 and no high gain, a near-field sample of 10000 gives a half-width of
            // 29.75.
            float TVG_MIN_COEFFICIENTA = maxBarHalf / (data.enabled ? 30000 : 20000);
            float TVG_MIN_COEFFICIENTB = maxBarHalf / (data.enabled ? 12000 : 7000);
            boolean connect = false;
            // Each pass reads sample i, advances i and peeks the following sample, using 0 past
            // endLen, so a run still open at the end closes there whenever minLevel is above 0.
            for (int i = start; i <= endLen; ) {
                // Sample value at the current index.
                float per = data.amplitudes[i];
                float next = ++i <= endLen ? data.amplitudes[i] : 0;
                float floatHalf = i - 1 < data.offset ? per * TVG_MIN_COEFFICIENTA : per * TVG_MIN_COEFFICIENTB;
                if (floatHalf > maxBarHalf) {
                    floatHalf = maxBarHalf;
                }
                // floatLeft is the larger-x side and floatRight the smaller-x side, each floatHalf
                // from centerX.
                float floatLeft = centerX + floatHalf;
                float floatRight = centerX - floatHalf;
                float lenY = unit * i - offsetY + topOffset;
                // Consecutive samples at or above minLevel form one shape: the first moves to the
                // top centre, each adds its larger-x point and stores its smaller-x point, and the
                // last drops to the bottom centre and walks the stored points back. A one-sample
                // run becomes a diamond.
                if (per >= data.minLevel) {
                    if (connect) {
                        path.lineTo(floatLeft, lenY);
                        // Close the shape back along the stored left edge.
                        if (next < data.minLevel) {
                            path.lineTo(centerX, lenY + offsetY);
                            path.lineTo(floatRight, lenY);
                            for (int index = pathPoints.size() - 2; index >= 0; index -= 2) {
                                path.lineTo((float) pathPoints.get(index), (float) pathPoints.get(index + 1));
                            }
                            // Continue paint center line.
                        } else {
                            pathPoints.add(floatRight);
                            pathPoints.add(lenY);
                        }
                    } else {
                        // Draw center point to right.
                        path.moveTo(centerX, lenY - offsetY);
                        path.lineTo(floatLeft, lenY);
                        // Paint the left and connect to wave line.
                        if (next < data.minLevel) {
                            path.lineTo(centerX, lenY + offsetY);
                            path.lineTo(floatRight, lenY);
                            path.lineTo(centerX, lenY - offsetY);
                            // Continue paint next
                        } else {
                            pathPoints.add(centerX);
                            pathPoints.add(lenY - offsetY);
                            pathPoints.add(floatRight);
                            pathPoints.add(lenY);
                        }
                    }
                    connect = true;
                } else {
                    // A weak sample ends the run, so stored points never join two separate shapes.
                    pathPoints.clear();
                    connect = false;
                }
            }
            canvas.drawPath(path, paint);
        }

        /* Draw port scale */
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        paint.setTextSize(depthTextSize);
        path.reset();
        // With depthUnit 1 the row depth is divided by 0.3048 for feet, so 1 per row labels row 2
        // as 6.6.
        float scale = (depthUnit == 1 ? perDesc / 0.3048f : perDesc);
        if (leftDepthScale) {
            float halfTickLength = tickLength / 2F;
            float up;
            // Twelve ticks spaced rowHeight apart from topOffset: even rows get a half-length tick
            // and a label, odd rows a full tickLength tick, and row 0 is labelled plain 0.
            for (int row = 0; row < 12; row++) {
                up = rowHeight * row + topOffset;
                path.moveTo(0, up);
                if (row % 2 == 0) {
                    // long
                    path.lineTo(halfTickLength, up);
                    String tips = String.format(Locale.getDefault(), "%.1f", scale * row);
                    tips = row == 0 ? "0" : tips;
                    canvas.drawText(tips, 0, up - 3, paint);
                } else {
                    // short
                    path.lineTo(tickLength, up);
                }
            }
        } else {
            // Ticks grow leftwards from rightEdge and labels are right-aligned to it, so this
            // scale sits left of the wave strip when that is shown.
            int x1 = rightEdge - tickLength;
            float x2 = rightEdge - tickLength / 2F;
            float up;
            for (int row = 0; row < 12; row++) {
                up = rowHeight * row + topOffset;
                path.moveTo(rightEdge, up);
                if (row % 2 == 0) {
                    // long
                    path.lineTo(x2, up);
                    String tips = String.format(Locale.getDefault(), "%.1f", scale * row);
                    tips = row == 0 ? "0" : tips;
                    canvas.drawText(tips, rightEdge - paint.measureText(tips), up - 3, paint);
                } else {
                    // short
                    path.lineTo(x1, up);
                }
            }
        }
        // The ticks are open line segments, so the path is stroked after the labels were drawn
        // filled.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        viewWidth = w;
        viewHeight = h;
        // Twelve rows share the height below topOffset, and usableHeight keeps ten of them for the
        // depth scale: 600 px give 50 px rows and a 500 px depth span.
        rowHeight = (h - topOffset) * 1f / 12;
        usableHeight = (h - topOffset) - (rowHeight * 2);

        // updateLayout needs the new viewWidth, and centerX must be set before selectIndex reposts
        // the current frame.
        updateLayout();

        centerX = viewWidth - maxBarHalf;
        selectIndex(drawIndex);
    }

    /**
     * 更新声纳图可以绘制的最大宽度、一屏可绘制的波柱个数
     * 以及包含目标图标宽度在内的可视波柱个数
     */
    public final void updateLayout() {
        // viewWidth 400, waveWidth 120 and barWidth 2 give rightEdge 280 and barCount 140; a 24 px
        // dangerIcon raises visibleBarCount to ceil(140 + 12) = 152, reflecting dangerIcon as of
        // this call only.
        rightEdge = showWave ? viewWidth - waveWidth : viewWidth;
        double rightEdgeBarWidth = rightEdge * 1D / barWidth;
        barCount = (int) Math.ceil(rightEdgeBarWidth);
        visibleBarCount = dangerIcon == null ?
                barCount :
                (int) Math.ceil(rightEdgeBarWidth + dangerIcon.getWidth() * 1D / barWidth);
    }

    public final int firstVisibleIndex(int index) {
        // With barCount 140, index 200 gives 61, so frames 61..200 fill one screen.
        return index >= barCount ? index - barCount + 1 : 0;
    }

    public final void clearData() {
        dataList.clear();
        drawIndex = -1;
        dataList.size();

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = drawIndex;
        // post is used rather than postIfReady, so the clearing frame is queued even when two
        // messages are already counted.
        post(msg);
    }

    public final void selectIndex(int pos) {
        // Sensitivity and the depth scale are refreshed before posting, so the drawn frame already
        // has its scale.
        drawIndex = pos;
        // Update the depth.
        applySensitivity();
        updateDepthMax();

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = drawIndex;
        post(msg);
    }

    public int getDrawIndex() {
        return drawIndex;
    }

    public List<SpectrumFrame> getSonarDataList() {
        return dataList;
    }

    public void setDrawIndex(int drawIndex) {
        this.drawIndex = drawIndex;
    }

    public final boolean requestRedraw() {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = drawIndex;
        // The two-message limit may refuse this request; the return value says whether a redraw
        // was queued.
        return postIfReady(msg);
    }

    /**
     * 根据可视数据更新当前帧的最大深度
     */
    public final void updateDepthMax() {
        if (drawIndex < 0) {
            return;
        }
        final int dataSize = dataList.size();
        if (drawIndex >= dataSize) {
            drawIndex = dataSize - 1;
        }
        SpectrumFrame data = dataList.get(drawIndex);
        int index = firstVisibleIndex(drawIndex);
        // The scale is the deepest cursorX among visible frames, never below minDepth, rounded to
        // one decimal: 3.46 becomes 3.5. Locale.US keeps the decimal point parseFloat expects, and
        // only the selected frame's scale is written.
        float max = minDepth;
        for (int i = index; i <= drawIndex; i++) {
            float estimation = dataList.get(i).cursorX;
            if (estimation > max) {
                max = estimation;
            }
        }
        data.scale = Float.parseFloat(String.format(Locale.US, "%1$.1f", max));
    }

    public final void applySensitivity() {
        if (drawIndex >= 0) {
            SpectrumFrame data;
            // Only visible frames before drawIndex are updated, and only when their colour level
            // differs.
            for (int i = firstVisibleIndex(drawIndex); i < drawIndex; i++) {
                data = dataList.get(i);
                if (data.level != sensitivity) {
                    data.updateLevel(sensitivity);
                }
            }
        }
    }

    public void setSensitivity(short sensitivity) {
        this.sensitivity = sensitivity;
        applySensitivity();
        if (drawIndex >= 0) {
            SpectrumFrame data = dataList.get(drawIndex);
            // The scale is recomputed only when the selected frame has none yet.
            if (data.scale <= 0) {
                updateDepthMax();
            }
        }
        requestRedraw();
    }

    public void setAlarmResId(int alarmResId) {
        // MediaPlayer.create returns an already prepared player, or null if creation fails.
        alarmPlayer = MediaPlayer.create(getContext(), alarmResId);
    }

    public void setBgColorRes(int color) {
        backgroundColor = color;
        requestRedraw();
    }

    public void setBgDrawableResId(int resourceId) {
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        // The source rect spans the whole bitmap, which drawFrame stretches over the clip bounds
        // in place of backgroundColor.
        backgroundRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        requestRedraw();
    }

    public void setDepthUnitType(int type) {
        depthUnit = type;
        requestRedraw();
    }

    public void setShowWaveView(boolean showWave) {
        this.showWave = showWave;
        // Toggling the wave changes rightEdge and so the visible frame range, which is why
        // sensitivity and the depth scale are recomputed.
        updateLayout();
        applySensitivity();
        updateDepthMax();
        requestRedraw();
    }

    public void setLeftDepthScale(boolean show) {
        leftDepthScale = show;
        requestRedraw();
    }

    public void setMinDepthScale(float scale) {
        // Only a redraw is requested; the new floor reaches a frame's scale on the next
        // updateDepthMax, via selectIndex or the wave toggle.
        minDepth = scale;
        requestRedraw();
    }
}
