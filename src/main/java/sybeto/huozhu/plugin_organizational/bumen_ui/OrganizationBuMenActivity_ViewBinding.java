/*
 * Connects the three view fields of OrganizationBuMenActivity to their views by id, and clears
 * them again. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any root it is given. Each lookup fails with an error that names the
 * field if the id is missing or the view has the wrong type.
 */
package sybeto.huozhu.plugin_organizational.bumen_ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sybeto.huozhu.plugin_organizational.R;

public class OrganizationBuMenActivity_ViewBinding implements Unbinder {
  private OrganizationBuMenActivity target;

  @UiThread
  public OrganizationBuMenActivity_ViewBinding(OrganizationBuMenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationBuMenActivity_ViewBinding(OrganizationBuMenActivity target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.invoice_list_recycler, "field 'recycler'", RecyclerView.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationBuMenActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.recycler = null;
    target.search_layout = null;
  }
}
