/*
 * Butter Knife binding for AdminTransferActivity: the constructor looks up each bound view in the
 * source view and assigns it to the activity's field, and unbind nulls those fields, after which
 * the binding cannot be used again.
 */
package sybeto.huozhu.plugin_organizational;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdminTransferActivity_ViewBinding implements Unbinder {
  private AdminTransferActivity target;

  @UiThread
  public AdminTransferActivity_ViewBinding(AdminTransferActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the content
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminTransferActivity_ViewBinding(AdminTransferActivity target, View source) {
    this.target = target;

    target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", EditText.class);
    target.phone_code = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phone_code'", EditText.class);
    target.request_code = Utils.findRequiredViewAsType(source, R.id.request_code, "field 'request_code'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminTransferActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_num = null;
    target.phone_code = null;
    target.request_code = null;
    target.next = null;
  }
}
