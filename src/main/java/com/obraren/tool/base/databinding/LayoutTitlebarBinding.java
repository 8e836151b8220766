/*
 * Gives typed access to the layout_titlebar views: a RelativeLayout root with the img_back
 * LinearLayout and a title TextView. inflate builds the view tree without attaching it, optionally
 * adds the root to the parent, then hands it to bind. bind fails fast with the missing view's
 * resource name if either child is absent.
 */
package com.obraren.tool.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.base.R;

/**
 *  标题栏   布局
 */
public final class LayoutTitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout imgBack;

  @NonNull
  public final TextView tvTitle;

  private LayoutTitlebarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout imgBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching twice; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.img_back;
      LinearLayout imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root is assumed to be a RelativeLayout,
      // otherwise the cast throws.
      return new LayoutTitlebarBinding((RelativeLayout) rootView, imgBack, tvTitle);
    }
    // id still holds the failed lookup, e.g. img_back when it is absent, even if tv_title is
    // missing too, since that lookup never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecryptor.decryptStringAlt("")
        .concat(missingId));
  }
}
