/*
 * Binds the item_pop_up layout, a card with a text view and a logo image, to typed fields. inflate
 * creates the views and passes the root to bind, which resolves mtvText and then sivLogo by ID.
 * The constructor is private and reached only from bind, so every instance holds non-null
 * children. A missing child makes bind throw NullPointerException naming its resource.
 */
package com.velsalor.filepickerlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.velsalor.filepickerlibrary.R;

public final class ItemPopUpBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView mtvText;

  @NonNull
  public final ShapeableImageView sivLogo;

  private ItemPopUpBinding(@NonNull MaterialCardView rootView, @NonNull MaterialTextView mtvText,
      @NonNull ShapeableImageView sivLogo) {
    this.rootView = rootView;
    this.mtvText = mtvText;
    this.sivLogo = sivLogo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent and the
    // caller must add it to a view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView afterwards means attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopUpBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that could not be found.
    int id;
    // The break carries the last id set: if mtvText is found but sivLogo is not, id is
    // R.id.sivLogo and the message names that resource.
    missingId: {
      id = R.id.mtvText;
      MaterialTextView mtvText = ViewBindings.findChildViewById(rootView, id);
      if (mtvText == null) {
        break missingId;
      }

      id = R.id.sivLogo;
      ShapeableImageView sivLogo = ViewBindings.findChildViewById(rootView, id);
      if (sivLogo == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a MaterialCardView.
      return new ItemPopUpBinding((MaterialCardView) rootView, mtvText, sivLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
