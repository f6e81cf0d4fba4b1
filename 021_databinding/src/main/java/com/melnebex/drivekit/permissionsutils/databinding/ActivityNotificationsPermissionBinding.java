/*
 * Binds the notifications-permission screen layout to typed view references. inflate loads the
 * layout and hands its root to bind, which looks up each required child by id and passes them all
 * to the private constructor. The resulting fields are fixed once built and are never null. A
 * failed lookup aborts binding with a NullPointerException naming the first absent id, so a layout
 * edit that drops or renames one of these ids fails at bind time rather than at first use.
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

public final class ActivityNotificationsPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView buttonRequestNotificationsPermission;

  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final ImageView imageViewPermissionNotifications;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textViewNotificationsPermissionText1;

  @NonNull
  public final TextView textViewNotificationsPermissionText2;

  @NonNull
  public final TextView textViewNotificationsPermissionTitle;

  /**
   * Typed as plain View, so the bound toolbar child may be any view class.
   */
  @NonNull
  public final View toolbar;

  private ActivityNotificationsPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView buttonRequestNotificationsPermission, @NonNull TextView buttonSkip,
      @NonNull ImageView imageViewPermissionNotifications, @NonNull ScrollView scrollview,
      @NonNull TextView textViewNotificationsPermissionText1,
      @NonNull TextView textViewNotificationsPermissionText2,
      @NonNull TextView textViewNotificationsPermissionTitle, @NonNull View toolbar) {
    this.rootView = rootView;
    this.buttonRequestNotificationsPermission = buttonRequestNotificationsPermission;
    this.buttonSkip = buttonSkip;
    this.imageViewPermissionNotifications = imageViewPermissionNotifications;
    this.scrollview = scrollview;
    this.textViewNotificationsPermissionText1 = textViewNotificationsPermissionText1;
    this.textViewNotificationsPermissionText2 = textViewNotificationsPermissionText2;
    this.textViewNotificationsPermissionTitle = textViewNotificationsPermissionTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching the view. Attaching separately through addView means bind always gets the
    // layout's own root, never the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_notifications_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsPermissionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.button_request_notifications_permission;
      ComposeView buttonRequestNotificationsPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestNotificationsPermission == null) {
        break missingId;
      }

      id = R.id.button_skip;
      TextView buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.image_view_permission_notifications;
      ImageView imageViewPermissionNotifications = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPermissionNotifications == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.text_view_notifications_permission_text1;
      TextView textViewNotificationsPermissionText1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationsPermissionText1 == null) {
        break missingId;
      }

      id = R.id.text_view_notifications_permission_text2;
      TextView textViewNotificationsPermissionText2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationsPermissionText2 == null) {
        break missingId;
      }

      id = R.id.text_view_notifications_permission_title;
      TextView textViewNotificationsPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationsPermissionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other view type makes this cast throw
      // ClassCastException.
      return new ActivityNotificationsPermissionBinding((LinearLayout) rootView,
          buttonRequestNotificationsPermission, buttonSkip, imageViewPermissionNotifications,
          scrollview, textViewNotificationsPermissionText1, textViewNotificationsPermissionText2,
          textViewNotificationsPermissionTitle, toolbar);
    }
    // id still holds the value assigned just before the failing break, and getResourceName turns
    // it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
