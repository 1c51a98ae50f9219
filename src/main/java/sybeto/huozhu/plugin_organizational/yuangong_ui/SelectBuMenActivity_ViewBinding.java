/*
 * Attaches the activity's add-new row and list view to its fields by id and later detaches them.
 * The one-argument constructor looks them up in the window's decor view. unbind nulls both fields
 * and works only once.
 */
package sybeto.huozhu.plugin_organizational.yuangong_ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybeto.huozhu.plugin_organizational.R;

public class SelectBuMenActivity_ViewBinding implements Unbinder {
  private SelectBuMenActivity target;

  @UiThread
  public SelectBuMenActivity_ViewBinding(SelectBuMenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBuMenActivity_ViewBinding(SelectBuMenActivity target, View source) {
    this.target = target;

    target.addNewLl = Utils.findRequiredViewAsType(source, R.id.select_bumen_add_new, "field 'addNewLl'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.select_bumen_rv, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBuMenActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addNewLl = null;
    target.recycler = null;
  }
}
