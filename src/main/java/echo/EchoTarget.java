/*
 * Plain mutable record for one echo target, with public fields and no methods, so nothing enforces
 * the level range or keeps the hit counters consistent.
 */
package echo;

/**
 * 回波目标（鱼）。hits/mediumHits/strongHits 为连续帧中匹配到的次数。
 */
public class EchoTarget {
    public int frameId;
    /** 目标深度，米 */
    public float position;
    /** 采样下标 */
    public short index;
    public float maxValue;
    public boolean enabled;
    public short hits;
    public short mediumHits;
    public short strongHits;
    /** 下一帧中找到了延续 */
    public boolean matched;
    /** 显示等级 1..3 */
    public int level;
    public float depth;
}
