/*
 * Connects the nearby-devices permission layout to typed view fields. inflate creates
 * R.layout.activity_nearby_devices_permission, attaches it to a parent only if asked, and always
 * passes the inflated root to bind. bind resolves the Compose request button, the image, the
 * scroll view, the three text views and the toolbar in that order. It returns a complete instance
 * or throws on the first absent one, so each public field is set once and is non-null for the
 * instance's whole life.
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

public final class ActivityNearbyDevicesPermissionBinding implements ViewBinding {
  /**
   * Root view, obtained by casting the view given to bind. A root that is not a LinearLayout
   * causes a ClassCastException in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Compose host for the request button. This binding sets no Compose content on it, so the caller
   * must.
   */
  @NonNull
  public final ComposeView buttonRequestNearbyDevicesPermission;

  @NonNull
  public final ImageView imageViewPermissionNearbyDevices;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textViewNearbyDevicesPermissionText1;

  @NonNull
  public final TextView textViewNearbyDevicesPermissionText2;

  @NonNull
  public final TextView textViewNearbyDevicesPermissionTitle;

  /**
   * Declared as View, so any class may back the toolbar id here. The same R.id.toolbar constant is
   * used by the other permission bindings.
   */
  @NonNull
  public final View toolbar;

  private ActivityNearbyDevicesPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView buttonRequestNearbyDevicesPermission,
      @NonNull ImageView imageViewPermissionNearbyDevices, @NonNull ScrollView scrollview,
      @NonNull TextView textViewNearbyDevicesPermissionText1,
      @NonNull TextView textViewNearbyDevicesPermissionText2,
      @NonNull TextView textViewNearbyDevicesPermissionTitle, @NonNull View toolbar) {
    this.rootView = rootView;
    this.buttonRequestNearbyDevicesPermission = buttonRequestNearbyDevicesPermission;
    this.imageViewPermissionNearbyDevices = imageViewPermissionNearbyDevices;
    this.scrollview = scrollview;
    this.textViewNearbyDevicesPermissionText1 = textViewNearbyDevicesPermissionText1;
    this.textViewNearbyDevicesPermissionText2 = textViewNearbyDevicesPermissionText2;
    this.textViewNearbyDevicesPermissionTitle = textViewNearbyDevicesPermissionTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearbyDevicesPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: null parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearbyDevicesPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind requires. If
    // attachToRoot were true, the parent would be returned and the lookups would run against it.
    View root = inflater.inflate(R.layout.activity_nearby_devices_permission, parent, false);
    // When attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearbyDevicesPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id. On a null result the break jumps past the constructor with
    // id naming that view, so only the first missing view, in this order, appears in the error.
    missingId: {
      id = R.id.button_request_nearby_devices_permission;
      ComposeView buttonRequestNearbyDevicesPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestNearbyDevicesPermission == null) {
        break missingId;
      }

      id = R.id.image_view_permission_nearby_devices;
      ImageView imageViewPermissionNearbyDevices = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPermissionNearbyDevices == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.text_view_nearby_devices_permission_text1;
      TextView textViewNearbyDevicesPermissionText1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNearbyDevicesPermissionText1 == null) {
        break missingId;
      }

      id = R.id.text_view_nearby_devices_permission_text2;
      TextView textViewNearbyDevicesPermissionText2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNearbyDevicesPermissionText2 == null) {
        break missingId;
      }

      id = R.id.text_view_nearby_devices_permission_title;
      TextView textViewNearbyDevicesPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewNearbyDevicesPermissionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every lookup succeeded. Any view whose class did not match its declared field type would
      // already have failed with a ClassCastException at the typed assignment.
      return new ActivityNearbyDevicesPermissionBinding((LinearLayout) rootView,
          buttonRequestNearbyDevicesPermission, imageViewPermissionNearbyDevices, scrollview,
          textViewNearbyDevicesPermissionText1, textViewNearbyDevicesPermissionText2,
          textViewNearbyDevicesPermissionTitle, toolbar);
    }
    // Converts the numeric id into its full resource name. For example, a missing image is
    // reported with a name ending in id/image_view_permission_nearby_devices.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
