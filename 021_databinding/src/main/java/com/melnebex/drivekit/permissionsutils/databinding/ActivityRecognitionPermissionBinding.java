/*
 * Binds the activity-recognition-permission screen layout to typed view references through the
 * same path. inflate loads the layout and passes its root to bind, which looks up six required
 * children by id before calling the private constructor. A missing child stops binding with a
 * NullPointerException naming that id, so the layout and this class must keep matching ids.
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

public final class ActivityRecognitionPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView buttonRequestActivityPermission;

  @NonNull
  public final ImageView imageViewActivityPermission;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textViewActivityPermissionText;

  @NonNull
  public final TextView textViewActivityPermissionTitle;

  /**
   * Declared as plain View, so any view class may back the toolbar id.
   */
  @NonNull
  public final View toolbar;

  /**
   * Reached only from bind once all lookups have returned non-null views.
   */
  private ActivityRecognitionPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView buttonRequestActivityPermission,
      @NonNull ImageView imageViewActivityPermission, @NonNull ScrollView scrollview,
      @NonNull TextView textViewActivityPermissionText,
      @NonNull TextView textViewActivityPermissionTitle, @NonNull View toolbar) {
    this.rootView = rootView;
    this.buttonRequestActivityPermission = buttonRequestActivityPermission;
    this.imageViewActivityPermission = imageViewActivityPermission;
    this.scrollview = scrollview;
    this.textViewActivityPermissionText = textViewActivityPermissionText;
    this.textViewActivityPermissionTitle = textViewActivityPermissionTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecognitionPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognitionPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens afterwards via addView, so bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_recognition_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecognitionPermissionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.button_request_activity_permission;
      ComposeView buttonRequestActivityPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestActivityPermission == null) {
        break missingId;
      }

      id = R.id.image_view_activity_permission;
      ImageView imageViewActivityPermission = ViewBindings.findChildViewById(rootView, id);
      if (imageViewActivityPermission == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.text_view_activity_permission_text;
      TextView textViewActivityPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivityPermissionText == null) {
        break missingId;
      }

      id = R.id.text_view_activity_permission_title;
      TextView textViewActivityPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewActivityPermissionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException is thrown.
      return new ActivityRecognitionPermissionBinding((LinearLayout) rootView,
          buttonRequestActivityPermission, imageViewActivityPermission, scrollview,
          textViewActivityPermissionText, textViewActivityPermissionTitle, toolbar);
    }
    // Resolves the id left by the failing lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
