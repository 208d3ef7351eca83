/*
 * Binds a PreviewSequencer to the preview screen. It shows a one-based page indicator built from
 * the current index and the sequence size, shows only the image-and-container pair that matches
 * the current value, and turns taps on ten text views into stop or next calls. A bit set,
 * dirtyFlags, drives the work: setViewModel, invalidateAll and the field-change callbacks set
 * bits, and executeBindings snapshots and clears them, then refreshes only the views those bits
 * cover. The constructor resolves every view, creates the listeners and ends with invalidateAll,
 * so the first pass fills everything. dirtyFlags is read and written under a lock on this object.
 */
package com.dalsabex.viewer.binding;

import android.content.res.Resources;
import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalsabex.viewer.listeners.PositionClickListener;

import java.util.List;

/**
 * Binding impl
 */
public class PreviewBindingImpl extends PreviewBindingBase implements PositionClickListener.PositionClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the 41-entry array that mapBindings fills. Slots 21 to 40
     * hold the guidelines and the text views handed to the base class. Slots 0 to 20 hold the
     * views that have no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views ids
        sViewsWithIds.put(com.dalsabex.viewer.R.id.guideline6, 21);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.guideline7, 22);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.guideline8, 23);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.guideline9, 24);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.guideline10, 25);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.guideline2, 26);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.textSix, 27);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.textOne, 28);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.guideline3, 29);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.textSeven, 30);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.textTwo, 31);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.guideline4, 32);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.textEight, 33);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.textThree, 34);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.guideline1, 35);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.textNine, 36);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.textFour, 37);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.guideline5, 38);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.textTen, 39);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.textFive, 40);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * These private text views sit in slots 11, 12, 15, 16, 19, 20, 3, 4, 7 and 8. They receive
     * the click listeners, and textOne2, textThree2, textFive2, textSeven2 and textNine2 also
     * receive the indicator text.
     */
    private final android.widget.TextView textOne2;
    private final android.widget.TextView textTwo2;
    private final android.widget.TextView textThree2;
    private final android.widget.TextView textFour2;
    private final android.widget.TextView textFive2;
    private final android.widget.TextView textSix2;
    private final android.widget.TextView textSeven2;
    private final android.widget.TextView textEight2;
    private final android.widget.TextView textNine2;
    private final android.widget.TextView textTen2;
    // listeners
    private final View.OnClickListener clickListener6;
    /**
     * Each listener carries a fixed callback id from 1 to 10, and onPositionClick switches on that
     * id: odd ids call stop and even ids call next.
     */
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener9;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener8;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener10;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener3;

    /**
     * Bit 0x1 is set by field 0's change callback, 0x2 by field 1's, 0x4 by setViewModel and 0x8
     * by invalidateAll. The starting value of -1 marks every bit as pending until the
     * constructor's invalidateAll replaces it with 0x8.
     */
    private long dirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // get variables
        com.dalsabex.viewer.preview.PreviewSequencer currentViewModel = this.presenter;
        String textOneState3 = null;
        String textThreeState3 = null;
        String textFiveState3 = null;
        String textNineState3 = null;
        String textSevenState3 = null;
        int visibilityImageOneState3 = 0;
        int visibilityImageTwoState3 = 0;
        int visibilityImageThreeState3 = 0;
        int visibilityImageFourState3 = 0;
        int visibilityImageFiveState3 = 0;

        // 0xf covers all four request bits. 0xd (0x1, 0x4 and 0x8) selects the indicator text, and
        // 0xe (0x2, 0x4 and 0x8) selects visibility. A new view model or invalidateAll therefore
        // refreshes both, while each field callback refreshes one.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableInt current = null;
                List<Integer> sequence = null;
                if (currentViewModel != null) {
                    // read currentViewModel.current
                    current = currentViewModel.getCurrent();
                    // read currentViewModel.sequence
                    sequence = currentViewModel.getSequence();
                }
                // Registers getCurrent() as local field 0, so its later changes reach
                // onFieldChange with id 0 and set bit 0x1. The visibility branch registers the
                // result of getCurrent() again, as field 1.
                updateRegistration(0, current);

                // With no view model, both values fall back to 0, so the indicator is formatted
                // with 1 and 0.
                int currentIndex = current != null ? current.get() : 0;
                int sequenceSize = sequence != null ? sequence.size() : 0;
                // one-based position shown in the indicator
                int displayIndex = currentIndex + 1;

                // Example: a current value of 2 and a sequence of 5 items give displayIndex 3, and
                // pageIndicator is formatted with 3 and 5. Each of the five indicator views
                // formats the same string from its own resources.
                Resources resources = textOne2.getResources();
                int pageIndicator = com.dalsabex.viewer.R.string.pageIndicator;
                textOneState3 = resources.getString(pageIndicator, displayIndex, sequenceSize);
                textThreeState3 = textThree2.getResources().getString(pageIndicator, displayIndex, sequenceSize);
                textFiveState3 = textFive2.getResources().getString(pageIndicator, displayIndex, sequenceSize);
                textNineState3 = textNine2.getResources().getString(pageIndicator, displayIndex, sequenceSize);
                textSevenState3 = textSeven2.getResources().getString(pageIndicator, displayIndex, sequenceSize);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableInt state = null;
                if (currentViewModel != null) {
                    // read currentViewModel.current
                    state = currentViewModel.getCurrent();
                }
                updateRegistration(1, state);

                // At most one of these five flags is true, and only for values 0 to 4. Any other
                // value, such as 5 or -1, leaves all five false, so every pair is hidden.
                int currentState = state != null ? state.get() : 0;
                boolean isState4 = currentState == 4;
                boolean isState1 = currentState == 1;
                boolean isState0 = currentState == 0;
                boolean isState2 = currentState == 2;
                boolean isState3 = currentState == 3;
                if ((dirtyFlags & 0xeL) != 0) {
                    if (isState4) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (isState1) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (isState0) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (isState2) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (isState3) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // only the pair matching the current state is visible
                visibilityImageFiveState3 = isState4 ? 0 : 8;
                // 0 is View.VISIBLE and 8 is View.GONE. Example: a current value of 3 makes only
                // imageFour and layoutFour visible. With no view model the value reads as 0, so
                // pair one shows.
                visibilityImageTwoState3 = isState1 ? 0 : 8;
                visibilityImageFourState3 = isState3 ? 0 : 8;
                visibilityImageThreeState3 = isState2 ? 0 : 8;
                visibilityImageOneState3 = isState0 ? 0 : 8;
            }
        }
        // Listeners are attached only when bit 0x8 is set, since they never change. The id each
        // listener carries decides its action: textOne2 (5) stops and textTwo2 (6) advances.
        if ((dirtyFlags & 0x8L) != 0) {
            textOne2.setOnClickListener(clickListener5);
            textTwo2.setOnClickListener(clickListener6);
            textThree2.setOnClickListener(clickListener7);
            textFour2.setOnClickListener(clickListener8);
            textFive2.setOnClickListener(clickListener9);
            textSix2.setOnClickListener(clickListener10);
            textSeven2.setOnClickListener(clickListener1);
            textEight2.setOnClickListener(clickListener2);
            textNine2.setOnClickListener(clickListener3);
            textTen2.setOnClickListener(clickListener4);
        }
        // This guard is the same one under which the strings were computed, so every value written
        // here was filled in during this pass.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.textOne2, textOneState3);
            TextViewBindingAdapter.setText(this.textThree2, textThreeState3);
            TextViewBindingAdapter.setText(this.textFive2, textFiveState3);
            TextViewBindingAdapter.setText(this.textSeven2, textSevenState3);
            TextViewBindingAdapter.setText(this.textNine2, textNineState3);
        }
        // Each image and its container get the same value, so a pair is shown or hidden as one.
        if ((dirtyFlags & 0xeL) != 0) {
            this.imageOne.setVisibility(visibilityImageOneState3);
            this.layoutOne.setVisibility(visibilityImageOneState3);
            this.imageTwo.setVisibility(visibilityImageTwoState3);
            this.layoutTwo.setVisibility(visibilityImageTwoState3);
            this.imageThree.setVisibility(visibilityImageThreeState3);
            this.layoutThree.setVisibility(visibilityImageThreeState3);
            this.imageFour.setVisibility(visibilityImageFourState3);
            this.layoutFour.setVisibility(visibilityImageFourState3);
            this.imageFive.setVisibility(visibilityImageFiveState3);
            this.layoutFive.setVisibility(visibilityImageFiveState3);
        }
    }

    /**
     * Handles changes to local field 1. Only BR._all, which an ObservableInt reports when its
     * value is set, marks bit 0x2 and returns true; other field ids are ignored.
     */
    private boolean onChangeStateObservable(ObservableInt Observable, int fieldId) {
        if (fieldId == com.dalsabex.viewer.BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    /**
     * Works like onChangeStateObservable but for local field 0, marking bit 0x1 so the indicator
     * text is rebuilt.
     */
    private boolean onChangeCountObservable(ObservableInt Observable, int fieldId) {
        if (fieldId == com.dalsabex.viewer.BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    public PreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 41 is the size of the view array, slots 0 to 40, matching the id map and the slots the
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private PreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, ids 0 and 1 in onFieldChange. Each base-class
        // view comes from the slot its id was given in sViewsWithIds; for example, guideline1
        // comes from slot 35 and textOne from slot 28.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.Guideline) bindings[35]
                , (androidx.constraintlayout.widget.Guideline) bindings[26]
                , (androidx.constraintlayout.widget.Guideline) bindings[29]
                , (androidx.constraintlayout.widget.Guideline) bindings[32]
                , (androidx.constraintlayout.widget.Guideline) bindings[38]
                , (androidx.constraintlayout.widget.Guideline) bindings[21]
                , (androidx.constraintlayout.widget.Guideline) bindings[22]
                , (androidx.constraintlayout.widget.Guideline) bindings[23]
                , (androidx.constraintlayout.widget.Guideline) bindings[24]
                , (androidx.constraintlayout.widget.Guideline) bindings[25]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.ImageView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (android.widget.ImageView) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[39]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each view taken from slots 0 to 20 has its tag cleared once it is stored, and setRootTag
        // below records this binding on the root.
        this.rootLayout.setTag(null);
        this.textOne2 = (android.widget.TextView) bindings[11];
        this.textOne2.setTag(null);
        this.textTwo2 = (android.widget.TextView) bindings[12];
        this.textTwo2.setTag(null);
        this.textThree2 = (android.widget.TextView) bindings[15];
        this.textThree2.setTag(null);
        this.textFour2 = (android.widget.TextView) bindings[16];
        this.textFour2.setTag(null);
        this.textFive2 = (android.widget.TextView) bindings[19];
        this.textFive2.setTag(null);
        this.textSix2 = (android.widget.TextView) bindings[20];
        this.textSix2.setTag(null);
        this.textSeven2 = (android.widget.TextView) bindings[3];
        this.textSeven2.setTag(null);
        this.textEight2 = (android.widget.TextView) bindings[4];
        this.textEight2.setTag(null);
        this.textNine2 = (android.widget.TextView) bindings[7];
        this.textNine2.setTag(null);
        this.textTen2 = (android.widget.TextView) bindings[8];
        this.textTen2.setTag(null);
        this.imageOne.setTag(null);
        this.layoutOne.setTag(null);
        this.imageTwo.setTag(null);
        this.layoutTwo.setTag(null);
        this.imageThree.setTag(null);
        this.layoutThree.setTag(null);
        this.imageFour.setTag(null);
        this.layoutFour.setTag(null);
        this.imageFive.setTag(null);
        this.layoutFive.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener6 = new com.dalsabex.viewer.listeners.PositionClickListener(this, 6);
        // The listeners are created before the final invalidateAll, so they already exist when the
        // first pass attaches them.
        this.clickListener2 = new com.dalsabex.viewer.listeners.PositionClickListener(this, 2);
        this.clickListener9 = new com.dalsabex.viewer.listeners.PositionClickListener(this, 9);
        this.clickListener5 = new com.dalsabex.viewer.listeners.PositionClickListener(this, 5);
        this.clickListener1 = new com.dalsabex.viewer.listeners.PositionClickListener(this, 1);
        this.clickListener8 = new com.dalsabex.viewer.listeners.PositionClickListener(this, 8);
        this.clickListener4 = new com.dalsabex.viewer.listeners.PositionClickListener(this, 4);
        this.clickListener10 = new com.dalsabex.viewer.listeners.PositionClickListener(this, 10);
        this.clickListener7 = new com.dalsabex.viewer.listeners.PositionClickListener(this, 7);
        this.clickListener3 = new com.dalsabex.viewer.listeners.PositionClickListener(this, 3);
        // Replaces the initial -1 with 0x8 and requests a rebind, so the first pass sets the
        // listeners, the text and the visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, including bits from a change that has not been bound
        // yet.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x8 falls inside both the 0xd and 0xe masks and also
            // triggers listener setup, so every part is rebuilt anyway.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 come from the updateRegistration calls in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCountObservable((ObservableInt) object, fieldId);
            case 1 :
                return onChangeStateObservable((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and its value is cast to PreviewSequencer, so a value of
        // another type throws ClassCastException. Any other id returns false without touching any
        // state.
        if (com.dalsabex.viewer.BR.viewModel == variableId) {
            setViewModel((com.dalsabex.viewer.preview.PreviewSequencer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onPositionClick(int callbackId, android.view.View ignore) {
        com.dalsabex.viewer.preview.PreviewSequencer currentViewModel = this.presenter;
        // With no view model a click does nothing, and ids outside 1 to 10 fall through the switch
        // unhandled.
        boolean currentViewModelNotNull = (currentViewModel != null);
        switch(callbackId) {
            // Given the assignments in executeBindings, textSeven2 (1) stops and textEight2 (2)
            // advances, and the remaining views follow in the same stop-then-next pairs.
            case 1: {
                if ((currentViewModelNotNull)) {
                    currentViewModel.stop();
                }
                break;
            }
            case 2: {
                if ((currentViewModelNotNull)) {
                    currentViewModel.next();
                }
                break;
            }
            case 3: {
                if ((currentViewModelNotNull)) {
                    currentViewModel.stop();
                }
                break;
            }
            case 4: {
                if ((currentViewModelNotNull)) {
                    currentViewModel.next();
                }
                break;
            }
            case 5: {
                if ((currentViewModelNotNull)) {
                    currentViewModel.stop();
                }
                break;
            }
            case 6: {
                if ((currentViewModelNotNull)) {
                    currentViewModel.next();
                }
                break;
            }
            case 7: {
                if ((currentViewModelNotNull)) {
                    currentViewModel.stop();
                }
                break;
            }
            case 8: {
                if ((currentViewModelNotNull)) {
                    currentViewModel.next();
                }
                break;
            }
            case 9: {
                if ((currentViewModelNotNull)) {
                    currentViewModel.stop();
                }
                break;
            }
            case 10: {
                if ((currentViewModelNotNull)) {
                    currentViewModel.next();
                }
                break;
            }
        }
    }
    /**
     * Sets bit 0x4, which lies in both the 0xd and 0xe masks, so the text and visibility are
     * recomputed from the new view model. The listeners are not reattached, because that needs bit
     * 0x8.
     */
    public void setViewModel(com.dalsabex.viewer.preview.PreviewSequencer viewModel) {
        this.presenter = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(com.dalsabex.viewer.BR.viewModel);
        super.requestRebind();
    }
}
