/*
 * Turns a DataPacket's samples into display data for one frame: a colour per bar, a bottom cursor,
 * and echo targets tracked across frames. analyze drives the work. It finds where the near field
 * ends, places the cursor at the device's bottom index and colours from there down cool. Through
 * updateLevel it colours the water above with warm and alpha ramps, then extracts peaks between
 * near field and bottom. toResult reads the state that analyze leaves, so it must be called
 * afterwards. Everywhere, bar index i maps to position (i + 1) * maxValue / barCount.
 */
package app.spectrum;

import android.graphics.Color;
import android.os.Parcel;

import app.model.status.ScanPoint;
import app.model.status.ScanResult2;
import app.packet.DataPacket;
import echo.EchoTarget;

import java.util.ArrayList;
import java.util.List;

public class SpectrumFrame extends DataPacket {
    public float scale;
    /**
     * Position of the bottom cursor. It is 0 when the frame has no bottom.
     */
    public float cursorX;
    public short level;
    public short barCount;
    /**
     * Index of the first bottom bar. It equals barCount when there is no bottom, which empties
     * every loop that runs from or up to the cursor.
     */
    public short cursor;
    public short peakStart;
    /**
     * Last near-field index, where warm colouring begins.
     */
    public short fadeStart;

    /**
     * One ARGB colour per bar. A value of 0 leaves the bar transparent.
     */
    public int[] colors;

    public List<ScanPoint> points;

    public List<EchoTarget> markers;

    /**
     * For example, maxValue 20 over 200 bars gives a width of 0.1.
     */
    public final float computeBarWidth() {
        return maxValue / barCount;
    }

    /**
     * A position beyond maxValue clears active and leaves cursor unchanged. Moving left rounds up
     * and moving right rounds down, and both then subtract one to undo the +1 in positionAt. For
     * example, with width 0.5 and x 5.0 not left of cursorX, the result is floor(10) - 1 = 9, and
     * positionAt(9) = 5.0.
     */
    public final void setCursor(float x) {
        if (x > maxValue) {
            active = false;
            return;
        }

        int lastIndex = barCount - 1;

        if (x < cursorX) {
            cursor = (short) (Math.ceil(x / computeBarWidth()) - 1);
        } else {
            cursor = (short) (Math.floor(x / computeBarWidth()) - 1);
        }

        if (cursor > lastIndex) {
            cursor = (short) lastIndex;
        }

        cursorX = positionAt(cursor);
    }

    /**
     * Colours bars from cursor to the end using four cool bands. Below c*0.03 the colour ramps
     * from stop 0 to 1, up to 40% of the bottom sample it ramps 1 to 2, up to c*3.15 it ramps 2 to
     * 3, and above that it is solid stop 3. For example, with c = 10000 and a bottom sample of
     * 5000, the limits are 300, 2000 and 31500. A bar of 1150 then gets ratio (1150 - 300) / 1700
     * = 0.5.
     */
    public final void fillCoolColors(int c) {
        float lowLevel = c * 0.03f;
        float midLevel = amplitudes[offset] * 0.4f;
        float highLevel = c * 3.15f;

        for (int i = cursor; i < barCount; i++) {
            float curLevel = amplitudes[i];

            if (curLevel >= highLevel) {
                colors[i] = Color.rgb(coolRed[3], coolGreen[3], coolBlue[3]);
            } else if (curLevel >= midLevel) {
                float ratio = (curLevel - midLevel) / (highLevel - midLevel);
                colors[i] = Color.rgb(
                        interpolate(coolRed[2], coolRed[3], ratio),
                        interpolate(coolGreen[2], coolGreen[3], ratio),
                        interpolate(coolBlue[2], coolBlue[3], ratio)
                );
            } else if (curLevel >= lowLevel) {
                float ratio = (curLevel - lowLevel) / (midLevel - lowLevel);
                colors[i] = Color.rgb(
                        interpolate(coolRed[1], coolRed[2], ratio),
                        interpolate(coolGreen[1], coolGreen[2], ratio),
                        interpolate(coolBlue[1], coolBlue[2], ratio)
                );
            } else {
                float ratio = curLevel / lowLevel;
                colors[i] = Color.rgb(
                        interpolate(coolRed[0], coolRed[1], ratio),
                        interpolate(coolGreen[0], coolGreen[1], ratio),
                        interpolate(coolBlue[0], coolBlue[1], ratio)
                );
            }
        }
    }

    /**
     * Colours bars fadeStart..cursor-1. The cut-off slides from index*0.8 at fadeRatio 0 down to
     * minLevel at fadeRatio 1. Bars not above the cut-off become 0. For example, index 10000,
     * minLevel 500 and ratio 0.5 give 8000 - 7500*0.5 = 4250. The bands above the cut-off end at
     * 2*minLevel, at index and at 2*index.
     */
    public final void fillWarmColors(int index, float fadeRatio) {
        float value = minLevel * 2.0f;
        float first = index * 1.0f;
        float last = index * 2.0f;
        float threshold = (index * 0.8f) - ((index * 0.8f) - minLevel) * fadeRatio;

        for (int i = fadeStart; i < cursor; i++) {
            float currentValue = amplitudes[i];

            if (currentValue > threshold) {

                if (currentValue >= last) {
                    colors[i] = Color.rgb(warmRed[3], warmGreen[3], warmBlue[3]);
                } else if (currentValue >= first) {
                    float ratio = (currentValue - first) / (last - first);
                    colors[i] = Color.rgb(
                            interpolate(warmRed[2], warmRed[3], ratio),
                            interpolate(warmGreen[2], warmGreen[3], ratio),
                            interpolate(warmBlue[2], warmBlue[3], ratio)
                    );
                } else if (currentValue >= value) {
                    float ratio = (currentValue - value) / (first - value);
                    colors[i] = Color.rgb(
                            interpolate(warmRed[1], warmRed[2], ratio),
                            interpolate(warmGreen[1], warmGreen[2], ratio),
                            interpolate(warmBlue[1], warmBlue[2], ratio)
                    );
                } else {
                    float ratio = (currentValue - minLevel) / (value - minLevel);
                    colors[i] = Color.rgb(
                            interpolate(warmRed[0], warmRed[1], ratio),
                            interpolate(warmGreen[0], warmGreen[1], ratio),
                            interpolate(warmBlue[0], warmBlue[1], ratio)
                    );
                }
            } else {
                colors[i] = 0;
            }
        }
    }

    /**
     * The end index is inclusive. updateLevel calls this after fillWarmColors, so the alpha colour
     * wins at index fadeStart. For example, with minLevel 500, alpha 8000 and v 4250, alphaVal is
     * 40 + 215*(3750/7500) = 147.
     */
    public final void fillAlphaColors(int start, int end, float threshold, int alpha) {
        for (int i = start; i <= end; i++) {
            short v = amplitudes[i];

            if (v > threshold) {
                int alphaVal;
                if (v < alpha) {
                    // Alpha ramps from 40 up to 255 between the minimum level and the saturation level
                    alphaVal = (int) (40 + 215 * ((float) (v - minLevel) / (alpha - minLevel)));
                } else {
                    alphaVal = 255;
                }

                colors[i] = Color.argb(alphaVal, 255, 225, 0);
            } else {
                colors[i] = 0;
            }
        }
    }

    /**
     * The markers parameter is the caller's history list, not the field. Every new target is
     * appended to it, and matched older targets are flagged. For example, samples 3, 5, 4, 2, 6
     * over indices 0..4 yield peaks at 1 and 4.
     */
    public final void buildMarkers(int start, int end, int threshold1, int threshold2, List<EchoTarget> markers) {
        List<Integer> peaks = new ArrayList<>();

        // Collect the start of every falling edge; the end is added if the range does not end falling
        if (start == end) {
            peaks.add(start);
        } else {
            boolean peakCollected = false;
            for(int i = start; i < end; i++) {
                short a = amplitudes[i];
                short b = amplitudes[i+1];

                if (b < a) {
                    if (!peakCollected) {
                        peaks.add(i);
                        peakCollected = true;
                    }
                } else {
                    peakCollected = false;
                }
            }
            if (!peakCollected) {
                peaks.add(end);
            }
        }

        for (int offset : peaks) {
            float angle = positionAt(offset);
            int val = amplitudes[offset];

            int count = 1;
            // Grades the peak as 3 above threshold2, 2 above threshold1 and 1 otherwise.
            if (val > threshold2) {
                count = 3;
            } else if (val > threshold1) {
                count = 2;
            }

            EchoTarget t = new EchoTarget();
            t.frameId = frameId;
            t.position = angle;
            t.index = (short) offset;
            t.maxValue = maxValue;
            t.enabled = enabled;
            t.hits = 1;

            int history;
            int target40;
            // The new target starts with one count in the counter that matches its own grade.
            if (count == 3) {
                history = 1;
                target40 = 0;
            } else if (count == 2) {
                history = 0;
                target40 = 1;
            } else {
                history = 0;
                target40 = 0;
            }
            int targetType = 1;

            // Continue the counts of matching targets from the previous two frames
            for (int i = 1; i <= 2; i++) {
                for (EchoTarget t2 : markers) {
                    if (frameId - t2.frameId == i) {
                        if (enabled == t2.enabled) {
                            if (maxValue == t2.maxValue) {
                                if (Math.abs(offset - t2.index) <= 2) {

                                    int prevMedium = t2.mediumHits;
                                    int prevStrong = t2.strongHits;
                                    int prevHits = t2.hits;

                                    // For example, a strong peak matching a target with strongHits
                                    // 2 and mediumHits 1 gets strongHits 3 and mediumHits 1.
                                    if (count == 3) {
                                        if (history == 1 || history <= prevStrong) {
                                            history = prevStrong + 1;
                                        }

                                        if (prevMedium > target40) {
                                            target40 = prevMedium;
                                        }
                                    } else if (count == 2) {
                                        if (prevStrong > history) {
                                            history = prevStrong;
                                        }

                                        if (target40 == 1 || target40 <= prevMedium) {
                                            target40 = prevMedium + 1;
                                        }
                                    }

                                    // For example, a match with prevHits 4 raises hits to 5, so
                                    // hits counts consecutive frames in which the target was seen.
                                    if (targetType == 1 || targetType <= prevHits) {
                                        targetType = prevHits + 1;
                                    }

                                    t2.matched = true;
                                }
                            }
                        }
                    }
                }
            }

            t.strongHits = (short) history;
            t.mediumHits = (short) target40;
            t.hits = (short) targetType;

            markers.add(t);
        }
    }

    /**
     * 由解析后的采样生成本帧的显示数据：近场、底部、颜色和回波目标。
     * history 保存前两帧的目标，本帧的目标加入其中，更早的被移除。
     *
     * @param level 灵敏度 1..100
     */
    public final void analyze(List<EchoTarget> history, short level) {
        // Every call rebuilds colors, markers and points. With fewer than two samples these stay
        // empty and the frame reports no bottom.
        barCount = (short) amplitudes.length;
        colors = new int[barCount];
        markers = new ArrayList<>();
        points = new ArrayList<>();
        if (barCount < 2) {
            active = false;
            return;
        }
        int strong = enabled ? 10000 : 7000;
        // 近场：换能器余振，直到回波首次降到噪声两倍以下
        short end = 1;
        // Index 0 is never tested. For example, with minLevel 500 and samples 9000, 7000, 900, …,
        // end stops at 2 because 900 is not above 1000.
        while (end < barCount - 1 && amplitudes[end] > minLevel * 2) {
            end++;
        }
        // A non-zero peakStart makes updateLevel alpha-colour bars 1..fadeStart.
        peakStart = 1;
        fadeStart = end;
        // offset 是设备给出的底部采样下标；在近场内或超出采样表示量程内无底
        if (offset > fadeStart && offset < barCount) {
            setCursor(positionAt(offset));
        } else {
            active = false;
        }
        // active may already be false from the packet header, which also drops the bottom.
        if (!active) {
            // Setting cursor to barCount stretches warm colouring to the last bar and skips cool
            // colouring.
            cursor = barCount;
            cursorX = 0;
        } else {
            fillCoolColors(strong);
        }
        // This recolours only when level differs from the stored level.
        updateLevel(level);

        // 水体中高于噪声的回波峰为目标，离底两个采样以内的不算
        int first = history.size();
        // The search stops three bars above the bottom and needs at least one bar after the near
        // field.
        if (cursor - 3 > fadeStart) {
            // For example, strong 10000, minLevel 500 and level 50 give 8000 - 7500*0.5 = 4250.
            float visible = strong * 0.8f - (strong * 0.8f - minLevel) * level / 100.0f;
            buildMarkers(fadeStart + 1, cursor - 3, (int) visible, strong, history);
        }
        // This is a live view of only the targets just appended. Clearing it takes them out of
        // history, and only those kept in markers are added back.
        List<EchoTarget> added = history.subList(first, history.size());
        for (EchoTarget t : added) {
            if (amplitudes[t.index] > minLevel * 2) {
                t.depth = t.position;
                t.level = t.strongHits > 0 ? 3 : t.mediumHits > 0 ? 2 : 1;
                markers.add(t);
                ScanPoint point = new ScanPoint();
                point.setIndex(t.index);
                point.setDepth(t.depth);
                points.add(point);
            }
        }
        added.clear();
        history.addAll(markers);
        // Walks backwards so that removals do not shift unvisited entries. At frame 12 this keeps
        // frames 11 and 12, which is what the next frame's two-frame look-back needs.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (frameId - history.get(i).frameId > 1) {
                history.remove(i);
            }
        }
    }

    /**
     * 本帧的测深结果：底部深度、最浅目标深度和目标点。
     */
    public final ScanResult2 toResult() {
        ScanResult2 result = new ScanResult2();
        result.setValid(active);
        result.setMaxDepth(cursorX);
        // A value of 0 means no target was found. Otherwise it ends as the smallest target depth.
        float min = 0;
        for (EchoTarget t : markers) {
            if (min == 0 || t.depth < min) {
                min = t.depth;
            }
        }
        result.setMinDepth(min);
        result.setPointCount(points.size());
        result.setPoints(points);
        result.setTimestamp(timeMillis);
        return result;
    }

    /**
     * Truncates toward zero. For example, a = 123, b = 252 and progress 0.5 give 123 + (int) 64.5
     * = 187.
     */
    public final int interpolate(int a, int b, float progress) {
        return a + (int) ((b - a) * progress);
    }

    /**
     * Thresholds depend on enabled. When fadeStart is 0, alpha colouring runs up to cursor
     * instead. For example, enabled with level 50 and minLevel 500 gives maxAlpha 12000 -
     * 0.5*11500 = 6250.
     */
    public final void updateLevel(short level) {
        if (this.level != level) {
            this.level = level;

            if ((this.peakStart != 0) || (this.fadeStart != 0)) {
                int lvl3;
                int lvl2;
                int lvl1;

                if (this.enabled) {
                    lvl3 = 12000;
                    lvl2 = 10000;
                    lvl1 = 8000;
                } else {
                    lvl3 = 7000;
                    lvl2 = 7000;
                    lvl1 = 3500;
                }

                float ratio = level / 100.0f;
                int warmEnd = (this.fadeStart == 0) ? this.cursor : this.fadeStart;

                if (this.fadeStart != 0) {
                    this.fillWarmColors(lvl2, ratio);
                }

                if (this.peakStart != 0) {
                    float maxAlpha = lvl3 - (ratio * ((float)lvl3 - this.minLevel));
                    this.fillAlphaColors(this.peakStart, warmEnd, maxAlpha, lvl1);
                }
            }
        }
    }

    /**
     * Index 0 maps to one bar width and the last index maps to maxValue. For example, 200 bars
     * over 20 put index 199 at 20.
     */
    public final float positionAt(int offset) {
        return (offset + 1) * computeBarWidth();
    }

    /**
     * Appends after DataPacket's fields, in the order that SpectrumFrame(Parcel) reads them. Only
     * cursorX, colors and points travel this way. cursor, markers and the other derived fields
     * come back at their defaults.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(cursorX);
        dest.writeIntArray(colors);
        dest.writeList(points);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Four colour stops per channel, with index 0 used for the weakest band.
     */
    public static final int[] warmRed = new int[]{0, 20, 38, 180};
    public static final int[] warmGreen = new int[]{20, 94, 157, 246};
    public static final int[] warmBlue = new int[]{0, 17, 31, 135};

    public static final int[] coolRed = new int[]{0, 123, 252, 254};
    public static final int[] coolGreen = new int[]{0, 55, 128, 238};
    public static final int[] coolBlue = new int[]{0, 0, 0, 221};

    public static final Creator<SpectrumFrame> CREATOR = new Creator<SpectrumFrame>() {
        @Override
        public SpectrumFrame createFromParcel(Parcel in) {
            return new SpectrumFrame(in);
        }

        @Override
        public SpectrumFrame[] newArray(int size) {
            return new SpectrumFrame[size];
        }
    };

    public SpectrumFrame(Parcel in) {
        super(in);
        cursorX = in.readFloat();
        colors = in.createIntArray();
        points = new ArrayList<>();
        in.readList(points, ScanPoint.class.getClassLoader());
    }

    public SpectrumFrame() { }
}
