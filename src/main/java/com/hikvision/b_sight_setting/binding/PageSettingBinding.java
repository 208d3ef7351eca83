/*
 * Holds typed references to the views of the appeal-detail layout and the view model bound to it.
 * The static inflate methods inflate that layout through ViewDataBinding.inflateInternal and cast
 * the result to this type. The constructor receives each view and stores it in a final field.
 * getViewModel returns whatever a subclass's setViewModel last stored in mViewModel.
 */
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
    public final ImageView iconLeft;
    @NonNull
    public final FrameLayout firstFrame;
    @NonNull
    public final ScrollView detailView;
    @NonNull
    public final ImageView iconTop;
    @NonNull
    public final ImageView receiptImage;
    @NonNull
    public final TextView result;
    @NonNull
    public final TextView subtitleText;
    /**
     * A nested binding for an included layout rather than a plain view, so the views inside it are
     * reached through that binding's own fields.
     */
    @NonNull
    public final ImageButtonTextBinding netErrorView;
    @NonNull
    public final Button repeal;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final Button reapply;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final FrameLayout thirdFrame;
    @NonNull
    public final ImageView iconExtra;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final FrameLayout bottomLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView seventhText;
    @Bindable
    protected AppealDetailViewModel mViewModel;

    /**
     * Each view argument is stored in the field at the same position in the declaration order.
     * obj, view and i go unchanged to ViewDataBinding, where i is the number of local observable
     * ids the binding tracks.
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
        this.iconLeft = imageView;
        this.firstFrame = frameLayout;
        this.detailView = scrollView;
        this.iconTop = imageView2;
        this.receiptImage = imageView3;
        this.result = textView;
        this.subtitleText = textView2;
        this.netErrorView = imageButtonTextBinding;
        this.repeal = button;
        this.messageText = textView3;
        this.secondFrame = frameLayout2;
        this.refreshLayout = smartRefreshLayout;
        this.reapply = button2;
        this.labelFirst = textView4;
        this.labelSecond = textView5;
        this.thirdFrame = frameLayout3;
        this.iconExtra = imageView4;
        this.valueText = textView6;
        this.bottomLayout = frameLayout4;
        this.footerText = textView7;
        this.seventhText = textView8;
    }

    @NonNull
    public static PageSettingBinding inflate(@NonNull LayoutInflater layoutInflater2, @Nullable ViewGroup viewGroup, boolean z) {
        // Delegates to the four-argument overload with the app-wide default DataBindingComponent,
        // which stays null if none was set.
        return inflate(layoutInflater2, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PageSettingBinding inflate(@NonNull LayoutInflater layoutInflater2, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // When z is true the inflated root is attached to viewGroup; the cast succeeds only if the
        // layout's binding is a subclass of this type.
        return (PageSettingBinding) ViewDataBinding.inflateInternal(layoutInflater2, R.layout.fragment_appeal_detail, viewGroup, z, obj);
    }

    @Nullable
    public AppealDetailViewModel getViewModel() {
        // Returns null until a view model has been set.
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable AppealDetailViewModel viewModel);
}
