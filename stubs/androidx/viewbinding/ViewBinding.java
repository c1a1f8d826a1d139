/*
 * Stand-in for androidx.viewbinding (the view binding runtime of the Android Gradle plugin),
 * which no registry here serves. Only the member that the app's bindings call.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of one layout: gives the root view of the inflated layout. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
