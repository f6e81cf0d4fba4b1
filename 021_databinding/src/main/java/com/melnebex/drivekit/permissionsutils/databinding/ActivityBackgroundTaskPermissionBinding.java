/*
 * Gives typed access to the views of the background-task permission screen, so callers don't
 * repeat id lookups. An instance comes from inflate, which builds
 * R.layout.activity_background_task_permission and passes its root to bind, or from bind called on
 * a view inflated elsewhere. bind resolves seven child views by id and either returns a complete
 * instance or throws. Every public field is therefore non-null once an instance exists, and the
 * private constructor sets each field once.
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

public final class ActivityBackgroundTaskPermissionBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to LinearLayout, so a layout whose root
   * has another type fails with a ClassCastException before any instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Compose host for the request button. No Compose content is set on it in this class, so whoever
   * holds the binding must supply it.
   */
  @NonNull
  public final ComposeView buttonRequestBackgroundPermission;

  @NonNull
  public final ImageView imageViewPermissionBackgroundTask;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textViewBackgroundTaskPermissionText1;

  @NonNull
  public final TextView textViewBackgroundTaskPermissionText2;

  @NonNull
  public final TextView textViewBackgroundTaskPermissionTitle;

  /**
   * Typed as plain View, so this class does not fix the toolbar's concrete class. A caller that
   * needs a specific type has to cast it.
   */
  @NonNull
  public final View toolbar;

  private ActivityBackgroundTaskPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView buttonRequestBackgroundPermission,
      @NonNull ImageView imageViewPermissionBackgroundTask, @NonNull ScrollView scrollview,
      @NonNull TextView textViewBackgroundTaskPermissionText1,
      @NonNull TextView textViewBackgroundTaskPermissionText2,
      @NonNull TextView textViewBackgroundTaskPermissionTitle, @NonNull View toolbar) {
    this.rootView = rootView;
    this.buttonRequestBackgroundPermission = buttonRequestBackgroundPermission;
    this.imageViewPermissionBackgroundTask = imageViewPermissionBackgroundTask;
    this.scrollview = scrollview;
    this.textViewBackgroundTaskPermissionText1 = textViewBackgroundTaskPermissionText1;
    this.textViewBackgroundTaskPermissionText2 = textViewBackgroundTaskPermissionText2;
    this.textViewBackgroundTaskPermissionTitle = textViewBackgroundTaskPermissionTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackgroundTaskPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent. The root gets no parent-derived layout params and is not
    // added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundTaskPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root and not the parent.
    // Passing the parent still lets the inflater build matching layout params, and the manual
    // addView below keeps bind working on the layout root.
    View root = inflater.inflate(R.layout.activity_background_task_permission, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so a
    // parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundTaskPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before the lookup, so a null result breaks out with id
    // naming the first missing view. The lookups run in this fixed order: if both the image and
    // the toolbar are missing, only the image id is reported.
    missingId: {
      id = R.id.button_request_background_permission;
      ComposeView buttonRequestBackgroundPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestBackgroundPermission == null) {
        break missingId;
      }

      id = R.id.image_view_permission_background_task;
      ImageView imageViewPermissionBackgroundTask = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPermissionBackgroundTask == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.text_view_background_task_permission_text1;
      TextView textViewBackgroundTaskPermissionText1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBackgroundTaskPermissionText1 == null) {
        break missingId;
      }

      id = R.id.text_view_background_task_permission_text2;
      TextView textViewBackgroundTaskPermissionText2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewBackgroundTaskPermissionText2 == null) {
        break missingId;
      }

      id = R.id.text_view_background_task_permission_title;
      TextView textViewBackgroundTaskPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBackgroundTaskPermissionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. A view with a matching id but the wrong
      // class would already have failed at its typed assignment with a ClassCastException.
      return new ActivityBackgroundTaskPermissionBinding((LinearLayout) rootView,
          buttonRequestBackgroundPermission, imageViewPermissionBackgroundTask, scrollview,
          textViewBackgroundTaskPermissionText1, textViewBackgroundTaskPermissionText2,
          textViewBackgroundTaskPermissionTitle, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    // For example, a missing toolbar is reported with a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
