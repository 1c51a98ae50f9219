/*
 * Binds the refresh layout, the list RecyclerView and the search row of
 * OrganizationYuanGongActivity to its fields through ButterKnife lookups, and nulls them on
 * unbind. The decor-view constructor must run after the layout is set, because each lookup throws
 * when its id is missing. unbind may be called only once: the second call finds no target and
 * throws.
 */
package sybeto.huozhu.plugin_organizational.yuangong_ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sybeto.huozhu.plugin_organizational.R;

public class OrganizationYuanGongActivity_ViewBinding implements Unbinder {
  private OrganizationYuanGongActivity target;

  @UiThread
  public OrganizationYuanGongActivity_ViewBinding(OrganizationYuanGongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationYuanGongActivity_ViewBinding(OrganizationYuanGongActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing or the view has
    // another type, so a retyped or renamed id fails here.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    // The field recycler is bound to the id invoice_list_recycler, so the layout must keep that id
    // for the lookup to succeed.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.invoice_list_recycler, "field 'recycler'", RecyclerView.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationYuanGongActivity target = this.target;
    // The first unbind clears target, so a repeated call reaches this check and throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still
    // referenced.
    target.mSwipeRefresh = null;
    target.recycler = null;
    target.search_layout = null;
  }
}
