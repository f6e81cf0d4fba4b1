/*
 * Binds the full-screen-intent permission screen's views to typed fields, offering a skip control
 * besides the Compose request button. inflate creates
 * R.layout.activity_full_screen_intent_permission and hands its root to bind, or bind is called
 * directly on an existing view. bind looks up each of the seven required children in a fixed order
 * and throws on the first absent one. A returned instance always has every field filled, and those
 * fields never change afterwards.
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

public final class ActivityFullScreenIntentPermissionBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout. A layout with a different root class
   * fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView buttonRequestFullScreenIntentPermission;

  /**
   * Bound as a TextView even though it acts as the skip button. A view with this id that is not a
   * TextView makes bind fail with a ClassCastException.
   */
  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final ImageView imageViewPermissionFullScreenIntent;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textViewFullScreenIntentPermissionText;

  @NonNull
  public final TextView textViewFullScreenIntentPermissionTitle;

  /**
   * Left as View, so any view class can carry the toolbar id without changing this binding.
   */
  @NonNull
  public final View toolbar;

  private ActivityFullScreenIntentPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView buttonRequestFullScreenIntentPermission, @NonNull TextView buttonSkip,
      @NonNull ImageView imageViewPermissionFullScreenIntent, @NonNull ScrollView scrollview,
      @NonNull TextView textViewFullScreenIntentPermissionText,
      @NonNull TextView textViewFullScreenIntentPermissionTitle, @NonNull View toolbar) {
    this.rootView = rootView;
    this.buttonRequestFullScreenIntentPermission = buttonRequestFullScreenIntentPermission;
    this.buttonSkip = buttonSkip;
    this.imageViewPermissionFullScreenIntent = imageViewPermissionFullScreenIntent;
    this.scrollview = scrollview;
    this.textViewFullScreenIntentPermissionText = textViewFullScreenIntentPermissionText;
    this.textViewFullScreenIntentPermissionTitle = textViewFullScreenIntentPermissionTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenIntentPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout params come only from
    // the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenIntentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, because attaching through the inflater would make
    // it return the parent instead of the layout root that bind expects. The parent is still
    // passed so that layout params are generated for it.
    View root = inflater.inflate(R.layout.activity_full_screen_intent_permission, parent, false);
    // attachToParent true together with a null parent ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenIntentPermissionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup returns null the break carries the id of
    // the view that was not found. Only the first missing view, in the order written here, is
    // reported.
    missingId: {
      id = R.id.button_request_full_screen_intent_permission;
      ComposeView buttonRequestFullScreenIntentPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestFullScreenIntentPermission == null) {
        break missingId;
      }

      id = R.id.button_skip;
      TextView buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.image_view_permission_full_screen_intent;
      ImageView imageViewPermissionFullScreenIntent = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPermissionFullScreenIntent == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.text_view_full_screen_intent_permission_text;
      TextView textViewFullScreenIntentPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFullScreenIntentPermissionText == null) {
        break missingId;
      }

      id = R.id.text_view_full_screen_intent_permission_title;
      TextView textViewFullScreenIntentPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFullScreenIntentPermissionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All seven views were found. The scrollview and toolbar use the same R.id constants as the
      // other permission screen bindings.
      return new ActivityFullScreenIntentPermissionBinding((LinearLayout) rootView,
          buttonRequestFullScreenIntentPermission, buttonSkip, imageViewPermissionFullScreenIntent,
          scrollview, textViewFullScreenIntentPermissionText,
          textViewFullScreenIntentPermissionTitle, toolbar);
    }
    // Resolves the id's resource name for the message. A missing skip control is reported with a
    // name ending in id/button_skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
