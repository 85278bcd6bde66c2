/*
 * Bundles thirteen numbered actions (kinds 0 to 12) and a fallback toast into a single Runnable,
 * so varied work can be posted to handlers or executors as one type. Each constructor stores a
 * target and a payload, and run() casts them to whatever types the chosen kind expects. A mismatch
 * throws ClassCastException at run time. Kinds 8 and 9 post a LoadOrDecodeTask carrying this task
 * when opening a URL fails, and kind 12 passes this task to its dialog's click listeners.
 */
package app.ui;

import allacg.vip.R;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;

import app.font.FontSelector;
import webapp.browser.main.StringDecoder;
import webapp.browser.main.WebActivity;
import compat.LifecycleCallbacks;
import compat.MethodCache;
import permission.PermissionHelper;
import alert.DialogBuilder;
import alert.AlertParams;
import app.wrapper.MultiWrapper;
import app.dialog.DownloadHandler;
import events.EventBus;
import events.PendingEvent;
import handlers.ClickListener;
import menu.MenuListener;
import app.webview2.EventQueue;
import slots.SlotHolder;
import slots.SlotItem;
import slots.SlotManager;
import util.ToastUtil;
import app.webview.BrowserChromeClient;
import app.webview.ChromeClient;

/** Runnable whose action is selected by {@code kind}. */
public final class DispatchTask implements Runnable {
    public final Object payload;
    /**
     * Chooses the branch in run(); a value outside 0 to 12 falls through to the final toast, which
     * needs payload to be a Context and target a String.
     */
    public final int kind;
    public final Object target;

    /**
     * This constructor and the next store the same three fields in different argument orders, and
     * both take two Objects. Swapping the objects still compiles and only fails when run() casts
     * them.
     */
    public DispatchTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Fixes kind 6 with a new EventQueue(10) as payload; each run of this task dispatches one
     * event from that queue to the bus.
     */
    public DispatchTask(EventBus bus) {
        this.kind = 6;
        this.target = bus;
        this.payload = new EventQueue(10);
    }

    @Override
    public final void run() {
        // Every case returns, so only unmatched kinds reach the toast after the switch.
        switch (kind) {
            case 1: {
                LifecycleCallbacks cb = (LifecycleCallbacks) payload;
                // Kind 1 only copies target into the callback's value field.
                cb.value = target;
                return;
            }
            case 0: {
                // Kind 0 first tells the menu listener about the mode change. It then considers
                // the popup only when the menu view is attached to a window (non-null token),
                // recording it as overflowPopup if it is already showing or has an anchor and was
                // just shown.
                MenuState state = (MenuState) target;
                MenuPopup popup = (MenuPopup) payload;
                if (state.menu != null) {
                    MenuListener listener = state.menu.callback;
                    if (listener != null) {
                        listener.onMenuModeChange(state.menu);
                    }
                }
                View view = (View) state.menuView;
                boolean showPopup = false;
                if (view != null && view.getWindowToken() != null) {
                    if (popup.isShowing()) {
                        showPopup = true;
                    } else if (popup.anchorView != null) {
                        popup.show(0, 0, false, false);
                        showPopup = true;
                    }
                    if (showPopup) {
                        state.overflowPopup = popup;
                    }
                }
                // Cleared on every path, even when nothing was shown, so the pending-open marker
                // never outlives this run.
                state.postedOpenRunnable = null;
                return;
            }
            case 2: {
                ((Application) payload).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) target);
                return;
            }
            case 3: {
                // payload is the receiver of the cached reflective method, target its first argument
                try {
                    // Prefers the primary method, which takes a decoded third argument, and uses
                    // the two-argument fallback only when primary is null.
                    Method m = MethodCache.primary;
                    if (m != null) {
                        m.invoke(payload, target, false, StringDecoder.decode(decodeString("")));
                    } else {
                        MethodCache.fallback.invoke(payload, target, false);
                    }
                } catch (RuntimeException e) {
                    // Only an exception whose exact class is RuntimeException and whose message
                    // starts with the decoded prefix is rethrown. Subclasses and other messages
                    // are swallowed silently.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith(StringDecoder.decode(decodeString(""))))
                        throw e;
                } catch (Throwable t) {
                    // Exceptions thrown inside the invoked method arrive wrapped in
                    // InvocationTargetException, so they are logged here and not propagated.
                    Log.e(StringDecoder.decode(decodeString("")),
                            StringDecoder.decode(decodeString("")), t);
                }
                return;
            }
            case 4: {
                // Kind 4 removes a FontSelector from the list stored in the registry under a fixed
                // key; a null item throws IllegalArgumentException.
                EventQueue queue = (EventQueue) target;
                FontSelector item = (FontSelector) payload;
                if (item != null) {
                    String key = StringDecoder.decode(decodeString(""));
                    LinkedList list = (LinkedList) ((HashMap) queue.registry).get(key);
                    if (list == null) {
                        // Interning gives every thread using this key the same String, and so one
                        // shared monitor, for the second lookup. If the list is still absent
                        // there, the call does nothing.
                        String intern = key.intern();
                        synchronized (intern) {
                            list = (LinkedList) ((HashMap) queue.registry).get(key);
                            if (list == null) return;
                        }
                    }
                    // The removal itself runs outside the lock.
                    EventQueue.remove(list, item);
                } else {
                    throw new IllegalArgumentException(StringDecoder.decode(decodeString("")));
                }
                return;
            }
            case 5: {
                // Kind 5 releases the slot in the owner's manager before dropping its id from
                // pending.
                SlotHolder holder = (SlotHolder) target;
                ((SlotManager) holder.owner.manager).release((SlotItem) payload);
                // Boxing the id selects remove(Object), so if pending is a List, id 3 removes the
                // value 3 and not the element at index 3.
                holder.pending.remove(Integer.valueOf(((SlotItem) payload).id));
                return;
            }
            case 6: {
                // Kind 6 takes one event; an empty queue throws IllegalStateException, so every
                // run must follow an enqueue.
                EventQueue queue = (EventQueue) payload;
                EventBus bus = (EventBus) target;
                PendingEvent event = queue.next();
                if (event == null) {
                    throw new IllegalStateException(StringDecoder.decode(decodeString("")));
                }
                bus.dispatch(event);
                return;
            }
            case 7: {
                ((WebActivity) target).loadUrl((String) payload);
                return;
            }
            case 8: {
                // Kind 8 tries to open or download the URL through the wrapped activity. Only if
                // that returns false does it post a LoadOrDecodeTask holding this task to the
                // activity's UI handler.
                MultiWrapper w = (MultiWrapper) target;
                String url = (String) payload;
                WebActivity wa = (WebActivity) w.target;
                if (!wa.openUrlOrDownload(wa.self, url)) {
                    ((WebActivity) w.target).uiHandler.post(new LoadOrDecodeTask(10, this));
                }
                return;
            }
            case 9: {
                // Kind 9 follows the same path as kind 8, reaching the activity through the
                // download handler's callback.
                DownloadHandler dh = (DownloadHandler) target;
                String url = (String) payload;
                if (!dh.callback.openUrlOrDownload(dh.callback.self, url)) {
                    dh.callback.uiHandler.post(new LoadOrDecodeTask(11, this));
                }
                return;
            }
            case 10: {
                // Kind 10 maps each requested resource to one permission. Later resources
                // overwrite earlier ones, and the third test overrides the first two, so only the
                // last match counts. If nothing matches, perm stays empty and the request is
                // granted.
                ChromeClient client = (ChromeClient) target;
                PermissionRequest req = (PermissionRequest) payload;
                String[] resources = req.getResources();
                int len = resources.length;

                String perm = "";
                int i = 0;
                String resource = "";
                while (i < len) {
                    resource = resources[i];
                    if (resource.contains(StringDecoder.decode(decodeString("")))) {
                        perm = StringDecoder.decode(decodeString(""));
                    } else if (resource.contains(StringDecoder.decode(decodeString("")))) {
                        perm = StringDecoder.decode(decodeString(""));
                    }
                    if (resource.contains(StringDecoder.decode(decodeString("")))
                            || resource.contains(StringDecoder.decode(decodeString("")))) {
                        perm = StringDecoder.decode(decodeString(""));
                    }
                    i++;
                }
                boolean allowed = true;
                Context ctx;
                // When a permission is needed, a null context denies the request without a toast.
                // Below API 23 (M), runtime checks do not apply, so the permission counts as
                // granted.
                if (!"".equals(perm)) {
                    ctx = client.holder.context;
                    boolean granted = false;
                    if (ctx != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] permissions = new String[]{perm};
                            boolean needsRequest = false;
                            for (String permission : permissions) {
                                // The array holds one permission, so this loop checks just that
                                // one.
                                if (PermissionHelper.check(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                                    needsRequest = true;
                                    break;
                                }
                            }
                            if (needsRequest) {
                                // The context must be an Activity. When the permission is missing,
                                // it is requested here while the page's request is denied now with
                                // a toast, so the page must ask again after the user answers.
                                PermissionHelper.request((Activity) ctx, permissions);
                            } else {
                                granted = true;
                            }
                        } else {
                            granted = true;
                        }
                    }
                    if (ctx != null && !granted) {
                        ToastUtil.show(client.holder.context, StringDecoder.decode(decodeString("")));
                    }
                    allowed = ctx != null && granted;
                }
                if (allowed) {
                    // Grants every resource the page asked for, not only the one mapped to a
                    // permission.
                    req.grant(req.getResources());
                } else {
                    req.deny();
                }
                return;
            }
            case 11: {
                // Kind 11 repeats kind 10's mapping and grant logic for the other web engine's
                // PermissionRequest type, reading the context from state. Changes to one branch
                // usually need mirroring in the other.
                BrowserChromeClient browserClient = (BrowserChromeClient) target;
                com.tencent.smtt.export.external.interfaces.PermissionRequest req =
                        (com.tencent.smtt.export.external.interfaces.PermissionRequest) payload;
                String[] resources = req.getResources();
                int len = resources.length;

                String perm = "";
                int i = 0;
                String resource = "";
                while (i < len) {
                    resource = resources[i];
                    if (resource.contains(StringDecoder.decode(decodeString("")))) {
                        perm = StringDecoder.decode(decodeString(""));
                    } else if (resource.contains(StringDecoder.decode(decodeString("")))) {
                        perm = StringDecoder.decode(decodeString(""));
                    }
                    if (resource.contains(StringDecoder.decode(decodeString("")))
                            || resource.contains(StringDecoder.decode(decodeString("")))) {
                        perm = StringDecoder.decode(decodeString(""));
                    }
                    i++;
                }
                boolean allowed = true;
                Context ctx;
                if (!"".equals(perm)) {
                    ctx = browserClient.state.context;
                    boolean granted = false;
                    if (ctx != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] permissions = new String[]{perm};
                            boolean needsRequest = false;
                            for (String permission : permissions) {
                                if (PermissionHelper.check(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                                    needsRequest = true;
                                    break;
                                }
                            }
                            if (needsRequest) {
                                PermissionHelper.request((Activity) ctx, permissions);
                            } else {
                                granted = true;
                            }
                        } else {
                            granted = true;
                        }
                    }
                    if (ctx != null && !granted) {
                        ToastUtil.show(browserClient.state.context, StringDecoder.decode(decodeString("")));
                    }
                    allowed = ctx != null && granted;
                }
                if (allowed) {
                    req.grant(req.getResources());
                } else {
                    req.deny();
                }
                return;
            }
            case 12: {
                // Kind 12 broadcasts an intent carrying the file's URI, then shows a dialog whose
                // message formats in the file path.
                File file = (File) target;
                Context ctx = (Context) payload;
                Uri uri = Uri.fromFile(file);
                ctx.sendBroadcast(new Intent(StringDecoder.decode(decodeString("")), uri));
                DialogBuilder builder = new DialogBuilder(ctx);
                AlertParams params = (AlertParams) builder.params;
                params.title = params.context.getText(R.string.b6);
                String message = String.format(ctx.getString(R.string.ap), file);
                params.message = message;
                // Both listeners receive this task, so they can read the file and context from
                // target and payload; 1 marks the positive button and 0 the negative one.
                ClickListener installListener = new ClickListener(this, 1);
                params.positiveText = params.context.getText(R.string.ai);
                params.positiveListener = installListener;
                builder.setNegativeListener(new ClickListener(this, 0));
                Dialog dialog = builder.create();
                // Not cancelable, so the dialog closes only through one of its buttons.
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }
        // Reached only by kinds outside 0 to 12.
        Toast.makeText((Context) payload, (String) target, Toast.LENGTH_LONG).show();
    }

    public static String blank() {
        return "";
    }

    public static void ignore(String first, String second) {
    }

    /** Decodes a Base64 string pool entry; returns the input unchanged if it cannot be decoded. */
    public static String decodeString(String encoded) {
        String part;
        try {
            // Flag 0 is Base64.DEFAULT; the bytes become a String using the platform default
            // charset.
            String decoded = new String(Base64.decode(encoded, 0));
            // Bad Base64, or a split too short to have index 1, throws. The catch below then
            // returns the input unchanged.
            part = decoded.split("")[1];
        } catch (Exception e) {
            return encoded;
        }
        // Escaped single quotes are restored before the remaining replacements run.
        String unescaped = part.replace("\\'", "'");
        String withBreaks = unescaped.replace("", "\n");
        return withBreaks.replace("", "");
    }

}
