/*
 * Wires the views of AddYuanGongActivity to its fields through ButterKnife lookups, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one accepts any root view to search. Call unbind at most once: the first call drops
 * the target reference, so a second call throws.
 */
package sybeto.huozhu.plugin_organizational.yuangong_ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sybeto.huozhu.plugin_organizational.R;

public class AddYuanGongActivity_ViewBinding implements Unbinder {
  private AddYuanGongActivity target;

  @UiThread
  public AddYuanGongActivity_ViewBinding(AddYuanGongActivity target) {
    // Uses the window's decor view as the search root, so every id below is resolved against the
    // whole activity layout. The content view must therefore already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddYuanGongActivity_ViewBinding(AddYuanGongActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the quoted field. A layout change that drops or retypes one of these ids therefore fails
    // here, not later as a null field.
    target.comitTv = Utils.findRequiredViewAsType(source, R.id.add_yg_comit, "field 'comitTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.add_yg_name, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.add_yg_phone, "field 'phoneEt'", EditText.class);
    // bumenEt is looked up as a TextView rather than an EditText, so the activity must declare the
    // field as TextView or a supertype of it.
    target.bumenEt = Utils.findRequiredViewAsType(source, R.id.add_yg_bumen, "field 'bumenEt'", TextView.class);
    target.gonghaoEt = Utils.findRequiredViewAsType(source, R.id.add_yg_gonghao, "field 'gonghaoEt'", EditText.class);
    target.nameArrow = Utils.findRequiredViewAsType(source, R.id.add_yg_name_arrow, "field 'nameArrow'", ImageView.class);
    target.phoneArrow = Utils.findRequiredViewAsType(source, R.id.add_yg_phone_arrow, "field 'phoneArrow'", ImageView.class);
    target.bumenArrow = Utils.findRequiredViewAsType(source, R.id.add_yg_bumen_arrow, "field 'bumenArrow'", ImageView.class);
    target.gonghaoArrow = Utils.findRequiredViewAsType(source, R.id.add_yg_gonghao_arrow, "field 'gonghaoArrow'", ImageView.class);
    target.monthKeyTv = Utils.findRequiredViewAsType(source, R.id.add_yg_month_key, "field 'monthKeyTv'", TextView.class);
    target.monthValueEt = Utils.findRequiredViewAsType(source, R.id.add_yg_month_value, "field 'monthValueEt'", EditText.class);
    target.monthCb = Utils.findRequiredViewAsType(source, R.id.add_yg_month_cb, "field 'monthCb'", CheckBox.class);
    target.onceKeyTv = Utils.findRequiredViewAsType(source, R.id.add_yg_once_key, "field 'onceKeyTv'", TextView.class);
    target.onceValueEt = Utils.findRequiredViewAsType(source, R.id.add_yg_month_once_value, "field 'onceValueEt'", EditText.class);
    target.onceCb = Utils.findRequiredViewAsType(source, R.id.add_yg_once_cb, "field 'onceCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddYuanGongActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind reaches this check and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the bound views be released even while the activity object itself is
    // still referenced.
    target.comitTv = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.bumenEt = null;
    target.gonghaoEt = null;
    target.nameArrow = null;
    target.phoneArrow = null;
    target.bumenArrow = null;
    target.gonghaoArrow = null;
    target.monthKeyTv = null;
    target.monthValueEt = null;
    target.monthCb = null;
    target.onceKeyTv = null;
    target.onceValueEt = null;
    target.onceCb = null;
  }
}
