/*
 * Binds a PreviewSequencer presenter to four preview slots, each made of an image, a layout, a
 * page-indicator text and a menu text. Dirty bits drive executeBindings: 0x1 comes from the
 * presenter's index observable, 0x2 from its current observable, 0x4 from setViewModel and 0x8
 * from invalidateAll. The masks 0xd, 0xe and 0x8 pick the text, visibility and listener sections.
 * Each text and menu view gets a PositionClickListener that reports a fixed position to
 * onPositionClick, which calls stop or next on the presenter. Only the slot whose number matches
 * the current value is shown.
 */
package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalsabex.viewer.listeners.PositionClickListener;
import com.dalsabex.viewer.preview.PreviewSequencer;

import java.util.List;

/**
 * Implements PositionClickCallback so the eight PositionClickListener instances it creates call
 * back into onPositionClick with their fixed positions.
 */
public class PreviewControlsBinding2 extends ItemPreviewBindingBase implements PositionClickListener.PositionClickCallback {

    // region for binding
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the view ids of the guidelines and the per-slot item texts to slots 17–30 of the
     * bindings array that mapBindings fills; the private constructor reads them back by these slot
     * numbers.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalsabex.viewer.R.id.outerGuidelineFirst, 17);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.outerGuidelineSecond, 18);

        sViewsWithIds.put(com.dalsabex.viewer.R.id.firstItemGuideline, 19);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.firstItemSubText, 20);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.firstItemText, 21);

        sViewsWithIds.put(com.dalsabex.viewer.R.id.secondItemGuideline, 22);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.secondItemSubText, 23);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.secondItemText, 24);

        sViewsWithIds.put(com.dalsabex.viewer.R.id.thirdItemGuideline, 25);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.thirdItemSubText, 26);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.thirdItemText, 27);

        sViewsWithIds.put(com.dalsabex.viewer.R.id.fourthItemGuideline, 28);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.fourthItemSubText, 29);
        sViewsWithIds.put(com.dalsabex.viewer.R.id.fourthItemText, 30);
    }

    public PreviewControlsBinding2(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for a 31-slot array: slots 0–16 are the remaining bound views, slots
        // 17–30 are the ones listed in sViewsWithIds, and no layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    // endregion

    private long dirtyFlags = -1;

    /**
     * These are the views this class binds directly; the guidelines, images, layouts and item
     * texts go to the superclass constructor instead.
     */
    private final ConstraintLayout rootLayout;
    private final android.widget.TextView pseudoColorOneText;
    private final TextView pseudoColorOneMenu;
    private final TextView pseudoColorTwoText;
    private final TextView pseudoColorTwoMenu;
    private final android.widget.TextView pseudoColorThreeText;
    private final TextView pseudoColorThreeMenu;
    private final TextView pseudoColorFourText;
    private final TextView pseudoColorFourMenu;

    /**
     * One listener per clickable text view; the number in each name is the position it reports,
     * not the slot it is attached to.
     */
    private final View.OnClickListener onClickListener5;
    private final View.OnClickListener onClickListener1;
    private final View.OnClickListener onClickListener6;
    private final View.OnClickListener onClickListener2;
    private final View.OnClickListener onClickListener7;
    private final View.OnClickListener onClickListener3;
    private final View.OnClickListener onClickListener4;
    private final View.OnClickListener onClickListener8;

    private PreviewControlsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable registrations this binding uses, ids 0 and 1 in
        // onFieldChange. Each cast must match the view type at its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 2
                , (Guideline) bindings[19]
                , (Guideline) bindings[22]
                , (Guideline) bindings[25]
                , (Guideline) bindings[28]
                , (Guideline) bindings[17]
                , (Guideline) bindings[18]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ImageView) bindings[9]
                , (ConstraintLayout) bindings[10]
                , (ImageView) bindings[13]
                , (ConstraintLayout) bindings[14]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[29]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pseudoColorOneText = (android.widget.TextView) bindings[11];
        this.pseudoColorOneText.setTag(null);
        this.pseudoColorOneMenu = (android.widget.TextView) bindings[12];
        this.pseudoColorOneMenu.setTag(null);
        this.pseudoColorTwoText = (android.widget.TextView) bindings[15];
        this.pseudoColorTwoText.setTag(null);
        this.pseudoColorTwoMenu = (android.widget.TextView) bindings[16];
        this.pseudoColorTwoMenu.setTag(null);
        this.pseudoColorThreeText = (android.widget.TextView) bindings[3];
        this.pseudoColorThreeText.setTag(null);
        this.pseudoColorThreeMenu = (android.widget.TextView) bindings[4];
        this.pseudoColorThreeMenu.setTag(null);
        this.pseudoColorFourText = (android.widget.TextView) bindings[7];
        this.pseudoColorFourText.setTag(null);
        this.pseudoColorFourMenu = (android.widget.TextView) bindings[8];
        this.pseudoColorFourMenu.setTag(null);

        this.imageOne.setTag(null);
        this.layoutOne.setTag(null);
        this.imageTwo.setTag(null);
        this.layoutTwo.setTag(null);
        this.imageThree.setTag(null);
        this.layoutThree.setTag(null);
        this.imageFour.setTag(null);
        this.layoutFour.setTag(null);

        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);

        // listeners
        this.onClickListener5 = new PositionClickListener(this, 5);
        // Positions run from 1 to 8; in onPositionClick odd ones map to stop and even ones to
        // next.
        this.onClickListener1 = new PositionClickListener(this, 1);
        this.onClickListener6 = new PositionClickListener(this, 6);

        this.onClickListener2 = new PositionClickListener(this, 2);
        this.onClickListener7 = new PositionClickListener(this, 7);
        this.onClickListener3 = new PositionClickListener(this, 3);
        this.onClickListener4 = new PositionClickListener(this, 4);
        this.onClickListener8 = new PositionClickListener(this, 8);

        // finally
        this.invalidateAll();
    }

    /**
     * Reports true while any dirty bit is set; executeBindings clears all of them at the start of
     * a pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets only 0x8, which lies in all three masks used by executeBindings, so the next pass
     * rebuilds texts, visibilities and listeners. Assigning instead of OR-ing drops other pending
     * bits, but 0x8 already covers them.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Routes observable changes by registration id: 0 is the object from getIndex() and 1 the
     * object from getCurrent(), as set by updateRegistration in executeBindings. Returning true
     * tells ViewDataBinding to schedule a rebind; any other id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSelectedChanged((ObservableInt) object, fieldId);
            case 1:
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Handles registration 0, the observable from getIndex(). Bit 0x1 appears only in mask 0xd, so
     * only the four indicator texts are rebuilt.
     */
    private boolean onSelectedChanged(ObservableInt index, int fieldId) {
        // Only a whole-value change counts; other property ids leave the binding clean.
        if (fieldId == com.dalsabex.viewer.BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles registration 1, the observable from getCurrent(). Bit 0x2 appears only in mask 0xe,
     * so only slot visibility is recomputed.
     */
    private boolean onCountChanged(ObservableInt count, int fieldId) {
        if (fieldId == com.dalsabex.viewer.BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only presenterId and casts the value to PreviewSequencer, so a value of another type
     * throws ClassCastException. Any other id returns false so the caller knows nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean bindingSet = true;
        if (com.dalsabex.viewer.BR.presenterId == variableId) {
            setViewModel((PreviewSequencer) variableValue);
        } else {
            bindingSet = false;
        }
        return bindingSet;
    }

    /**
     * Odd positions, which belong to the text views, call stop; even ones, from the menu views,
     * call next. The presenter is read into a local once per click, so the null check and the call
     * see the same reference. With no presenter a click does nothing, and positions outside 1–8
     * are ignored.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        switch (position) {
            case 1: {
                PreviewSequencer presenter = this.presenter;
                boolean presenterAlive = (presenter != null);
                if (presenterAlive) {
                    presenter.stop();
                }
                break;
            }
            case 2: {
                PreviewSequencer presenter = this.presenter;
                boolean presenterAlive = (presenter != null);
                if (presenterAlive) {
                    presenter.next();
                }
                break;
            }
            case 3: {
                PreviewSequencer presenter = this.presenter;
                boolean presenterAlive = (presenter != null);
                if (presenterAlive) {
                    presenter.stop();
                }
                break;
            }
            case 4: {
                PreviewSequencer presenter = this.presenter;
                boolean presenterAlive = (presenter != null);
                if (presenterAlive) {
                    presenter.next();
                }
                break;
            }
            case 5: {
                PreviewSequencer presenter = this.presenter;
                boolean presenterAlive = (presenter != null);
                if (presenterAlive) {
                    presenter.stop();
                }
                break;
            }
            case 6: {
                PreviewSequencer presenter = this.presenter;
                boolean presenterAlive = (presenter != null);
                if (presenterAlive) {
                    presenter.next();
                }
                break;
            }
            case 7: {
                PreviewSequencer presenter = this.presenter;
                boolean presenterAlive = (presenter != null);
                if (presenterAlive) {
                    presenter.stop();
                }
                break;
            }
            case 8: {
                PreviewSequencer presenter = this.presenter;
                boolean presenterAlive = (presenter != null);
                if (presenterAlive) {
                    presenter.next();
                }
                break;
            }
        }
    }

    // region - setter
    public void setViewModel(PreviewSequencer presenter) {
        // Bit 0x4 lies in masks 0xd and 0xe but not 0x8, so a new presenter refreshes texts,
        // visibility and registrations without reattaching click listeners. Observers of
        // presenterId are then notified.
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.dalsabex.viewer.BR.presenterId);
        super.requestRebind();
    }
    // endregion

    @Override
    protected void executeBindings() {
        // Takes and clears the dirty bits under the lock, so a change that arrives during this
        // pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // region - presenter
        PreviewSequencer presenter = this.presenter;
        // Each default is written to a view only by a block guarded by the same mask that computes
        // it, so a skipped section never pushes these defaults.
        String jString1 = null;
        String jString2 = null;
        String jString3 = null;
        String jString4 = null;
        int visibilityOne = 0;
        int visibilityTwo = 0;
        int visibilityThree = 0;
        int visibilityFour = 0;
        // endregion
        if ((dirtyFlags & 0xdL) != 0) {
            // This section runs for bits 0x1, 0x4 or 0x8, which together make mask 0xd.
            ObservableInt count = null;
            List<Integer> sequence = null;
            if (presenter != null) {
                count = presenter.getIndex();
                sequence = presenter.getSequence();
            }
            // Points registration 0 at the current index observable and replaces the earlier one;
            // with no presenter it is null, and the old listener is dropped.
            updateRegistration(0, count);
            int selectedValue = 0;
            int sequenceSize = 0;
            // A missing presenter or sequence leaves both values at 0, so the indicator receives 1
            // and 0.
            if (count != null) {
                selectedValue = count.get();
            }
            if (sequence != null) {
                sequenceSize = sequence.size();
            }

            // Example: index 2 in a 5-entry sequence gives format arguments 3 and 5; the first
            // argument is always the index plus one.
            int zeroBasedIndex = selectedValue + 1;
            // All four slots get the same formatted string, each built through its own view's
            // resources.
            jString1 = this.pseudoColorOneText.getResources().getString(com.dalsabex.viewer.R.string.pageIndicatorFormat, zeroBasedIndex, sequenceSize);
            jString2 = this.pseudoColorTwoText.getResources().getString(com.dalsabex.viewer.R.string.pageIndicatorFormat, zeroBasedIndex, sequenceSize);
            jString4 = this.pseudoColorFourText.getResources().getString(com.dalsabex.viewer.R.string.pageIndicatorFormat, zeroBasedIndex, sequenceSize);
            jString3 = this.pseudoColorThreeText.getResources().getString(com.dalsabex.viewer.R.string.pageIndicatorFormat, zeroBasedIndex, sequenceSize);

        }

        // Runs when the current value changes (0x2), a presenter is set (0x4) or everything is
        // invalidated (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableInt selected = null;
            if (presenter != null) {
                selected = presenter.getCurrent();
            }
            // Registration 1 follows getCurrent(), so onFieldChange id 1 fires when that value
            // changes.
            updateRegistration(1, selected);
            int selectedIndex = 0;
            if (selected != null) {
                selectedIndex = selected.get();
            }
            // Each test picks one slot: 0 shows slot one, 1 slot two, 2 slot three and 3 slot
            // four. Any other value hides all four. With no presenter the value defaults to 0, so
            // slot one is shown.
            boolean shouldDelete1 = (selectedIndex == 1);
            boolean shouldDelete2 = (selectedIndex == 0);
            boolean shouldDelete3 = (selectedIndex == 2);
            boolean shouldDelete4 = (selectedIndex == 3);

            // record which branch each visibility expression takes
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= shouldDelete1 ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= shouldDelete2 ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= shouldDelete3 ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= shouldDelete4 ? 0x20L : 0x10L;
            }

            // Example: a current value of 2 makes only visibilityThree VISIBLE and the rest GONE,
            // so the hidden slots also take no layout space.
            visibilityTwo = shouldDelete1 ? View.VISIBLE : View.GONE;
            visibilityOne = shouldDelete2 ? View.VISIBLE : View.GONE;
            visibilityThree = shouldDelete3 ? View.VISIBLE : View.GONE;
            visibilityFour = shouldDelete4 ? View.VISIBLE : View.GONE;
        }

        // region - listeners
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full invalidation, which the constructor triggers.
            // Text views get odd positions and menu views even ones, so text clicks stop and menu
            // clicks advance.
            this.pseudoColorOneText.setOnClickListener(this.onClickListener5);
            this.pseudoColorOneMenu.setOnClickListener(this.onClickListener6);

            this.pseudoColorTwoText.setOnClickListener(this.onClickListener7);
            this.pseudoColorTwoMenu.setOnClickListener(this.onClickListener8);

            this.pseudoColorThreeText.setOnClickListener(this.onClickListener1);
            this.pseudoColorThreeMenu.setOnClickListener(this.onClickListener2);

            this.pseudoColorFourText.setOnClickListener(this.onClickListener3);
            this.pseudoColorFourMenu.setOnClickListener(this.onClickListener4);
        }
        // endregion

        // region - strings
        if ((dirtyFlags & 0xdL) != 0) {
            // The adapter skips the update when the new text equals the current one.
            TextViewBindingAdapter.setText(this.pseudoColorOneText, jString1);
            TextViewBindingAdapter.setText(this.pseudoColorTwoText, jString2);
            TextViewBindingAdapter.setText(this.pseudoColorThreeText, jString3);
            TextViewBindingAdapter.setText(this.pseudoColorFourText, jString4);
        }
        // endregion

        // region - visible
        if ((dirtyFlags & 0xeL) != 0) {
            // The image and layout of a slot always share one visibility value.
            this.imageOne.setVisibility(visibilityOne);
            this.layoutOne.setVisibility(visibilityOne);

            this.imageTwo.setVisibility(visibilityTwo);
            this.layoutTwo.setVisibility(visibilityTwo);

            this.imageThree.setVisibility(visibilityThree);
            this.layoutThree.setVisibility(visibilityThree);

            this.imageFour.setVisibility(visibilityFour);
            this.layoutFour.setVisibility(visibilityFour);
        }
        // endregion
    }
}
