/*
 * Base binding for a layout with a single Captcha view, exposed as captchaView. Static inflate
 * helpers build the binding from the dialog_puzzle_verification layout.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.luozm.captcha.Captcha;

import hik.common.sight.uicommon.R;

public abstract class CaptchaLayoutBinding extends ViewDataBinding {
    public final Captcha captchaView;

    protected CaptchaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Captcha captchaView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captchaView = captchaView;
    }

    @NonNull
    public static CaptchaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default DataBindingComponent from DataBindingUtil, which may be null when none
        // has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CaptchaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return (CaptchaLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_puzzle_verification, (ViewGroup) null, false, component);
    }
}
