/*
 * Binds a RemoteAlbumHorizontalViewModel to a gallery layout of nineteen views. The album name
 * goes to the title text, and the portrait, landscape-windowed and full-screen flags drive
 * visibility, fades and background colours. Property callbacks and setViewModel only set bits in
 * dirtyFlags and queue a rebind. executeBindings later takes and clears those bits under the
 * object lock, then updates just the views whose inputs changed. Bit 1 is the whole view model, 2
 * the album-name field, 4 landscape-windowed, 8 portrait and 16 a full refresh; listener slot 0
 * watches the view model and slot 1 its album-name field.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.viewmodel.RemoteAlbumHorizontalViewModel;
import hik.pm.sight.widget.CustomRecyclerView;

public class GalleryBindingImpl extends AbstractGalleryBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Layout ids of views located by id instead of by binding tag, mapped to their index in the
     * array built by mapBindings.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.delete_button, 8);
        viewsWithIds.put(R.id.func_frame, 9);
        viewsWithIds.put(R.id.multi_frame, 10);
        viewsWithIds.put(R.id.save_button, 11);
        viewsWithIds.put(R.id.multi_frame_index, 12);
        viewsWithIds.put(R.id.multi_internal_vertical_line1, 13);
        viewsWithIds.put(R.id.multi_image_one, 14);
        viewsWithIds.put(R.id.multi_internal_horizontal_line, 15);
        viewsWithIds.put(R.id.right_arrow_frame, 16);
        viewsWithIds.put(R.id.recycler_view_frame, 17);
        viewsWithIds.put(R.id.multi_internal_vertical_line2, 18);
    }

    // dirty flag
    private long dirtyFlags = -1L;

    /**
     * Walks the view tree once with mapBindings into an array of 19 views, then delegates to the
     * private constructor that casts them.
     */
    public GalleryBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 19, includes, viewsWithIds));
    }

    private GalleryBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Each slot is cast to the type the base class expects, so a wrong index fails here with
        // ClassCastException; indices must stay in step with the layout and viewsWithIds.
        super(component, view, 2, (CustomRecyclerView) bindings[9], (ImageButton) bindings[8], (ConstraintLayout) bindings[7], (ImageView) bindings[4], (ImageView) bindings[3], (TextView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[12], (ImageView) bindings[17], (ImageView) bindings[14], (ImageView) bindings[18], (ImageView) bindings[10], (ImageView) bindings[16], (DiscreteScrollView) bindings[6], (FrameLayout) bindings[1], (TextView) bindings[13], (TextView) bindings[15], (TextView) bindings[11], (FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.titleText.setTag(null);
        this.thirdImage.setTag(null);
        this.discreteScrollView.setTag(null);
        this.firstFrame.setTag(null);
        this.secondFrame.setTag(null);
        // Links this binding to its root view, then sets the full-refresh bit so the first pass
        // updates every view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because bit 16 alone satisfies every mask
            // tested in executeBindings.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 for the view model, 1 for its
     * album-name field. A true result tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((RemoteAlbumHorizontalViewModel) object, fieldId);
            case 1:
                return onChangeTitleText((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(RemoteAlbumHorizontalViewModel viewModel, int fieldId) {
        // Only these three property ids are recognised and any other returns false. Full-screen
        // mode has no id here, so it is reread only under bit 1 or 16.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.landscapeWindowed) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR.portrait) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleText(ObservableField<String> titleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((RemoteAlbumHorizontalViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(RemoteAlbumHorizontalViewModel viewModel) {
        // Moves listener slot 0 to the new view model before storing it, dropping it when null, so
        // notifications from the old object stop dirtying this binding.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Announces the variable change and queues a rebind; no view is touched until
        // executeBindings runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the shared flags in one locked step, so a change arriving during
        // this pass sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelAlbumName = null;
        ObservableField<String> viewModelAlbumNameAndroidDatabindingObservableField = null;
        boolean viewModelPortraitBoolean0 = false;
        RemoteAlbumHorizontalViewModel viewModel = this.viewModel;
        boolean viewModelFullScreenModeBoolean = false;
        int colorView = 0;
        int albumNamecolor = 0;
        boolean albumNamecolorscolorsviewViewModelIsFullScreenModeAlbumNamecolorBackground = false;
        boolean viewModelIsLandscapeWindowedBoolean = false;
        int viewModelIsLandscapeWindowedViewVISIBLEViewGONE = 0;
        int colorView2 = 0;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x13 is bits 1, 2 and 16. Example: a title edit sets only bit 2, so this block
            // reruns while the 0x15, 0x19 and 0x11 blocks are skipped.
            if ((dirtyFlags & 0x13L) != 0) {
                if (viewModel != null) {
                    viewModelAlbumNameAndroidDatabindingObservableField = viewModel.getAlbumName();
                }
                // Re-registers slot 1 on the current album-name field, which may be another object
                // after a view-model swap; null unregisters it.
                updateRegistration(1, viewModelAlbumNameAndroidDatabindingObservableField);

                if (viewModelAlbumNameAndroidDatabindingObservableField != null) {
                    viewModelAlbumName = viewModelAlbumNameAndroidDatabindingObservableField.get();
                }
            }
            // 0x15 is bits 1, 4 and 16. With a null view model the flag stays false, so the three
            // images become GONE and firstFrame gets about_background.
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    viewModelIsLandscapeWindowedBoolean = viewModel.isLandscapeWindowed();
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModelIsLandscapeWindowedBoolean) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                    }
                }


                // read viewModel.isLandscapeWindowed()? View.VISIBLE : View.GONE
                viewModelIsLandscapeWindowedViewVISIBLEViewGONE = (viewModelIsLandscapeWindowedBoolean) ? View.VISIBLE : View.GONE;
                // read getColorFromResource(firstFrame, viewModel.isLandscapeWindowed() ? R.color.sound_card_bg : R.color.about_background)
                colorView2 = getColorFromResource(this.firstFrame, viewModelIsLandscapeWindowedBoolean ? R.color.sound_card_bg : R.color.about_background);
            }
            // 0x19 is bits 1, 8 and 16; the portrait value read here feeds both fades further
            // down.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelPortraitBoolean0 = viewModel.isPortrait();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelPortraitBoolean0) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x11 is bits 1 and 16 only, since full-screen mode has no bit of its own.
            if ((dirtyFlags & 0x11L) != 0) {
                if (viewModel != null) {
                    viewModelFullScreenModeBoolean = viewModel.isFullScreenMode();
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    if (viewModelFullScreenModeBoolean) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                    }
                }


                // read getColorFromResource(rootLayout, viewModel.isFullScreenMode() ? R.color.preview_color : R.color.info_sub_tab_color)
                colorView = getColorFromResource(this.rootLayout, viewModelFullScreenModeBoolean ? R.color.preview_color : R.color.info_sub_tab_color);

                // The title frame shows only outside full-screen mode. The two root colours swap
                // with the same flag: true gives colorView preview_color and albumNamecolor
                // info_sub_tab_color, and false reverses them.
                albumNamecolorscolorsviewViewModelIsFullScreenModeAlbumNamecolorBackground = !viewModelFullScreenModeBoolean;
                if ((dirtyFlags & 0x11L) != 0) {
                    if (albumNamecolorscolorsviewViewModelIsFullScreenModeAlbumNamecolorBackground) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }


                // read getColorFromResource(rootLayout, viewModel.isFullScreenMode() ? R.color.info_sub_tab_color : R.color.preview_color)
                albumNamecolor = getColorFromResource(this.rootLayout, viewModelFullScreenModeBoolean ? R.color.info_sub_tab_color : R.color.preview_color);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewAnimationsKt.fadeVisibility(this.rootLayout, viewModelPortraitBoolean0);
            ViewAnimationsKt.fadeVisibility(this.discreteScrollView, viewModelPortraitBoolean0);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // albumNamecolor goes first and colorView second, both picked from the full-screen
            // flag above.
            ViewAnimationsKt.transitBackgroundColor(this.rootLayout, albumNamecolor, colorView);
            ViewAnimationsKt.fadeVisibility(this.firstFrame, albumNamecolorscolorsviewViewModelIsFullScreenModeAlbumNamecolorBackground);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The three images share one visibility, VISIBLE or GONE, and firstFrame's background
            // becomes a drawable made from colorView2.
            this.firstImage.setVisibility(viewModelIsLandscapeWindowedViewVISIBLEViewGONE);
            this.secondImage.setVisibility(viewModelIsLandscapeWindowedViewVISIBLEViewGONE);
            this.thirdImage.setVisibility(viewModelIsLandscapeWindowedViewVISIBLEViewGONE);
            ViewBindingAdapter.setBackground(this.firstFrame, Converters.convertColorToDrawable(colorView2));
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // viewModelAlbumName is null when the view model or its field is null, or the field
            // holds null.
            TextViewBindingAdapter.setText(this.titleText, viewModelAlbumName);
        }
    }
}
