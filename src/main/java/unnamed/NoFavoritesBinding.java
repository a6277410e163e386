/*
 * View binding for the no-favorites layout. inflate builds the view tree from
 * R.layout.no_favorites, and bind checks that the button, image and description text all exist
 * before wrapping the root. Only the root and the button are kept as fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.zentanex.android.R;

public final class NoFavoritesBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;
  public final MaterialButton openWebcamsButton;
  public NoFavoritesBinding(ConstraintLayout rootLayout, MaterialButton openWebcamsButton) {
    this.rootLayout = rootLayout;
    this.openWebcamsButton = openWebcamsButton;
  }

  @Override
  public final View getRoot() {
    return this.rootLayout;
  }

  public static NoFavoritesBinding bind(View rootView) {
    // id follows the view being checked, in button, image, text order, so the error message names
    // the first one missing.
    int id = R.id.button_open_windy_webcams;
    MaterialButton buttonOpenWebcams = (MaterialButton) ViewLookup.findChildViewById(rootView, R.id.button_open_windy_webcams);
    if (buttonOpenWebcams != null) {
      id = R.id.image_favorite;
      ImageView favoritesImage = (ImageView) ViewLookup.findChildViewById(rootView, R.id.image_favorite);
      if (favoritesImage != null) {
        id = R.id.text_no_favorite_webcams_description;
        TextView favoritesText = (TextView) ViewLookup.findChildViewById(rootView, R.id.text_no_favorite_webcams_description);
        if (favoritesText != null) {
          // The root is cast to ConstraintLayout, so a root of any other type throws
          // ClassCastException.
          return new NoFavoritesBinding((ConstraintLayout) rootView, buttonOpenWebcams);
        }
      }
    }

    // Reached only when one of the three lookups returned null.
    CoroutineErrors.nullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static NoFavoritesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoFavoritesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.no_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
