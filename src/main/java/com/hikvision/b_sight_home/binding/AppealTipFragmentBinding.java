/*
 * Declares the view holder for the appeal tip screen: nineteen final view references filled once
 * by the constructor, plus a mutable viewModel slot. FragmentAppealTipBindingImpl in this package
 * finds the views in the inflated tree, casts them and passes them in the constructor's parameter
 * order, then fills viewModel through its setter.
 */
package com.hikvision.b_sight_home.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel;

public abstract class AppealTipFragmentBinding extends ViewDataBinding {
  public final ImageView arrowIcon;

  public final TextView appealDesc1;

  public final Button appealTipConfirm;

  public final MaterialCheckBox checkBox;

  public final ConstraintLayout clTitle;

  public final ImageButton close;

  public final TextView comment;

  public final View dividerTop;

  public final View dividerBottom;

  public final EditText etAppealDesc;

  public final EditText etInput;

  public final ImageView icon;

  /**
   * The constructor leaves this null, and the shown subclass sets it only in setViewModel, so any
   * reader must allow null.
   */
  protected LoginAndRegistViewModel viewModel;

  /**
   * Receives bindings[0] from the subclass, which is the inflated root itself rather than a child
   * view.
   */
  public final ConstraintLayout layoutAppealTip;

  public final RelativeLayout rl1;

  public final RecyclerView rvReason;

  public final RelativeLayout rl3;

  public final TextView tvAppealDesc;

  public final TextView tvTitle;

  public final TextView tvInputWarning;

  /**
   * Arguments are matched by position, not by name. The subclass must pass each cast view in
   * exactly this order, or one TextView can land in another TextView's field with no error.
   */
  protected AppealTipFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, TextView appealDesc1, Button appealTipConfirm, MaterialCheckBox checkBox,
      ConstraintLayout clTitle, ImageButton close, TextView comment, View dividerTop,
      View dividerBottom, EditText etAppealDesc, EditText etInput, ImageView icon,
      ConstraintLayout layoutAppealTip, RelativeLayout rl1, RecyclerView rvReason,
      RelativeLayout rl3, TextView tvAppealDesc, TextView tvTitle, TextView tvInputWarning) {
    // The shown subclass passes 0 as _localFieldCount, so the base class tracks no observable
    // fields for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.appealDesc1 = appealDesc1;
    this.appealTipConfirm = appealTipConfirm;
    this.checkBox = checkBox;
    this.clTitle = clTitle;
    this.close = close;
    this.comment = comment;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.etAppealDesc = etAppealDesc;
    this.etInput = etInput;
    this.icon = icon;
    this.layoutAppealTip = layoutAppealTip;
    this.rl1 = rl1;
    this.rvReason = rvReason;
    this.rl3 = rl3;
    this.tvAppealDesc = tvAppealDesc;
    this.tvTitle = tvTitle;
    this.tvInputWarning = tvInputWarning;
  }
}
