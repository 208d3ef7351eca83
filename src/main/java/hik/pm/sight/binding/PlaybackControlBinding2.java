/*
 * Binds a playback control layout to a CloudAlbumItemViewModel. Seven observables of the model
 * (selectAll, total, loading, uploading, columns, enabled, deleteVisible) drive visibility, text
 * colours, a tint, seekbar progress and a thumbnail URL. Nine debounced click listeners forward
 * taps back to model methods. Each observable owns one local field id and one dirty bit, 0x1 to
 * 0x40 in that order, while a new view model sets 0x80 and invalidateAll sets 0x100. onFieldChange
 * and setViewModel set bits under the lock and request a rebind, and executeBindings then reads
 * only the dirty observables and updates only the affected views.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import hik.common.sight.uicommon.widget.ViewClickKt;
import hik.pm.sight.BR;
import hik.pm.sight.ColorRes;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;
import hik.pm.sight.widget.ThermalSeekbar;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;

public class PlaybackControlBinding2 extends ThermalDisplayBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three layout ids to slots 13 to 15 of the mapBindings array, and the other slots are
     * picked by index in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * These views are held only by this class, not by the base class, and are updated only in
     * executeBindings.
     */
    private final LinearLayout containerLayout;
    private final TextView firstLabel;
    private final TextView secondLabel;
    private final TextView thirdLabel;
    private final TextView fourthLabel;
    private final LinearLayout buttonContainer;
    /**
     * Pending binding work, guarded by the object lock: bits 0x1 to 0x40 are the observables at
     * local fields 0 to 6, 0x80 a newly set view model and 0x100 a full invalidation. Bits above
     * 0x100 are set only on a local copy in executeBindings.
     */
    private long mDirtyFlags;

    // click listeners, dispatched to onClick by their source id
    private final View.OnClickListener mCallbackPower;
    private final View.OnClickListener mCallbackMode;
    private final View.OnClickListener mCallbackLeft;
    private final View.OnClickListener mCallbackRecord;
    private final View.OnClickListener mCallbackVolume;
    private final View.OnClickListener mCallbackMute;
    private final View.OnClickListener mCallbackCapture;
    private final View.OnClickListener mCallbackSnapshot;
    private final View.OnClickListener mCallbackRight;

    static {
        sViewsWithIds.put(hik.pm.sight.R.id.window_display, 13);
        sViewsWithIds.put(hik.pm.sight.R.id.preview_image, 14);
        sViewsWithIds.put(hik.pm.sight.R.id.info_text, 15);
    }

    public PlaybackControlBinding2(DataBindingComponent bindingComponent, View root) {
        // 16 is the number of view slots mapBindings fills, so every index cast in the private
        // constructor must stay below it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PlaybackControlBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one per observable registered in executeBindings. The slot casts fix
        // which view type sits at which index, so the layout and these indexes must change
        // together.
        super(bindingComponent, root, 7, (AugustusWindowDisplay)bindings[13], (ImageView)bindings[11], (ImageView)bindings[14], (ImageView)bindings[9], (TextView)bindings[15], (ThermalSeekbar)bindings[10], (TextView)bindings[12], (ImageView)bindings[2], (RelativeLayout)bindings[0], (ImageView)bindings[1]);
        // -1 marks everything pending until invalidateAll replaces it with 0x100.
        this.mDirtyFlags = -1L;
        // Fails at construction when no binding component is supplied, since executeBindings calls
        // its image loader for ivPlayback.
        ensureBindingComponentIsNotNull(ImageLoader.class);

        // Clears the tags mapBindings used to locate these views.
        this.ivFirst.setTag((Object)null);
        this.containerLayout = (LinearLayout)bindings[3];
        this.containerLayout.setTag((Object)null);
        this.firstLabel = (TextView)bindings[4];
        this.firstLabel.setTag((Object)null);
        this.secondLabel = (TextView)bindings[5];
        this.secondLabel.setTag((Object)null);
        this.thirdLabel = (TextView)bindings[6];
        this.thirdLabel.setTag((Object)null);
        this.fourthLabel = (TextView)bindings[7];
        this.fourthLabel.setTag((Object)null);
        this.buttonContainer = (LinearLayout)bindings[8];
        this.buttonContainer.setTag((Object)null);
        this.ivThird.setTag((Object)null);
        this.seekbar.setTag((Object)null);
        this.tvValue.setTag((Object)null);
        this.ivStatus.setTag((Object)null);
        this.layoutRoot.setTag((Object)null);
        this.ivPlayback.setTag((Object)null);
        setRootTag(root);

        // Source ids decide the model call in onClick: 1 play, 2 onConfirmClick, 3 to 6
        // onProgressChanged with 1 to 4, 7 cancel, 8 pause, 9 startUploading.
        this.mCallbackPower = new ClickListener(this, 8);
        this.mCallbackMode = new ClickListener(this, 4);
        this.mCallbackLeft = new ClickListener(this, 3);
        this.mCallbackRecord = new ClickListener(this, 9);
        this.mCallbackVolume = new ClickListener(this, 5);
        this.mCallbackMute = new ClickListener(this, 6);
        this.mCallbackCapture = new ClickListener(this, 1);
        this.mCallbackSnapshot = new ClickListener(this, 7);
        this.mCallbackRight = new ClickListener(this, 2);
        // Runs last so that the first bind it schedules finds every final field assigned,
        // including the listeners attached under bit 0x100.
        this.invalidateAll();
    }

    /**
     * Handles local field 4, registered to getColumns(). A whole-object change (BR._all) marks
     * 0x10 so the label colours are recomputed, and any other fieldId returns false and requests
     * no rebind.
     */
    private boolean onChangeModeState(ObservableInt Model, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
    }

    /**
     * Handles local field 2, registered to getLoading(), and marks 0x4.
     */
    private boolean onChangeTitleText(ObservableBoolean Model, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    /**
     * Handles local field 3, registered to getUploading(), and marks 0x8.
     */
    private boolean onChangeFirstLabel(ObservableBoolean Model, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    /**
     * Handles local field 5, registered to getEnabled(), and marks 0x20.
     */
    private boolean onChangeSecondLabel(ObservableBoolean Model, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
    }

    /**
     * Handles local field 6, registered to getDeleteVisible(), and marks 0x40.
     */
    private boolean onChangeThirdLabel(ObservableBoolean Model, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
    }

    /**
     * Handles local field 0, registered to getSelectAll(), and marks 0x1.
     */
    private boolean onChangePowerState(ObservableBoolean Model, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    /**
     * Handles local field 1, registered to getTotal(), and marks 0x2.
     */
    private boolean onChangeRecordState(ObservableInt Model, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed. 0x100 falls inside every mask in executeBindings and is
            // the only bit that attaches the click listeners.
            mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    // routes a change of a registered observable to the handler for its local field id
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts match what executeBindings registers: fields 1 and 4 are ObservableInt, the
        // other five ObservableBoolean.
        switch (localFieldId) {
            case 0:
                return PlaybackControlBinding2.this.onChangePowerState((ObservableBoolean)object, fieldId);
            case 1:
                return PlaybackControlBinding2.this.onChangeRecordState((ObservableInt)object, fieldId);
            case 2:
                return PlaybackControlBinding2.this.onChangeTitleText((ObservableBoolean)object, fieldId);
            case 3:
                return PlaybackControlBinding2.this.onChangeFirstLabel((ObservableBoolean)object, fieldId);
            case 4:
                return PlaybackControlBinding2.this.onChangeModeState((ObservableInt)object, fieldId);
            case 5:
                return PlaybackControlBinding2.this.onChangeSecondLabel((ObservableBoolean)object, fieldId);
            case 6:
                return PlaybackControlBinding2.this.onChangeThirdLabel((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Both variable ids set the same view model, and any other id is left unhandled and
        // returns false.
        if (BR.viewModel == variableId || BR.item == variableId) {
            this.setViewModel((CloudAlbumItemViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * 0x80 is part of every model-reading mask, so the next pass re-reads and re-registers all
     * seven observables and reloads the thumbnail URL.
     */
    public void setViewModel(CloudAlbumItemViewModel CloudAlbumItemViewModel) {
        mViewModel = CloudAlbumItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // handle button event
    @Override
    public final void onClick(int sourceId, View view) {
        boolean viewModelNonNull2;
        byte unset = 0;
        CloudAlbumItemViewModel CloudAlbumItemViewModel;
        // unset is always 0, so each case calls the model only when mViewModel is non-null, and a
        // tap before a view model is set does nothing.
        switch (sourceId) {
            case 1:
                CloudAlbumItemViewModel = mViewModel;
                viewModelNonNull2 = CloudAlbumItemViewModel != null ? true : unset != 0;
                if (viewModelNonNull2) {
                    CloudAlbumItemViewModel.play();
                }
                break;
            case 2:
                CloudAlbumItemViewModel = mViewModel;
                viewModelNonNull2 = CloudAlbumItemViewModel != null ? true : unset != 0;
                if (viewModelNonNull2) {
                    CloudAlbumItemViewModel.onConfirmClick();
                }
                break;
            case 3:
                CloudAlbumItemViewModel = mViewModel;
                viewModelNonNull2 = CloudAlbumItemViewModel != null ? true : unset != 0;
                if (viewModelNonNull2) {
                    // The four labels send 1 to 4 here, the same values of columns that highlight
                    // those labels in executeBindings.
                    CloudAlbumItemViewModel.onProgressChanged(1);
                }
                break;
            case 4:
                CloudAlbumItemViewModel = mViewModel;
                viewModelNonNull2 = CloudAlbumItemViewModel != null ? true : unset != 0;
                if (viewModelNonNull2) {
                    CloudAlbumItemViewModel.onProgressChanged(2);
                }
                break;
            case 5:
                CloudAlbumItemViewModel = mViewModel;
                viewModelNonNull2 = CloudAlbumItemViewModel != null ? true : unset != 0;
                if (viewModelNonNull2) {
                    CloudAlbumItemViewModel.onProgressChanged(3);
                }
                break;
            case 6:
                CloudAlbumItemViewModel = mViewModel;
                viewModelNonNull2 = CloudAlbumItemViewModel != null ? true : unset != 0;
                if (viewModelNonNull2) {
                    CloudAlbumItemViewModel.onProgressChanged(4);
                }
                break;
            case 7:
                CloudAlbumItemViewModel = mViewModel;
                viewModelNonNull2 = CloudAlbumItemViewModel != null ? true : unset != 0;
                if (viewModelNonNull2) {
                    CloudAlbumItemViewModel.cancel();
                }
                break;
            case 8:
                CloudAlbumItemViewModel = mViewModel;
                viewModelNonNull2 = CloudAlbumItemViewModel != null ? true : unset != 0;
                if (viewModelNonNull2) {
                    CloudAlbumItemViewModel.pause();
                }
                break;
            case 9:
                CloudAlbumItemViewModel = mViewModel;
                viewModelNonNull2 = CloudAlbumItemViewModel != null ? true : unset != 0;
                if (viewModelNonNull2) {
                    CloudAlbumItemViewModel.startUploading();
                }
        }

    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once so every block sees the same model. With a null model: ivStatus and ivFirst
        // are shown, tvValue, the container, ivPlayback and buttonContainer are gone, all labels
        // use the normal colour, the seekbar goes to 0 and the URL is null.
        CloudAlbumItemViewModel ModelVERSION = this.mViewModel;
        String defaultUrl = null;
        boolean ModelSelectAll = false;
        int ivThirdTint = 0;
        int ivStatusVisibility = 0;
        int total = 0;
        int loadingVisibility = 0;
        int tvValueVisibility = 0;
        int containerVisibility = 0;
        int firstLabelColor = 0;
        int secondLabelColor = 0;
        int thirdLabelColor = 0;
        int fourthLabelColor = 0;
        int playbackVisibility = 0;
        int buttonContainerVisibility = 0;
        // 0x1ff covers all nine bits. Each mask below pairs one observable's bit with 0x80 and
        // 0x100, so a change in total alone (0x2) reaches only the 0x182 block and the seekbar.
        if ((0x1ffL & mDirtyFlags) != 0L) {
            if ((mDirtyFlags & 0x180L) != 0L && ModelVERSION != null) {
                defaultUrl = ModelVERSION.getDefaultUrl();
            }

            long selectAllDirty = mDirtyFlags & 0x181L;
            if (selectAllDirty != 0L) {
                ObservableBoolean Model_selectAllObservable = null;
                if (ModelVERSION != null) {
                    Model_selectAllObservable = ModelVERSION.getSelectAll();
                }

                // Registers the current selectAll observable as local field 0 so its next change
                // reaches onChangePowerState. A null observable drops the old registration.
                this.updateRegistration(0, Model_selectAllObservable);
                if (Model_selectAllObservable != null) {
                    ModelSelectAll = Model_selectAllObservable.get();
                }

                if (selectAllDirty != 0L) {
                    // Branch bits like these go into the local copy only. The field was cleared
                    // above, so they schedule nothing.
                    mDirtyFlags |= ModelSelectAll ? 1073741824L : 536870912L;
                }

                boolean notSelectAll = !ModelSelectAll;
                // The tint is the normal colour when selectAll is true and the disabled colour
                // otherwise, and the same flag enables ivThird below.
                if (ModelSelectAll) {
                    ivThirdTint = ViewDataBinding.getColorFromResource(this.ivThird, ColorRes.normal);
                } else {
                    ivThirdTint = ViewDataBinding.getColorFromResource(this.ivThird, ColorRes.disabled);
                }

                if ((mDirtyFlags & 0x181L) != 0L) {
                    mDirtyFlags |= notSelectAll ? 67108864L : 33554432L;
                }

                // ivStatus is shown (0, View.VISIBLE) only when selectAll is false, otherwise it
                // is gone (8).
                ivStatusVisibility = notSelectAll ? 0 : 8;
            }

            if ((mDirtyFlags & 0x182L) != 0L) {
                ObservableInt Model_totalObservable = null;
                if (ModelVERSION != null) {
                    Model_totalObservable = ModelVERSION.getTotal();
                }

                // Local field 1. A null observable leaves total at 0, which sets the seekbar to 0.
                this.updateRegistration(1, Model_totalObservable);
                if (Model_totalObservable != null) {
                    total = Model_totalObservable.get();
                }
            }

            long loadingDirty = mDirtyFlags & 0x184L;
            if (loadingDirty != 0L) {
                ObservableBoolean Model_loadingObservable = null;
                if (ModelVERSION != null) {
                    Model_loadingObservable = ModelVERSION.getLoading();
                }

                this.updateRegistration(2, Model_loadingObservable);
                boolean loading = false;
                if (Model_loadingObservable != null) {
                    loading = Model_loadingObservable.get();
                }

                if (loadingDirty != 0L) {
                    if (loading) {
                        mDirtyFlags = mDirtyFlags | 4096L | 1048576L;
                    } else {
                        mDirtyFlags = mDirtyFlags | 2048L | 524288L;
                    }
                }

                // ivFirst and tvValue toggle opposite each other: loading true hides ivFirst and
                // shows tvValue, false does the reverse.
                loadingVisibility = loading ? 8 : 0;
                tvValueVisibility = loading ? 0 : 8;
            }

            long uploadingDirty = mDirtyFlags & 0x188L;
            if (uploadingDirty != 0L) {
                ObservableBoolean Model_uploadingObservable = null;
                if (ModelVERSION != null) {
                    Model_uploadingObservable = ModelVERSION.getUploading();
                }

                this.updateRegistration(3, Model_uploadingObservable);
                boolean uploading = false;
                if (Model_uploadingObservable != null) {
                    uploading = Model_uploadingObservable.get();
                }

                if (uploadingDirty != 0L) {
                    mDirtyFlags |= uploading ? 65536L : 32768L;
                }

                // The container is visible only while uploading is true.
                if (uploading) {
                    containerVisibility = 0;
                } else {
                    containerVisibility = 8;
                }
            }

            long columnsDirty = mDirtyFlags & 0x190L;
            if (columnsDirty != 0L) {
                ObservableInt Model_columnsObservable = null;
                if (ModelVERSION != null) {
                    Model_columnsObservable = ModelVERSION.getColumns();
                }

                this.updateRegistration(4, Model_columnsObservable);
                int columns = 0;
                if (Model_columnsObservable != null) {
                    columns = Model_columnsObservable.get();
                }

                // One label is highlighted for columns 1 to 4 and none for any other value. For
                // example, columns 3 gives thirdLabel the highlight colour and the other three the
                // normal one, and a null observable yields 0, so all four are normal.
                boolean columnsTwo = columns == 2;
                boolean columnsThree = columns == 3;
                boolean columnsFour = columns == 4;
                boolean columnsOne = columns == 1;
                if (columnsDirty != 0L) {
                    mDirtyFlags |= columnsTwo ? 1024L : 512L;
                }

                if ((mDirtyFlags & 0x190L) != 0L) {
                    mDirtyFlags |= columnsThree ? 262144L : 131072L;
                }

                if ((mDirtyFlags & 0x190L) != 0L) {
                    mDirtyFlags |= columnsFour ? 16777216L : 8388608L;
                }

                if ((mDirtyFlags & 0x190L) != 0L) {
                    mDirtyFlags |= columnsOne ? 4194304L : 2097152L;
                }

                secondLabelColor = ViewDataBinding.getColorFromResource(this.secondLabel, columnsTwo ? ColorRes.highlight : ColorRes.normal);
                if (columnsThree) {
                    thirdLabelColor = ViewDataBinding.getColorFromResource(this.thirdLabel, ColorRes.highlight);
                } else {
                    thirdLabelColor = ViewDataBinding.getColorFromResource(this.thirdLabel, ColorRes.normal);
                }

                if (columnsFour) {
                    fourthLabelColor = ViewDataBinding.getColorFromResource(this.fourthLabel, ColorRes.highlight);
                } else {
                    fourthLabelColor = ViewDataBinding.getColorFromResource(this.fourthLabel, ColorRes.normal);
                }

                firstLabelColor = ViewDataBinding.getColorFromResource(this.firstLabel, columnsOne ? ColorRes.highlight : ColorRes.normal);
            }

            long enabledDirty = mDirtyFlags & 0x1a0L;
            if (enabledDirty != 0L) {
                ObservableBoolean Model_enabledObservable = null;
                if (ModelVERSION != null) {
                    Model_enabledObservable = ModelVERSION.getEnabled();
                }

                this.updateRegistration(5, Model_enabledObservable);
                boolean ModelEnabledVERSION = false;
                if (Model_enabledObservable != null) {
                    ModelEnabledVERSION = Model_enabledObservable.get();
                }

                if (enabledDirty != 0L) {
                    mDirtyFlags |= ModelEnabledVERSION ? 16384L : 8192L;
                }

                // ivPlayback is shown only while enabled is true.
                if (ModelEnabledVERSION) {
                    playbackVisibility = 0;
                } else {
                    playbackVisibility = 8;
                }
            }

            long deleteVisibleDirty = mDirtyFlags & 0x1c0L;
            if (deleteVisibleDirty != 0L) {
                ObservableBoolean ModelDeleteVisibleObservable = null;
                if (ModelVERSION != null) {
                    ModelDeleteVisibleObservable = ModelVERSION.getDeleteVisible();
                }

                this.updateRegistration(6, ModelDeleteVisibleObservable);
                boolean deleteVisibleVERSION = false;
                if (ModelDeleteVisibleObservable != null) {
                    deleteVisibleVERSION = ModelDeleteVisibleObservable.get();
                }

                if (deleteVisibleDirty != 0L) {
                    mDirtyFlags |= deleteVisibleVERSION ? 268435456L : 134217728L;
                }

                // The button container is shown only while deleteVisible is true.
                buttonContainerVisibility = deleteVisibleVERSION ? 0 : 8;
            }
        }

        // Only invalidateAll sets 0x100, so these eight listeners are attached on the first bind
        // and not again when a model or observable changes.
        if ((mDirtyFlags & 0x100L) != 0L) {
            // Mapping: ivFirst pauses, the four labels send 1 to 4 to onProgressChanged, tvValue
            // starts uploading, ivStatus confirms and the root plays.
            ViewClickKt.setDebouncedClickListener(this.ivFirst, mCallbackPower);
            ViewClickKt.setDebouncedClickListener(this.firstLabel, mCallbackLeft);
            ViewClickKt.setDebouncedClickListener(this.secondLabel, mCallbackMode);
            ViewClickKt.setDebouncedClickListener(this.thirdLabel, mCallbackVolume);
            ViewClickKt.setDebouncedClickListener(this.fourthLabel, mCallbackMute);
            ViewClickKt.setDebouncedClickListener(this.tvValue, mCallbackRecord);
            ViewClickKt.setDebouncedClickListener(this.ivStatus, mCallbackRight);
            ViewClickKt.setDebouncedClickListener(this.layoutRoot, mCallbackCapture);
        }

        if ((mDirtyFlags & 0x184L) != 0L) {
            this.ivFirst.setVisibility(loadingVisibility);
            this.tvValue.setVisibility(tvValueVisibility);
        }

        if ((0x188L & mDirtyFlags) != 0L) {
            this.containerLayout.setVisibility(containerVisibility);
        }

        if ((mDirtyFlags & 0x190L) != 0L) {
            this.firstLabel.setTextColor(firstLabelColor);
            this.secondLabel.setTextColor(secondLabelColor);
            this.thirdLabel.setTextColor(thirdLabelColor);
            this.fourthLabel.setTextColor(fourthLabelColor);
        }

        if ((0x1c0L & mDirtyFlags) != 0L) {
            this.buttonContainer.setVisibility(buttonContainerVisibility);
        }

        if ((mDirtyFlags & 0x181L) != 0L) {
            // setImageTintList exists only from API 21, so older devices keep the untinted image
            // while the enabled and click state below still follow selectAll.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.ivThird.setImageTintList(Converters.convertColorToColorStateList(ivThirdTint));
            }

            this.ivThird.setEnabled(ModelSelectAll);
            // Passes selectAll as the clickable flag for the cancel callback (source id 7), so
            // ivThird responds only while everything is selected.
            ViewBindingAdapter.setOnClick(this.ivThird, mCallbackSnapshot, ModelSelectAll);
            this.ivStatus.setVisibility(ivStatusVisibility);
        }

        if ((0x182L & mDirtyFlags) != 0L) {
            SeekBarBindingAdapter.setProgress(this.seekbar, total);
        }

        if ((0x1a0L & mDirtyFlags) != 0L) {
            this.ivPlayback.setVisibility(playbackVisibility);
        }

        if ((mDirtyFlags & 0x180L) != 0L) {
            // Runs only when the model is replaced or everything is invalidated, not on observable
            // changes. With a null model the URL passed is null.
            this.mBindingComponent.getImageLoader().loadUrl(this.ivPlayback, defaultUrl, false);
        }
    }
}
