/*
 * Butter Knife binding for OrganizationalSearchActivity: the constructor finds each of the five
 * bound views in the source view and stores it in the matching activity field, and unbind sets
 * those fields back to null so the views are no longer held.
 */
package sybeto.huozhu.plugin_organizational;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrganizationalSearchActivity_ViewBinding implements Unbinder {
  private OrganizationalSearchActivity target;

  @UiThread
  public OrganizationalSearchActivity_ViewBinding(OrganizationalSearchActivity target) {
    // Defaults to the window's decor view, so this form needs the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationalSearchActivity_ViewBinding(OrganizationalSearchActivity target,
      View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'et'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    // The class passed here must match the view in the layout, or findRequiredViewAsType throws
    // naming the field.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationalSearchActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.cancel = null;
    target.mSwipeRefresh = null;
    target.mRecycler = null;
    target.empty_tv = null;
  }
}
