/*
 * Holds image-enhancement values (a palette value, two flags and a level) with plain accessors.
 */
package com.dalsabex.modulelib.model;

/**
 * 图像增强参数
 * value is the palette; the device marks the two special palettes with normalFlag and specialFlag
 * instead. pseudoColorValue is the name the viewer uses for the same palette value.
 */
public class RecordInfo {
    private int value;
    private int normalFlag;
    private int specialFlag;
    private int level;

    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    /**
     * Alias for value: both pseudo-color accessors read and write the same field as getValue and
     * setValue, so setting either one changes both.
     */
    public int getPseudoColorValue() { return value; }
    public void setPseudoColorValue(int value) { this.value = value; }
    public int getNormalFlag() { return normalFlag; }
    public void setNormalFlag(int normalFlag) { this.normalFlag = normalFlag; }
    public int getSpecialFlag() { return specialFlag; }
    public void setSpecialFlag(int specialFlag) { this.specialFlag = specialFlag; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
}
