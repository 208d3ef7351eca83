package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;
import com.hikvision.b_sight_setting.viewmodel.AppealDetailViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import hik.common.sight.uicommon.binding.ImageButtonTextBinding;

/**
 * Abstract binding for the R.layout.fragment_appeal_detail layout. It only holds the views; a concrete
 * subclass supplies setViewModel and does the binding work.
 */
public abstract class PageSettingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final FrameLayout firstFrame;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView thirdImage;
    /**
     * This field is a TextView. The SmartRefreshLayout is held in smartRefreshLayout.
     */
    @NonNull
    public final TextView refreshLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final ImageButtonTextBinding imageButtonText;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final FrameLayout thirdFrame;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final FrameLayout fourthFrame;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final TextView seventhText;
    @Bindable
    protected AppealDetailViewModel mViewModel;

    /**
     * Arguments are assigned in the order given. Eight TextViews, four ImageViews, four
     * FrameLayouts and two Buttons share types, so swapping two arguments still compiles but wires
     * the wrong view.
     */
    protected PageSettingBinding(Object obj, View view, int i,
                                 ImageView imageView, FrameLayout frameLayout, ScrollView scrollView,
                                 ImageView imageView2,
                                 ImageView imageView3, TextView textView, TextView textView2,
                                 ImageButtonTextBinding imageButtonTextBinding, Button button, TextView textView3,
                                 FrameLayout frameLayout2, SmartRefreshLayout smartRefreshLayout, Button button2, TextView textView4, TextView textView5,
                                 FrameLayout frameLayout3,
                                 ImageView imageView4, TextView textView6, FrameLayout frameLayout4, TextView textView7, TextView textView8) {
        super(obj, view, i);
        this.firstImage = imageView;
        this.firstFrame = frameLayout;
        this.scrollView = scrollView;
        this.secondImage = imageView2;
        this.thirdImage = imageView3;
        this.refreshLayout = textView;
        this.firstText = textView2;
        this.imageButtonText = imageButtonTextBinding;
        this.firstButton = button;
        this.secondText = textView3;
        this.secondFrame = frameLayout2;
        this.smartRefreshLayout = smartRefreshLayout;
        this.secondButton = button2;
        this.thirdText = textView4;
        this.fourthText = textView5;
        this.thirdFrame = frameLayout3;
        this.fourthImage = imageView4;
        this.fifthText = textView6;
        this.fourthFrame = frameLayout4;
        this.sixthText = textView7;
        this.seventhText = textView8;
    }

    @NonNull
    public static PageSettingBinding inflate(@NonNull LayoutInflater layoutInflater2, @Nullable ViewGroup viewGroup, boolean z) {
        // Uses the process-wide default DataBindingComponent from DataBindingUtil.
        return inflate(layoutInflater2, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PageSettingBinding inflate(@NonNull LayoutInflater layoutInflater2, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The boolean is passed on as the attach-to-parent flag. The cast holds only if the
        // binding built for page_setting extends this class.
        return (PageSettingBinding) ViewDataBinding.inflateInternal(layoutInflater2, R.layout.fragment_appeal_detail, viewGroup, z, obj);
    }

    /**
     * Subclasses store the model and schedule a rebind. Null is allowed.
     */
    public abstract void setViewModel(@Nullable AppealDetailViewModel viewModel);
}
