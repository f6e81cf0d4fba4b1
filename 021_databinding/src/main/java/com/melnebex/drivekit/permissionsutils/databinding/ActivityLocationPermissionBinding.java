/*
 * Maps the location permission screen layout, R.layout.activity_location_permission, onto typed,
 * final view fields. inflate creates that layout detached from any parent, optionally adds it to a
 * parent by hand, and then calls bind on its root. bind finds the seven required children by id
 * and builds the instance only when all are present. Otherwise it throws a NullPointerException
 * naming the first missing id, so no partially filled binding can be returned.
 */
package com.melnebex.drivekit.permissionsutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnebex.drivekit.permissionsutils.R;

public final class ActivityLocationPermissionBinding implements ViewBinding {
  /**
   * The layout root. bind casts whatever view it is given to LinearLayout, so the root element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Compose host where the request button's content must be set by the holder of this binding.
   */
  @NonNull
  public final ComposeView buttonRequestLocationPermission;

  @NonNull
  public final ImageView imageViewPermissionsLocation;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textViewLocationPermissionText1;

  @NonNull
  public final TextView textViewLocationPermissionText2;

  @NonNull
  public final TextView textViewPermissionLocationTitle;

  /**
   * Plain View on purpose: the binding places no constraint on the toolbar's class.
   */
  @NonNull
  public final View toolbar;

  private ActivityLocationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView buttonRequestLocationPermission,
      @NonNull ImageView imageViewPermissionsLocation, @NonNull ScrollView scrollview,
      @NonNull TextView textViewLocationPermissionText1,
      @NonNull TextView textViewLocationPermissionText2,
      @NonNull TextView textViewPermissionLocationTitle, @NonNull View toolbar) {
    this.rootView = rootView;
    this.buttonRequestLocationPermission = buttonRequestLocationPermission;
    this.imageViewPermissionsLocation = imageViewPermissionsLocation;
    this.scrollview = scrollview;
    this.textViewLocationPermissionText1 = textViewLocationPermissionText1;
    this.textViewLocationPermissionText2 = textViewLocationPermissionText2;
    this.textViewPermissionLocationTitle = textViewPermissionLocationTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, leaving the root free for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the inflated root and not the parent,
    // which is what bind needs. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_location_permission, parent, false);
    // Manual attach. It requires a non-null parent when attachToParent is true, otherwise addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block that tracks the id being searched for. A null lookup breaks out with id still
    // set to that view, so the message names it. Earlier lookups win: a missing scrollview is
    // reported even if the title is also absent.
    missingId: {
      id = R.id.button_request_location_permission;
      ComposeView buttonRequestLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestLocationPermission == null) {
        break missingId;
      }

      id = R.id.image_view_permissions_location;
      ImageView imageViewPermissionsLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPermissionsLocation == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.text_view_location_permission_text1;
      TextView textViewLocationPermissionText1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocationPermissionText1 == null) {
        break missingId;
      }

      id = R.id.text_view_location_permission_text2;
      TextView textViewLocationPermissionText2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocationPermissionText2 == null) {
        break missingId;
      }

      id = R.id.text_view_permission_location_title;
      TextView textViewPermissionLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPermissionLocationTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached after every lookup returned a view. The id of the title view uses the
      // permission_location word order, unlike the text views' location_permission.
      return new ActivityLocationPermissionBinding((LinearLayout) rootView,
          buttonRequestLocationPermission, imageViewPermissionsLocation, scrollview,
          textViewLocationPermissionText1, textViewLocationPermissionText2,
          textViewPermissionLocationTitle, toolbar);
    }
    // getResourceName expands the int id into its qualified resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
