/*
 * Builds each screen's window as a vertical column, with the shared title bar inflated first and
 * the subclass's layout from getResId() below it. onCreate then binds views with ButterKnife,
 * calls initPresenter and finally initView, so initView can rely on bound views and the title bar.
 * The title-bar getters look their views up inside that bar. One progress dialog is created lazily
 * and reused by onProgressStart and onProgressEnd.
 */
package sybeto.huozhu.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Base of every screen: its own title bar above the screen's layout, view binding, and a plain
 * progress dialog.
 */
public abstract class BaseActivity extends Activity {
    protected Context context;
    private View title_layout;
    private ProgressDialog progressDialog;

    public abstract int getResId();

    public abstract BasePresenter initPresenter();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Passing root with attachToRoot false gives the bar layout params from the LinearLayout
        // without adding it yet, so it is added exactly once on the next line.
        title_layout = getLayoutInflater().inflate(R.layout.core_title_bar, root, false);
        root.addView(title_layout);
        // Attached at once, so the screen's layout lands below the title bar in the same column.
        getLayoutInflater().inflate(getResId(), root, true);
        setContentView(root);
        // Binding must follow setContentView, because it looks views up in the content that was
        // just set.
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    public TextView getCenter_txt() {
        return (TextView) title_layout.findViewById(R.id.center_txt);
    }

    public View getTitle_layout() {
        return title_layout;
    }

    public ImageView getRight_img() {
        return (ImageView) title_layout.findViewById(R.id.right_img);
    }

    public TextView getRight_txt() {
        return (TextView) title_layout.findViewById(R.id.right_txt);
    }

    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
    }

    /**
     * The dialog is created on the first call only, so repeated starts show the same dialog again.
     */
    public void onProgressStart() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    /**
     * Does nothing when onProgressStart has not run yet or the dialog is already closed.
     */
    public void onProgressEnd() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
