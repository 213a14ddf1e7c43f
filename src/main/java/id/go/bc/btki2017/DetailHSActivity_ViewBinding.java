/*
 * Connects DetailHSActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The other constructor takes any root
 * view and looks up each id, checking the view's type and failing with a message that names the
 * field when it is absent. unbind nulls the same seventeen fields and can run only once.
 */
package id.go.bc.btki2017;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DetailHSActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private DetailHSActivity target;

  @UiThread
  public DetailHSActivity_ViewBinding(DetailHSActivity target) {
    // The decor view is the window's root, so every view from setContentView can be reached from
    // it, and binding therefore has to follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailHSActivity_ViewBinding(DetailHSActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in the message.
    target.tvBagianTitle = Utils.findRequiredViewAsType(source, R.id.tv_bagian_title, "field 'tvBagianTitle'", TextView.class);
    target.tvBagianCaption = Utils.findRequiredViewAsType(source, R.id.tv_bagian_caption, "field 'tvBagianCaption'", TextView.class);
    target.tvBabTitle = Utils.findRequiredViewAsType(source, R.id.tv_bab_title, "field 'tvBabTitle'", TextView.class);
    target.tvBabCaption = Utils.findRequiredViewAsType(source, R.id.tv_bab_caption, "field 'tvBabCaption'", TextView.class);
    target.tvSubabTitle = Utils.findRequiredViewAsType(source, R.id.tv_subab_title, "field 'tvSubabTitle'", TextView.class);
    target.tvSubabCaption = Utils.findRequiredViewAsType(source, R.id.tv_subab_caption, "field 'tvSubabCaption'", TextView.class);
    target.tvPosTitle = Utils.findRequiredViewAsType(source, R.id.tv_pos_title, "field 'tvPosTitle'", TextView.class);
    target.tvPosCaption = Utils.findRequiredViewAsType(source, R.id.tv_pos_caption, "field 'tvPosCaption'", TextView.class);
    target.tvPerNomorCaption = Utils.findRequiredViewAsType(source, R.id.tv_per_nomor_caption, "field 'tvPerNomorCaption'", TextView.class);
    target.tvPerBerlakuCaption = Utils.findRequiredViewAsType(source, R.id.tv_per_berlaku_caption, "field 'tvPerBerlakuCaption'", TextView.class);
    target.tvPerCatatanCaption = Utils.findRequiredViewAsType(source, R.id.tv_per_catatan_caption, "field 'tvPerCatatanCaption'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvTarif = Utils.findRequiredViewAsType(source, R.id.tv_tarif, "field 'tvTarif'", TextView.class);
    target.rvPref = Utils.findRequiredViewAsType(source, R.id.rv_pref, "field 'rvPref'", RecyclerView.class);
    target.btnLartasEkspor = Utils.findRequiredViewAsType(source, R.id.btn_lartas_ekspor, "field 'btnLartasEkspor'", Button.class);
    target.btnLartasImpor = Utils.findRequiredViewAsType(source, R.id.btn_lartas_impor, "field 'btnLartasImpor'", Button.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before clearing means a second call hits the
    // check and throws.
    DetailHSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any later use of them
    // gives a NullPointerException.
    target.tvBagianTitle = null;
    target.tvBagianCaption = null;
    target.tvBabTitle = null;
    target.tvBabCaption = null;
    target.tvSubabTitle = null;
    target.tvSubabCaption = null;
    target.tvPosTitle = null;
    target.tvPosCaption = null;
    target.tvPerNomorCaption = null;
    target.tvPerBerlakuCaption = null;
    target.tvPerCatatanCaption = null;
    target.scrollView = null;
    target.tvTarif = null;
    target.rvPref = null;
    target.btnLartasEkspor = null;
    target.btnLartasImpor = null;
    target.rootLayout = null;
  }
}
