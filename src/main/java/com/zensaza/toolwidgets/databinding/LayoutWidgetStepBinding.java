/*
 * Holds the fourteen child views of layout_widget_step as final fields, filled once in the private
 * constructor. Both inflate overloads end in bind, the only path that builds an instance. bind
 * looks up each child by id under the root in a fixed order and returns a binding only when every
 * lookup succeeds. Otherwise it throws NullPointerException naming the first id not found.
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

public final class LayoutWidgetStepBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; it is the view passed to bind, not found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivActivity;

  @NonNull
  public final ImageView ivTodayWeather;

  @NonNull
  public final ImageView ivTomorrowWeather;

  /**
   * Unlike rlRoot in the exit-step binding, llRoot is found by id under the root, so it is a child
   * and not the root view itself.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTodayDate;

  @NonNull
  public final TextView tvTodayWeather;

  @NonNull
  public final TextView tvTodayWeatherDesc;

  @NonNull
  public final TextView tvTomorrowDate;

  @NonNull
  public final TextView tvTomorrowWeather;

  @NonNull
  public final TextView tvTomorrowWeatherDesc;

  private LayoutWidgetStepBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivActivity,
      @NonNull ImageView ivTodayWeather, @NonNull ImageView ivTomorrowWeather,
      @NonNull LinearLayout llRoot, @NonNull TextView tvDate, @NonNull TextView tvDistance,
      @NonNull TextView tvLocation, @NonNull TextView tvStep, @NonNull TextView tvTodayDate,
      @NonNull TextView tvTodayWeather, @NonNull TextView tvTodayWeatherDesc,
      @NonNull TextView tvTomorrowDate, @NonNull TextView tvTomorrowWeather,
      @NonNull TextView tvTomorrowWeatherDesc) {
    this.rootView = rootView;
    this.ivActivity = ivActivity;
    this.ivTodayWeather = ivTodayWeather;
    this.ivTomorrowWeather = ivTomorrowWeather;
    this.llRoot = llRoot;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvLocation = tvLocation;
    this.tvStep = tvStep;
    this.tvTodayDate = tvTodayDate;
    this.tvTodayWeather = tvTodayWeather;
    this.tvTodayWeatherDesc = tvTodayWeatherDesc;
    this.tvTomorrowDate = tvTomorrowDate;
    this.tvTomorrowWeather = tvTomorrowWeather;
    this.tvTomorrowWeatherDesc = tvTomorrowWeatherDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent to build layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so parent only supplies layout params; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.layout_widget_step, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetStepBinding bind(@NonNull View rootView) {
    // Each lookup that fails jumps out with the id of the missing view.
    int id;
    // Lookups run in this order and stop at the first miss, so if tv_date and tv_step are both
    // absent, the exception names tv_date.
    missingId: {
      id = R.id.iv_activity;
      ImageView ivActivity = rootView.findViewById(id);
      if (ivActivity == null) {
        break missingId;
      }

      id = R.id.iv_today_weather;
      ImageView ivTodayWeather = rootView.findViewById(id);
      if (ivTodayWeather == null) {
        break missingId;
      }

      id = R.id.iv_tomorrow_weather;
      ImageView ivTomorrowWeather = rootView.findViewById(id);
      if (ivTomorrowWeather == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_today_date;
      TextView tvTodayDate = rootView.findViewById(id);
      if (tvTodayDate == null) {
        break missingId;
      }

      id = R.id.tv_today_weather;
      TextView tvTodayWeather = rootView.findViewById(id);
      if (tvTodayWeather == null) {
        break missingId;
      }

      id = R.id.tv_today_weather_desc;
      TextView tvTodayWeatherDesc = rootView.findViewById(id);
      if (tvTodayWeatherDesc == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_date;
      TextView tvTomorrowDate = rootView.findViewById(id);
      if (tvTomorrowDate == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_weather;
      TextView tvTomorrowWeather = rootView.findViewById(id);
      if (tvTomorrowWeather == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_weather_desc;
      TextView tvTomorrowWeatherDesc = rootView.findViewById(id);
      if (tvTomorrowWeatherDesc == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new LayoutWidgetStepBinding((RelativeLayout) rootView, ivActivity, ivTodayWeather,
          ivTomorrowWeather, llRoot, tvDate, tvDistance, tvLocation, tvStep, tvTodayDate,
          tvTodayWeather, tvTodayWeatherDesc, tvTomorrowDate, tvTomorrowWeather,
          tvTomorrowWeatherDesc);
    }
    // id holds the id whose lookup failed; getResourceName gives its full package:type/entry name,
    // which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
