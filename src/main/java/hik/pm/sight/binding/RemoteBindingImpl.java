/*
 * Binds one capture item of a VideoCaptureViewModel to a small tile. Its enabled field makes the
 * frame clickable and shows an image, its selected field sets that image's selected state, and
 * missing image data shows the text view. Bit 1 is the enabled field, 2 the selected field, 4 a
 * new view model and 16 a full refresh. The two ObservableBoolean fields are watched in listener
 * slots 0 and 1 and re-registered whenever the view model is read.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.remote.vertical.ItemClickHandler;
import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public class RemoteBindingImpl extends AbstractRemoteBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Ids of views located by id instead of by binding tag, with their index in the six-slot array
     * built by mapBindings.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.audio_frame, 3);
        viewsWithIds.put(R.id.audio_icon, 4);
        viewsWithIds.put(R.id.breathing_light, 5);
    }

    // dirty flag
    private long dirtyFlags = -1L;

    public RemoteBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 6, includes, viewsWithIds));
    }

    private RemoteBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Views are cast out of the mapBindings array by index, in the order of the base-class
        // constructor's parameters.
        super(component, view, 2, (FrameLayout) bindings[0], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[5]);
        this.frame.setTag(null);
        this.thirdImage.setTag(null);
        this.textView.setTag(null);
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
            // Bit 16 alone satisfies every mask executeBindings tests, so all views are refreshed.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot from updateRegistration: 0 for the enabled field and 1 for the
     * selected field. A true result asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEnabledField((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSelectedField((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnabledField(ObservableBoolean enabledField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectedField(ObservableBoolean selectedField, int fieldId) {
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
        if (BR.item == variableId) {
            this.setViewModel((VideoCaptureViewModel) value);
        } else if (BR.verticalViewModel == variableId) {
            this.setVerticalViewModel((ItemClickHandler) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the handler. No flag is set and no rebind is queued, since executeBindings does
     * not read it.
     */
    @Override
    public void setVerticalViewModel(ItemClickHandler verticalViewModel) {
        this.verticalViewModel = verticalViewModel;
    }

    /**
     * Sets bit 4 instead of a slot bit: the view model itself is not observed, only the two fields
     * read from it.
     */
    public void setViewModel(VideoCaptureViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copies and clears the shared flags under the lock, so changes made during this pass
            // set new bits for the next one.
            this.dirtyFlags = 0;
        }
        boolean enabledFieldBoolean = false;
        int THIRD_IMAGE_VisibleVISIBLEIMAGE_GONE = 0;
        boolean selectedFieldBoolean = false;
        ObservableBoolean selectedField = null;
        ObservableBoolean enabledField = null;
        boolean viewModelEqualsNullImagedataBoolean = false;
        byte[] byteArrayImageData = null;
        int THIRD_TEXT_VisibleVISIBLETEXT_GONE = 0;
        VideoCaptureViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x17L) != 0) {


            // 0x15 is bits 1, 4 and 16. A null view model or field leaves enabled false, so the
            // frame is not clickable and the image is GONE.
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    enabledField = viewModel.getEnabled();
                }
                // Moves slot 0 to the current enabled field; null removes the listener.
                updateRegistration(0, enabledField);

                if (enabledField != null) {
                    // read ENABLED_FIELD.get()
                    enabledFieldBoolean = enabledField.get();
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (enabledFieldBoolean) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read (ENABLED_FIELD.get()) ? View.VISIBLE : View.GONE
                THIRD_IMAGE_VisibleVISIBLEIMAGE_GONE = (enabledFieldBoolean) ? View.VISIBLE : View.GONE;
            }
            // 0x16 is bits 2, 4 and 16. Example: toggling selected sets only bit 2, so 2 & 0x15
            // and 2 & 0x14 are zero and the pass just calls setSelected on the image.
            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    selectedField = viewModel.getSelected();
                }
                updateRegistration(1, selectedField);

                if (selectedField != null) {
                    // read SELECTED_FIELD.get()
                    selectedFieldBoolean = selectedField.get();
                }
            }
            // 0x14 is bits 4 and 16 only. Image data is not observable, so a change to it shows
            // only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x14L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageData()
                    byteArrayImageData = viewModel.getImageData();
                }

                // read viewModel.getImageData() == null
                viewModelEqualsNullImagedataBoolean = byteArrayImageData == null;
                if ((dirtyFlags & 0x14L) != 0) {
                    if (viewModelEqualsNullImagedataBoolean) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read (viewModel.getImageData() == null) ? View.VISIBLE : View.GONE
                THIRD_TEXT_VisibleVISIBLETEXT_GONE = (viewModelEqualsNullImagedataBoolean) ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.frame.setClickable(enabledFieldBoolean);
            this.thirdImage.setVisibility(THIRD_IMAGE_VisibleVISIBLEIMAGE_GONE);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.thirdImage.setSelected(selectedFieldBoolean);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.textView.setVisibility(THIRD_TEXT_VisibleVISIBLETEXT_GONE);
        }
    }
}
