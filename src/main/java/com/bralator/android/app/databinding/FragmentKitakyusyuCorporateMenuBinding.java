/*
 * Binds the views of the fragment_kitakyusyu_corporate_menu layout into typed final fields. Both
 * inflate overloads end in bind, and bind can also be called on a root that is already inflated.
 * bind looks up six child views by id in a fixed order and builds the instance only if all of them
 * are found. Otherwise it throws, naming the first id that was absent.
 */
package com.bralator.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralator.android.app.R;

public final class FragmentKitakyusyuCorporateMenuBinding implements ViewBinding {
  /**
   * Holds the root that getRoot returns. bind casts the given view to ScrollView, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view is the child that bind found under the id of the same name, so all six are
   * non-null once an instance exists.
   */
  @NonNull
  public final RelativeLayout frameLinkApp;

  @NonNull
  public final RelativeLayout frameLinkHp;

  @NonNull
  public final AppCompatImageView imgLinkApp;

  @NonNull
  public final AppCompatImageView imgLinkHp;

  @NonNull
  public final TextView textLinkApp;

  @NonNull
  public final TextView textLinkHp;

  private FragmentKitakyusyuCorporateMenuBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout frameLinkApp, @NonNull RelativeLayout frameLinkHp,
      @NonNull AppCompatImageView imgLinkApp, @NonNull AppCompatImageView imgLinkHp,
      @NonNull TextView textLinkApp, @NonNull TextView textLinkHp) {
    this.rootView = rootView;
    this.frameLinkApp = frameLinkApp;
    this.frameLinkHp = frameLinkHp;
    this.imgLinkApp = imgLinkApp;
    this.imgLinkHp = imgLinkHp;
    this.textLinkApp = textLinkApp;
    this.textLinkHp = textLinkHp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKitakyusyuCorporateMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKitakyusyuCorporateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params, while false leaves
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_kitakyusyu_corporate_menu, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKitakyusyuCorporateMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. For
    // example, if frameLinkHp is absent, id equals R.id.frameLinkHp and the later lookups never
    // run.
    missingId: {
      id = R.id.frameLinkApp;
      RelativeLayout frameLinkApp = ViewBindings.findChildViewById(rootView, id);
      if (frameLinkApp == null) {
        break missingId;
      }

      id = R.id.frameLinkHp;
      RelativeLayout frameLinkHp = ViewBindings.findChildViewById(rootView, id);
      if (frameLinkHp == null) {
        break missingId;
      }

      id = R.id.imgLinkApp;
      AppCompatImageView imgLinkApp = ViewBindings.findChildViewById(rootView, id);
      if (imgLinkApp == null) {
        break missingId;
      }

      id = R.id.imgLinkHp;
      AppCompatImageView imgLinkHp = ViewBindings.findChildViewById(rootView, id);
      if (imgLinkHp == null) {
        break missingId;
      }

      id = R.id.textLinkApp;
      TextView textLinkApp = ViewBindings.findChildViewById(rootView, id);
      if (textLinkApp == null) {
        break missingId;
      }

      id = R.id.textLinkHp;
      TextView textLinkHp = ViewBindings.findChildViewById(rootView, id);
      if (textLinkHp == null) {
        break missingId;
      }

      return new FragmentKitakyusyuCorporateMenuBinding((ScrollView) rootView, frameLinkApp,
          frameLinkHp, imgLinkApp, imgLinkHp, textLinkApp, textLinkHp);
    }
    // Turns the numeric id into its full resource name for the message. This is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
