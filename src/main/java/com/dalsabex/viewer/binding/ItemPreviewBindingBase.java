/*
 * Holds final, typed references to a layout's views on top of ViewDataBinding: six guidelines,
 * four image-and-container pairs and eight text views, plus a protected presenter slot of type
 * PreviewSequencer. It has the same shape as PreviewBindingBase, with fewer views. The constructor
 * forwards the binding component, root view and local field count to ViewDataBinding and then
 * stores each view it is given. The view references are final, so they cannot change after
 * construction, while presenter stays open for a subclass to assign.
 */
package com.dalsabex.viewer.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, since ViewDataBinding leaves executeBindings and the other binding hooks for a
 * concrete subclass to supply.
 */
public abstract class ItemPreviewBindingBase extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Guideline guideline1;
    public final androidx.constraintlayout.widget.Guideline guideline2;
    public final androidx.constraintlayout.widget.Guideline guideline3;
    public final androidx.constraintlayout.widget.Guideline guideline4;
    public final androidx.constraintlayout.widget.Guideline guideline5;
    public final androidx.constraintlayout.widget.Guideline guideline6;
    public final android.widget.ImageView imageOne;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutOne;
    public final android.widget.ImageView imageTwo;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTwo;
    public final android.widget.ImageView imageThree;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutThree;
    public final android.widget.ImageView imageFour;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutFour;
    public final android.widget.TextView textOne;
    public final android.widget.TextView textTwo;
    public final android.widget.TextView textThree;
    public final android.widget.TextView textFour;
    public final android.widget.TextView textFive;
    public final android.widget.TextView textSix;
    public final android.widget.TextView textSeven;
    public final android.widget.TextView textEight;
    /**
     * Not final and not set by the constructor, so it stays null until a subclass assigns it.
     */
    protected com.dalsabex.viewer.preview.PreviewSequencer presenter;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass will register. Each view argument is stored as given, with no null check, so the
     * caller decides what each field holds.
     */
    protected ItemPreviewBindingBase(Object bindingComponent, View root, int localFieldCount,
                                     androidx.constraintlayout.widget.Guideline guideline1, androidx.constraintlayout.widget.Guideline guideline2,
                                     androidx.constraintlayout.widget.Guideline guideline3, androidx.constraintlayout.widget.Guideline guideline4,
                                     androidx.constraintlayout.widget.Guideline guideline5, androidx.constraintlayout.widget.Guideline guideline6,
                                     android.widget.ImageView imageOne, androidx.constraintlayout.widget.ConstraintLayout layoutOne,
                                     android.widget.ImageView imageTwo, androidx.constraintlayout.widget.ConstraintLayout layoutTwo,
                                     android.widget.ImageView imageThree, androidx.constraintlayout.widget.ConstraintLayout layoutThree,
                                     android.widget.ImageView imageFour, androidx.constraintlayout.widget.ConstraintLayout layoutFour,
                                     android.widget.TextView textOne, android.widget.TextView textTwo, android.widget.TextView textThree,
                                     android.widget.TextView textFour, android.widget.TextView textFive, android.widget.TextView textSix,
                                     android.widget.TextView textSeven, android.widget.TextView textEight) {
        super(bindingComponent, root, localFieldCount);
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.guideline6 = guideline6;
        this.imageOne = imageOne;
        this.layoutOne = layoutOne;
        this.imageTwo = imageTwo;
        this.layoutTwo = layoutTwo;
        this.imageThree = imageThree;
        this.layoutThree = layoutThree;
        this.imageFour = imageFour;
        this.layoutFour = layoutFour;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
    }
}
