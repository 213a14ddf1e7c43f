/*
 * Binds LartasActivity's ad view and list view by id, failing with a message naming the field if
 * either is missing or has another type. unbind clears both, and a second call throws.
 */
package id.go.bc.btki2017;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class LartasActivity_ViewBinding implements Unbinder {
  private LartasActivity target;

  @UiThread
  public LartasActivity_ViewBinding(LartasActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LartasActivity_ViewBinding(LartasActivity target, View source) {
    this.target = target;

    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.rvLartas = Utils.findRequiredViewAsType(source, R.id.rv_lartas, "field 'rvLartas'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LartasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
    target.rvLartas = null;
  }
}
