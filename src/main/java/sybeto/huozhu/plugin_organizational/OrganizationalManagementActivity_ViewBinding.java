/*
 * Butter Knife binding that fills OrganizationalManagementActivity's yuangong and bumen fields
 * from the given view and clears them on unbind.
 */
package sybeto.huozhu.plugin_organizational;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrganizationalManagementActivity_ViewBinding implements Unbinder {
  private OrganizationalManagementActivity target;

  @UiThread
  public OrganizationalManagementActivity_ViewBinding(OrganizationalManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationalManagementActivity_ViewBinding(OrganizationalManagementActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout, naming
    // the field from the description string.
    target.yuangong = Utils.findRequiredViewAsType(source, R.id.plugin_organization_main_yuangong, "field 'yuangong'", LinearLayout.class);
    target.bumen = Utils.findRequiredViewAsType(source, R.id.plugin_organization_main_bumen, "field 'bumen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationalManagementActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuangong = null;
    target.bumen = null;
  }
}
