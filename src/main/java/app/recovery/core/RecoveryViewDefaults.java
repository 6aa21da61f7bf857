package app.recovery.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayDeque;

/**
 * Default behaviours that RecoveryView implementations hand on to. The rules: results travel as
 * messages to the view's handler; UI hooks redraw the view's list; a fragment hands its selection
 * and scan state (setState, setScanning, isRunning, progress) to its host activity when that is a
 * RecoveryView; the scan tick lives in the view's RecoveryHandler.
 */
public final class RecoveryViewDefaults {
    private RecoveryViewDefaults() {
    }

    /** The host activity of a fragment view when it is a RecoveryView, else null. */
    public static RecoveryView host(RecoveryView view) {
        if (view instanceof Fragment) {
            Activity activity = ((Fragment) view).getActivity();
            if (activity instanceof RecoveryView && activity != view) {
                return (RecoveryView) activity;
            }
        }
        return null;
    }

    /** onResult: sends what/obj to the view's handler (dropped when there is none). Any thread. */
    public static void sendMessage(RecoveryView view, int what, Object obj) {
        Handler handler = view.getHandler();
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /** processMessage: new results, so the list is redrawn. */
    public static void dispatchMessage(RecoveryView view, Message msg) {
        redraw(view);
    }

    /** onRangeChanged / onResult(int, int): a fragment reports to its host; others show nothing. */
    public static void onRangeChanged(RecoveryView view, int current, int total) {
        RecoveryView host = host(view);
        if (host != null) {
            host.onRangeChanged(current, total);
        }
    }

    /** setState: a fragment passes the select-all state to its host; others have no select box. */
    public static void applyState(RecoveryView view, int state) {
        RecoveryView host = host(view);
        if (host != null) {
            host.setState(state);
        }
    }

    /** setScanning: a fragment passes it to its host; others have nothing to switch. */
    public static void setSelectionMode(RecoveryView view, boolean scanning) {
        RecoveryView host = host(view);
        if (host != null) {
            host.setScanning(scanning);
        }
    }

    /** isRunning: a fragment runs while its host runs; other views run no scan. */
    public static boolean isScanning(RecoveryView view) {
        RecoveryView host = host(view);
        return host != null && host.isRunning();
    }

    /** isPositionSelected: nothing is selected unless the view keeps a selection. */
    public static boolean isPositionSelected(RecoveryView view, int position) {
        return false;
    }

    /** canRecoverFile: any readable file or folder that is not hidden. */
    public static boolean canRecoverFile(RecoveryView view, File file) {
        return file != null && file.canRead() && !file.isHidden();
    }

    /** getFileFilter: a filter that asks the view's canRecoverFile. */
    public static FileFilter defaultFileFilter(final RecoveryView view) {
        return new FileFilter() {
            @Override
            public boolean accept(File file) {
                return view.canRecoverFile(file);
            }
        };
    }

    /** getRecyclerView: the first RecyclerView in the fragment's view or the activity's window. */
    public static RecyclerView defaultRecyclerView(RecoveryView view) {
        View root = null;
        if (view instanceof Fragment) {
            root = ((Fragment) view).getView();
        } else if (view instanceof Activity && ((Activity) view).getWindow() != null) {
            root = ((Activity) view).getWindow().peekDecorView();
        }
        if (root == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView) {
                return (RecyclerView) v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    /** getAdapter: the adapter of the view's RecyclerView, or null. */
    public static RecyclerView.Adapter defaultAdapter(RecoveryView view) {
        RecyclerView recyclerView = view.getRecyclerView();
        return recyclerView == null ? null : recyclerView.getAdapter();
    }

    /** getProgress: a key fixed per class, so registration and removal use the same key. */
    public static int getItemCount(RecoveryView view) {
        return view.getClass().getName().hashCode();
    }

    /** prepareScan: starts the tick (refreshList every RecoveryHandler.TICK_MS while running). */
    public static void startDefault(RecoveryView view) {
        Handler handler = view.getHandler();
        if (handler instanceof RecoveryHandler) {
            ((RecoveryHandler) handler).startTicking();
        }
    }

    /** cancelScan: stops the tick and ends the scan as a finished scan does (code 4). */
    public static void tickDefault(RecoveryView view) {
        Handler handler = view.getHandler();
        if (handler instanceof RecoveryHandler) {
            ((RecoveryHandler) handler).finish();
        }
    }

    /** onPaused of a fragment: its own tick stops. */
    public static void onPausedDefault(RecoveryView view) {
        Handler handler = view.getHandler();
        if (handler instanceof RecoveryHandler) {
            ((RecoveryHandler) handler).stopTicking();
        }
    }

    /** updateProgress: redraws the list. */
    public static void stopDefault(RecoveryView view) {
        redraw(view);
    }

    /** refreshList of the activities, onRefresh: redraws the list. */
    public static void cancelDefault(RecoveryView view) {
        redraw(view);
    }

    /** refreshList of a fragment, onPaused of a search activity: redraws the list. */
    public static void refreshDefault(RecoveryView view) {
        redraw(view);
    }

    /** onFinished of the activities: redraws the list. */
    public static void resetView(RecoveryView view) {
        redraw(view);
    }

    /** onStarted of the activities, onFinished of a fragment: redraws the list. */
    public static void finishDefault(RecoveryView view) {
        redraw(view);
    }

    /** onStarted of a fragment: redraws the list. */
    public static void onStartedDefault(RecoveryView view) {
        redraw(view);
    }

    /**
     * notifyDataSetChanged on the view's adapter, on the main thread and outside a layout pass.
     */
    public static void redraw(final RecoveryView view) {
        final RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter == null) {
            return;
        }
        RecyclerView recyclerView = view.getRecyclerView();
        if (Looper.myLooper() == Looper.getMainLooper()
                && (recyclerView == null || !recyclerView.isComputingLayout())) {
            adapter.notifyDataSetChanged();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
