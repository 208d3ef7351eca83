/*
 * Holds final, typed references to a preview screen's views: ten guidelines, five
 * image-and-container pairs and ten text views, plus a protected presenter slot of type
 * PreviewSequencer. PreviewBindingImpl extends it, resolves the views from the array that
 * mapBindings fills, and passes them into this constructor in the parameter order below. It then
 * reads presenter whenever it computes text and visibility or handles a click. The view references
 * are fixed at construction, while presenter changes each time the subclass's setViewModel runs.
 */
package com.dalsabex.viewer.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Image N and layout N form a pair, and PreviewBindingImpl gives both members of a pair the same
 * visibility value in every binding pass.
 */
public abstract class PreviewBindingBase extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Guideline guideline1;
    public final androidx.constraintlayout.widget.Guideline guideline2;
    public final androidx.constraintlayout.widget.Guideline guideline3;
    public final androidx.constraintlayout.widget.Guideline guideline4;
    public final androidx.constraintlayout.widget.Guideline guideline5;
    public final androidx.constraintlayout.widget.Guideline guideline6;
    public final androidx.constraintlayout.widget.Guideline guideline7;
    public final androidx.constraintlayout.widget.Guideline guideline8;
    public final androidx.constraintlayout.widget.Guideline guideline9;
    public final androidx.constraintlayout.widget.Guideline guideline10;
    public final android.widget.ImageView imageOne;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutOne;
    public final android.widget.ImageView imageTwo;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTwo;
    public final android.widget.ImageView imageThree;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutThree;
    public final android.widget.ImageView imageFour;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutFour;
    public final android.widget.ImageView imageFive;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutFive;
    /**
     * These ten text views are the ones looked up by id in the subclass, in slots 27 to 40. They
     * are separate from the subclass's private textOne2 to textTen2, which receive the indicator
     * text and the click listeners.
     */
    public final android.widget.TextView textOne;
    public final android.widget.TextView textTwo;
    public final android.widget.TextView textThree;
    public final android.widget.TextView textFour;
    public final android.widget.TextView textFive;
    public final android.widget.TextView textSix;
    public final android.widget.TextView textSeven;
    public final android.widget.TextView textEight;
    public final android.widget.TextView textNine;
    public final android.widget.TextView textTen;
    /**
     * PreviewBindingImpl reads this on every binding pass and every click. While it is null, the
     * subclass falls back to default values and ignores clicks.
     */
    protected com.dalsabex.viewer.preview.PreviewSequencer presenter;

    /**
     * Arguments are positional, so the order in the subclass's super call must match this list
     * exactly. Swapping two views of the same type would still compile but bind the wrong view.
     * The subclass passes 2 as localFieldCount, one for each field it observes.
     */
    protected PreviewBindingBase(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.Guideline guideline1,
                                 androidx.constraintlayout.widget.Guideline guideline2, androidx.constraintlayout.widget.Guideline guideline3,
                                 androidx.constraintlayout.widget.Guideline guideline4, androidx.constraintlayout.widget.Guideline guideline5,
                                 androidx.constraintlayout.widget.Guideline guideline6, androidx.constraintlayout.widget.Guideline guideline7,
                                 androidx.constraintlayout.widget.Guideline guideline8, androidx.constraintlayout.widget.Guideline guideline9,
                                 androidx.constraintlayout.widget.Guideline guideline10, android.widget.ImageView imageOne,
                                 androidx.constraintlayout.widget.ConstraintLayout layoutOne, android.widget.ImageView imageTwo,
                                 androidx.constraintlayout.widget.ConstraintLayout layoutTwo, android.widget.ImageView imageThree,
                                 androidx.constraintlayout.widget.ConstraintLayout layoutThree, android.widget.ImageView imageFour,
                                 androidx.constraintlayout.widget.ConstraintLayout layoutFour, android.widget.ImageView imageFive,
                                 androidx.constraintlayout.widget.ConstraintLayout layoutFive, android.widget.TextView textOne,
                                 android.widget.TextView textTwo, android.widget.TextView textThree, android.widget.TextView textFour,
                                 android.widget.TextView textFive, android.widget.TextView textSix, android.widget.TextView textSeven,
                                 android.widget.TextView textEight, android.widget.TextView textNine, android.widget.TextView textTen) {
        super(bindingComponent, root, localFieldCount);
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.guideline6 = guideline6;
        this.guideline7 = guideline7;
        this.guideline8 = guideline8;
        this.guideline9 = guideline9;
        this.guideline10 = guideline10;
        this.imageOne = imageOne;
        this.layoutOne = layoutOne;
        this.imageTwo = imageTwo;
        this.layoutTwo = layoutTwo;
        this.imageThree = imageThree;
        this.layoutThree = layoutThree;
        this.imageFour = imageFour;
        this.layoutFour = layoutFour;
        this.imageFive = imageFive;
        this.layoutFive = layoutFive;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
    }
}
