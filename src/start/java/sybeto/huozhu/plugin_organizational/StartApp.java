/*
 * A console driver built as a JUnit test. main hands its first argument over as a system property
 * and runs the test method, whose loop reads a line, dispatches it through command and prints
 * screen() after each one. Two parallel stacks hold the live activity controllers and the request
 * code each was started with; start pushes both and settle pops both, so they stay in step. Most
 * action commands find a view in the top dialog, menu or screen, act on it, then call settle.
 * settle pumps the main looper until network calls, activity starts and finishes die down.
 */
package sybeto.huozhu.plugin_organizational;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import server.StubServer;
import sybeto.huozhu.core.utils.SharedPreferencesUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric, its host here. It signs in as the host app's login would, starts
 * the manifest's launcher activity (or the one named as the first argument) against the server at
 * BaseUrl, prints what the screen shows, then takes one command a line from standard input (see
 * README.md). An activity that a screen starts runs on top of it; one that finishes hands its
 * result back to the one below.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Activities of other apps that a screen started. */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Head is the top screen; each controller drives one activity's lifecycle.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Parallel to screens; -1 marks a screen whose result nobody waits for.
     */
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /**
     * Count of toasts already reported, so screen() reports the latest toast only when new ones
     * appeared since the last print.
     */
    private int toastsSeen;

    /**
     * args[0] names an activity class in this package; the process exits with 1 on any test
     * failure, after printing the traces.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            // The test instance is made by JUnitCore, so the start name travels as a system
            // property.
            System.setProperty("huozhu.start", args[0]);
        }
        List<Failure> failures = new JUnitCore().run(StartApp.class).getFailures();
        for (Failure failure : failures) {
            System.err.println(failure.getTrace());
        }
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Writes UTF-8 straight to standard output's descriptor, with autoflush, so each screen is
        // printed before the next input line is read.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        // The role defaults to "1" unless huozhu.role is set.
        login(StubServer.ADMIN_MOBILE, System.getProperty("huozhu.role", "1"));
        String start = System.getProperty("huozhu.start");
        // Without a start name, the manifest's launcher intent is used; otherwise
        // "AdminTransferActivity" becomes
        // sybeto.huozhu.plugin_organizational.AdminTransferActivity.
        launch(start == null ? RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), getClass().getPackage().getName() + "." + start));
        out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Stops at end of input or once the last screen has closed.
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null; ) {
            // A limit of 3 keeps the rest of the line, spaces included, as one word: "type
            // edittext 李 四" gives w[2] "李 四".
            String[] words = line.trim().split("\\s+", 3);
            try {
                command(words);
            } catch (RuntimeException e) {
                out.println("? " + e.getMessage());
            }
            out.println(screen());
        }
    }

    private void command(String[] w) {
        switch (w[0]) {
            case "tap": tap(w[1]); break;
            case "hold": hold(w[1]); break;
            // type without text clears the field.
            case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
            case "search": search(); break;
            case "pull": pull(); break;
            case "back": back(); break;
            // A non-numeric count throws NumberFormatException, which the run loop reports.
            case "wait": idleFor(Duration.ofSeconds(Long.parseLong(w[1]))); break;
            // A blank line splits to a single "", so it only reprints the screen.
            case "": break;
            default: throw new IllegalArgumentException("tap, hold, type, search, pull, back or wait");
        }
    }

    /** Stores what the host app's login stores. */
    public void login(String mobile, String role) {
        // Written to the same preferences file the screens read, and before launch, so the first
        // onCreate already sees it.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "mobile", mobile);
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "role", role);
    }

    public Activity launch(Intent intent) {
        // -1: nothing below waits for this screen's result.
        start(intent, -1);
        settle();
        return top();
    }

    private void start(Intent intent, int requestCode) {
        try {
            // Needs an explicit component; the class is loaded in this process and must be an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and visible before it is
            // pushed.
            screens.push(Robolectric.buildActivity(type, intent).setup());
            requestCodes.push(requestCode);
        } catch (ClassNotFoundException e) {
            // An unknown class name reaches the run loop as an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.peek().get();
    }

    /**
     * Runs the main thread until no request is on its way; starts what the screen started, and
     * closes a screen that finished, handing its result back.
     */
    public void settle() {
        // A ten-second wall-clock cap: if a request never finishes, settle returns with it still
        // running.
        long deadline = System.currentTimeMillis() + 10000;
        boolean busy = true;
        while (busy && System.currentTimeMillis() < deadline) {
            // a call posts its callback before it stops running: once none runs, one more idle delivers them all
            int running = OkGo.client.dispatcher().runningCallsCount();
            idleFor(Duration.ofMillis(5));
            // Busy if a call ran either before or after the idle; when none ran either time, the
            // idle has delivered every callback.
            busy = running > 0 || OkGo.client.dispatcher().runningCallsCount() > 0;
            if (busy) {
                // A real sleep lets OkHttp's own threads progress, which idling the looper clock
                // alone doesn't do.
                SystemClock.sleep(5);
            }
            ShadowActivity.IntentForResult started;
            // Drains every start the top screen recorded; one started with request code -1 gets no
            // result back later.
            while (top() != null && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                // Intents this app's manifest resolves run as new screens; the rest go to outside
                // and are printed once by screen().
                if (top().getPackageManager().resolveActivity(started.intent, 0) != null) {
                    start(started.intent, started.requestCode);
                } else {
                    outside.add(started.intent);
                }
                // Any start or finish forces another round, so the new top screen's own requests
                // and starts get pumped too.
                busy = true;
            }
            if (top() != null && top().isFinishing()) {
                // Kept so its result can still be read after its controller is destroyed.
                Activity done = top();
                int requestCode = requestCodes.pop();
                // Pops the controller with its request code so the two stacks stay aligned.
                screens.pop().pause().stop().destroy();
                // The result goes back only if a screen remains below and this one was started for
                // a result (code 0 or more).
                if (top() != null && requestCode >= 0) {
                    shadowOf(top()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                busy = true;
            }
        }
    }

    /** Lets time pass on the main thread. */
    public void idleFor(Duration time) {
        // Advances Robolectric's main looper clock and runs everything that falls due; the wall
        // clock does not move.
        ShadowLooper.idleMainLooper(time.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A tap, a moment after the last one. */
    public void tap(String what) {
        // The one-second idle keeps each tap outside NoDoubleClickListener's 1000 ms window, so
        // consecutive taps are not dropped.
        idleFor(Duration.ofSeconds(1));
        press(what);
        settle();
    }

    /** A click at once, letting nothing else run. */
    public void press(String what) {
        View view = find(what);
        // Climbs to the nearest clickable ancestor, so tapping a row's text clicks the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public void hold(String what) {
        idleFor(Duration.ofSeconds(1));
        View view = find(what);
        // Climbs to the nearest long-clickable ancestor, as press does for clicks.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        settle();
    }

    /** Types into the field with that id or hint. */
    public void type(String field, String text) {
        ((EditText) find(field)).setText(text);
    }

    /** The keyboard's search key. */
    public void search() {
        // Matches the first shown EditText whose id name, text or hint is "edittext".
        find("edittext", EditText.class).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** A pull down on the screen's list. */
    public void pull() {
        idleFor(Duration.ofSeconds(1));
        // "" matches any view, so this is the first shown SmartRefreshLayout.
        View layout = find("", SmartRefreshLayout.class);
        float x = layout.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down at y 10, then move and up at half height: a drag of height/2 - 10 px, e.g. 990 px
        // on a 2000 px layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, layout.getHeight() / 2f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, layout.getHeight() / 2f, 0));
        settle();
    }

    /** Closes the dialog or menu on top, else the screen. */
    public void back() {
        // A dialog is checked before a menu, the same order find uses, so back closes what find
        // would search.
        if (dialog() != null) {
            dialog().dismiss();
        } else if (menu() != null) {
            menu().dismiss();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    public View find(String what) {
        return find(what, View.class);
    }

    /**
     * The first shown view of that type whose text, id name or hint is what (any, for ""), in the
     * dialog or menu on top, else on the screen.
     */
    public <T extends View> T find(String what, Class<T> type) {
        // Only the topmost of dialog, menu and screen is searched, so screen views under an open
        // dialog can't be found.
        View root = dialog() != null ? dialog().getWindow().getDecorView()
                : menu() != null ? menu().getContentView() : top().getWindow().getDecorView();
        T found = find(root, what, type);
        if (found == null) {
            throw new IllegalArgumentException("nothing shows " + what);
        }
        return found;
    }

    private <T extends View> T find(View view, String what, Class<T> type) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return null;
        }
        // An empty what matches any view of the type; otherwise it must equal the id entry name,
        // the text or the hint, and a null hint compares as "null".
        if (type.isInstance(view) && (what.isEmpty() || what.equals(idName(view))
                || view instanceof TextView && (what.contentEquals(((TextView) view).getText())
                || what.contentEquals(String.valueOf(((TextView) view).getHint()))))) {
            return type.cast(view);
        }
        // Depth-first with children in index order, a parent before its children, so the first
        // match in that order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), what, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public Dialog dialog() {
        // Scans from the newest shown dialog back and returns the first still showing, skipping
        // dismissed ones.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            if (ShadowDialog.getShownDialogs().get(i).isShowing()) {
                return ShadowDialog.getShownDialogs().get(i);
            }
        }
        return null;
    }

    public PopupWindow menu() {
        // Only the latest popup is considered; an older one still showing is not returned.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu != null && menu.isShowing() ? menu : null;
    }

    /** What the screen shows now, as text: a line a view, a list row a line. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        if (top() == null) {
            sb.append("(closed)");
        } else {
            sb.append("== ").append(top().getClass().getSimpleName());
            dump(top().getWindow().getDecorView(), sb, "", false);
        }
        if (menu() != null) {
            sb.append("\n-- menu");
            dump(menu().getContentView(), sb, "", false);
        }
        if (dialog() != null) {
            sb.append("\n-- dialog");
            dump(dialog().getWindow().getDecorView(), sb, "", false);
        }
        // Several toasts shown between prints report only the latest.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            sb.append("\n-- toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        for (Intent intent : outside) {
            sb.append("\n-- started outside this module: ").append(intent.getComponent().getClassName());
        }
        // Cleared so each outside start is printed once.
        outside.clear();
        return sb.toString();
    }

    private void dump(View view, StringBuilder sb, String indent, boolean inRow) {
        // Unlike find, only this view's own visibility is checked; GONE or INVISIBLE skips its
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each child the RecyclerView currently holds becomes one line prefixed "- ". If the row
        // held a nested list, its text starts with a newline, which is dropped so the nested rows
        // follow, indented two more spaces per level.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                dump(list.getChildAt(i), row, indent + "  ", true);
                sb.append('\n').append(indent).append(row.length() > 0 && row.charAt(0) == '\n' ? row.substring(1) : "- " + row);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), sb, indent, inRow);
            }
        } else {
            String label = label(view);
            if (label != null) {
                // Inside a row, labels share one line separated by two spaces; outside a row, each
                // label starts its own line.
                sb.append(inRow ? "" : "\n" + indent).append(label).append("  ");
            }
        }
    }

    private String label(View view) {
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            // An EditText shows as [id: text], or [hint: text] when it has no id, e.g.
            // "[phone_code: 123456]".
            return "[" + (view.getId() == View.NO_ID ? field.getHint() : idName(view)) + ": "
                    + (field.length() > 0 ? field.getText() : "") + "]";
        } else if (view instanceof CheckBox) {
            return (((CheckBox) view).isChecked() ? "[x]" : "[ ]") + idName(view);
        } else if (view instanceof TextView) {
            // An empty TextView prints nothing.
            return ((TextView) view).length() > 0 ? ((TextView) view).getText().toString() : null;
        } else if (view instanceof ImageView && view.isClickable()) {
            return "[" + idName(view) + "]";
        }
        // A plain view with the id bumen_item_checked shows as (✓); any other view prints nothing.
        return view.getId() == R.id.bumen_item_checked ? "(✓)" : null;
    }

    private static String idName(View view) {
        // A view without a positive id gives null; otherwise it gives the entry part of the
        // resource name.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
    }
}
