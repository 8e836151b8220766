/*
 * Binds the views of layout_widget_exit_step to final fields. Both inflate overloads inflate the
 * layout and pass its root to bind, which looks up each child by id and builds the binding only
 * when all are found. A missing child makes bind throw NullPointerException naming the first
 * missing id.
 */
package com.zensaza.toolwidgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaza.toolwidgets.R;
import com.obraren.step_obraren.StringDecoder;

public final class LayoutWidgetExitStepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStep;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTitle;

  private LayoutWidgetExitStepBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivStep,
      @NonNull LinearLayout llStep, @NonNull RelativeLayout rlRoot, @NonNull TextView tvStep,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivStep = ivStep;
    this.llStep = llStep;
    this.rlRoot = rlRoot;
    this.tvStep = tvStep;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetExitStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent to build layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetExitStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout params without
    // adding it; the add happens below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_widget_exit_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetExitStepBinding bind(@NonNull View rootView) {
    // Each lookup that fails jumps out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_step;
      ImageView ivStep = rootView.findViewById(id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.ll_step;
      LinearLayout llStep = rootView.findViewById(id);
      if (llStep == null) {
        break missingId;
      }

      // No lookup here: rlRoot is the root view itself, cast, so it and rootView are the same
      // object and a non-RelativeLayout root fails this cast.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutWidgetExitStepBinding((RelativeLayout) rootView, ivStep, llStep, rlRoot,
          tvStep, tvTitle);
    }
    // id still holds the lookup that failed; getResourceName turns it into its package:type/entry
    // name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
