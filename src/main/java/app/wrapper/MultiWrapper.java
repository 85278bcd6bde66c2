/*
 * Wraps one backing object in `target`, tagged by `kind`, and lets it serve many interfaces: a
 * SQLiteDatabase for download task and connection rows, a URLConnection for HTTP transfer, a
 * ByteBuffer for big-endian reads, menu objects for menu callbacks, a ContentInfo for received
 * content, a ConcurrentHashMap for font bookkeeping and a GaloisField for Reed-Solomon correction.
 * The constructor used decides which methods work, because most methods cast `target` to the one
 * type they need and throw ClassCastException for any other. Task-row updates all end in
 * updateRows, which writes the given ContentValues to the row matching the id. Table names, column
 * names and SQL text come from StringDecoder.decode(decodeText(...)) at each use rather than from
 * constants.
 */
package app.wrapper;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;

import com.tencent.smtt.sdk.DownloadListener;

import app.clip.InputContentApi25;
import app.clip.InputContentBase;
import app.compat.ContentInfoSource;
import app.compat.InsetsBuilderApi29;
import app.compat.InsetsBuilderApi30;
import app.compat.InsetsBuilderBase;
import app.connection.Connection;
import app.database.DatabaseMaintainer;
import app.database.DatabaseOpenHelper;
import app.database.DownloadDatabase;
import app.database.Maintainer;
import app.download.ConnectionCreator;
import app.download.DownloadContext;
import app.download.DownloadUtils;
import app.emoji.TextHelper;
import app.font.FontFamilyEntry;
import app.font.FontFileEntry;
import app.font.FontSelector;
import app.hash.FileHasher;
import app.io.FontFileUtils;
import app.listener.ChangeListener;
import app.math.FieldPolynomial;
import app.menu.CascadingPopup;
import app.menu.HoverTask;
import app.menu.MenuCallback;
import app.menu.MenuEntry;
import app.menu.MenuGroup;
import app.menu.PresenterCallback;
import app.menu.ShownMenu;
import app.menu.SubMenuGroup;
import app.model.ConnectionModel;
import app.model.TaskModel;
import app.provider.FontInfo;
import app.reedsolomon.DecodeException;
import app.reedsolomon.GaloisField;
import app.shared.SharedDefaults;
import app.typeface.TypefaceHelper;
import app.ui.ActionPresenter;
import app.ui.HoverListener;
import app.ui.MenuItemClickListener;
import app.ui.StateCallback;
import app.ui.ToolbarItemClickListener;
import app.ui.ViewState;
import util.BrowserUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import webapp.browser.main.StringDecoder;
import webapp.browser.main.WebActivity;

public class MultiWrapper implements StateCallback, PresenterCallback, MenuCallback, HoverListener, ContentInfoSource,
        ConnectionCreator, Connection, DownloadDatabase, DownloadListener {

    /**
     * Tag set by every constructor; only toString reads it after construction, to pick the kind-10
     * ContentInfo format.
     */
    public int kind;
    /**
     * The wrapped object, fixed at construction; its runtime type must match whatever each called
     * method casts it to.
     */
    public final Object target;

    /**
     * Builds a fresh backing object for the given kind: 8 gives a ConcurrentHashMap, 11 an insets
     * builder chosen by API level, 18 a HashMap, 21 the shared defaults, 24 the download database,
     * 26 a LinkedHashSet, 22 and 25 no object, and any other value an ArrayDeque.
     */
    public MultiWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.target = new ConcurrentHashMap<>();
                blank();
                break;
            case 11:
                // The newest level is tested first, because a device on R also satisfies the Q
                // test and would otherwise get the API 29 builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    this.target = new InsetsBuilderApi30();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    this.target = new InsetsBuilderApi29();
                } else {
                    this.target = new InsetsBuilderBase();
                }
                blank();
                break;
            case 18:
                this.target = new HashMap<>();
                blank();
                break;
            case 21:
                this.target = SharedDefaults.DEFAULT;
                blank();
                break;
            case 22:
                this.target = null;
                blank();
                break;
            case 24:
                // Opening the writable database can create or upgrade it on the calling thread,
                // and DownloadContext.appContext must already be set or the helper has no context
                // to open it with.
                this.target = new DatabaseOpenHelper(DownloadContext.appContext).getWritableDatabase();
                blank();
                break;
            case 25:
                this.target = null;
                blank();
                break;
            case 26:
                this.target = new LinkedHashSet<Object>();
                blank();
                break;
            default:
                this.target = new ArrayDeque<Object>();
                blank();
        }
    }

    /**
     * Stores any object under any kind with no check, so the caller must pair them so that later
     * casts succeed.
     */
    public MultiWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        blank();
    }

    /**
     * Kind 13 for committed input content; API 25 and above get InputContentApi25, older levels
     * InputContentBase, both built from the same three arguments.
     */
    public MultiWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 13;
        this.target = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ?
                new InputContentApi25(contentUri, description, linkUri) :
                new InputContentBase(contentUri, description, linkUri);
        blank();
    }

    /**
     * Kind 10; a null ContentInfo fails here with NullPointerException instead of later inside
     * getClip, getFlags or getSource.
     */
    public MultiWrapper(ContentInfo contentInfo) {
        this.kind = 10;
        Objects.requireNonNull(contentInfo);
        this.target = contentInfo;
        blank();
    }

    /**
     * Kind 17; a null view throws NullPointerException with a decoded message before any helper is
     * built, so no wrapper exists without a TextHelper.
     */
    public MultiWrapper(TextView textView) {
        this.kind = 17;
        if (textView == null) {
            blank();
            long timestamp = SystemClock.elapsedRealtime();
            final String target_word = StringDecoder.decode(decodeText(""));

            throw new NullPointerException(target_word);
        }
        this.target = new TextHelper(textView);
        blank();
    }

    public MultiWrapper(ViewState viewState) {
        this.kind = 7;
        this.target = viewState;
        blank();
    }

    /**
     * A malformed string fails in the URL constructor with MalformedURLException, an IOException,
     * before any connection object exists.
     */
    public MultiWrapper(String url) throws IOException {
        this(new URL(url));
        blank();
    }

    /**
     * Kind 23; openConnection only creates the connection object, and no network traffic happens
     * until connect, openInputStream, getResponseCode or a header read, so request headers and the
     * method must be set first.
     */
    public MultiWrapper(URL url) throws IOException {
        this.kind = 23;
        this.target = url.openConnection();
        blank();
    }

    /**
     * Kind 16; setting big-endian order changes the caller's buffer object itself, so
     * readUnsignedInt and any other reads through that buffer use network byte order.
     */
    public MultiWrapper(ByteBuffer byteBuffer) {
        this.kind = 16;
        this.target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        blank();
    }

    /**
     * Kind 27, wrapping the activity through the generic constructor.
     */
    public MultiWrapper(WebActivity webActivity) {
        this(27, (Object) webActivity);
        blank();
    }

    /**
     * Returns a FileHasher built with kind 18 and a null second argument; nothing on this wrapper
     * is touched.
     */
    public static FileHasher createEmpty18() {
        FileHasher hasher = new FileHasher(18, null);
        blank();
        return hasher;
    }

    /**
     * Same as createEmpty18 but with kind 19.
     */
    public static FileHasher createEmpty19() {
        FileHasher hasher = new FileHasher(19, null);
        blank();
        return hasher;
    }

    /**
     * Turns the row at the cursor's current position into a TaskModel, so the caller must move the
     * cursor onto a row first; a column name the cursor lacks gives index -1, and reading index -1
     * throws.
     */
    public static TaskModel readRecord(Cursor cursor) {
        TaskModel model = new TaskModel();
        blank();
        model.id = cursor.getInt(cursor.getColumnIndex(""));
        blank();
        String str = "url";
        ignore(str, str);
        model.url = cursor.getString(cursor.getColumnIndex(str));
        blank();
        ignore("", "");
        String string = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(decodeText(""))));
        blank();
        ignore("", "");
        // True only when the stored short is exactly 1; 0, 2 or any other value reads as false.
        boolean flag = cursor.getShort(cursor.getColumnIndex(StringDecoder.decode(decodeText("")))) == 1;

        model.path = string;
        model.isDirectory = flag;
        blank();
        VelocityTracker.obtain();
        // The stored short is narrowed to a byte, which keeps the low eight bits: -2 stays -2,
        // while 258 would become 2.
        model.setStatus((byte) cursor.getShort(cursor.getColumnIndex(StringDecoder.decode(decodeText("")))));
        blank();
        ignore("", "");
        model.setProgress(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(decodeText("")))));
        blank();
        Collections.emptySet();
        model.setTotal(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(decodeText("")))));
        blank();
        ignore("", "");
        model.headerToken = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(decodeText(""))));
        blank();
        model.errorText = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(decodeText(""))));
        blank();
        ignore("", "");
        model.fileName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(decodeText(""))));
        blank();
        ignore("", "");
        model.connectionCount = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(decodeText(""))));
        blank();
        return model;
    }

    /**
     * Picks the entry whose weight and italic flag are closest to the requested style
     * (bit 0: bold, bit 1: italic).
     */
    public static Object selectBest(Object[] entries, int style, FontSelector selector) {
        // Bit 0 picks the target weight, 400 when clear and 700 when set; bit 1 picks italic, so
        // style 3 asks for weight 700 italic.
        int weight = ((style & 1) == 0) ? 400 : 700;
        boolean italic = (style & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object entry : entries) {
            // Selector mode 0 treats every entry as FontInfo and any other mode as FontFileEntry,
            // so the array contents must match the selector or the casts throw.
            int mode = selector.kind;

            int score = 0;
            switch (mode) {
                case 0:
                    // Weight distance counts double so that any weight gap (at least 2 points)
                    // outweighs an italic mismatch (1 point); for style 3, a 700 upright entry
                    // scores 1 and a 600 italic entry scores 200, so the upright one wins.
                    score = Math.abs(((FontInfo) entry).weight - weight) * 2;
                    break;
                default:
                    score = Math.abs(((FontFileEntry) entry).weight - weight) * 2;
                    break;
            }

            switch (mode) {
                case 0:
                    score += ((FontInfo) entry).italic == italic ? 0 : 1;
                    break;
                default:
                    score += ((FontFileEntry) entry).italic == italic ? 0 : 1;
                    break;
            }

            // The strict comparison keeps the earlier entry on a tie; an empty array leaves best
            // null, which callers must handle.
            if (best == null || bestScore > score) {
                bestScore = score;
                best = entry;
            }
        }
        blank();
        return best;
    }

    /**
     * Returns an empty string and has no other effect.
     */
    public static String blank() {
        return "";
    }

    /**
     * Accepts two strings and does nothing with them.
     */
    public static void ignore(String str, String s1) {
    }

    /**
     * Base64-decodes the argument and reduces the decoded text to a single element of a split; if
     * decoding or indexing throws, the argument comes back unchanged, and the result is always
     * handed to StringDecoder.decode by its callers.
     */
    public static String decodeText(String target_word) {
        String xored = "";
        try {
            long timestamp = SystemClock.elapsedRealtime();

            byte[] bytes = Base64.decode(target_word, Base64.DEFAULT);
            TimeUnit[] units = TimeUnit.values();

            xored = new String(bytes);
            xored = xored.split("")[1];
        } catch (Exception e) {
            blank();
            return target_word;
        }

        blank();
        blank();

        String part = "";
        String replacement = "";
        ignore(part, "");
        xored = xored.replace(part, "");
        part = blank();
        ignore(part, "");
        Looper mainLooper = Looper.getMainLooper();
        part = blank();
        Executors.defaultThreadFactory();
        xored = xored.replace(part, "\n");
        Set<Object> emptySet = Collections.emptySet();
        part = blank();
        ignore(part, "");
        replacement = blank();
        long uptime = SystemClock.uptimeMillis();
        part = blank();
        ignore(part, "");
        xored = xored.replace(part, replacement);
        List<Object> list = Collections.emptyList();

        blank();
        return xored;
    }

    /**
     * Sets the status column to 2 together with a long and two text columns, then writes them to
     * the task row with the given id through updateRows.
     */
    @Override
    public final void saveFields(int id, long value, String text, String secondText) {
        ContentValues contentValues = new ContentValues();

        Byte state = Byte.valueOf((byte) 2);
        blank();

        Parcel parcel = Parcel.obtain();

        String name = "";
        String extra = "";
        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, state);
        name = blank();
        extra = blank();
        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, Long.valueOf(value));
        name = blank();
        Locale locale = Locale.getDefault();
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, text);
        name = blank();
        extra = blank();
        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, secondText);
        updateRows(id, contentValues);
        blank();
    }

    /**
     * Removes handler work tagged with this menu as its token, which is the token scheduleDispatch
     * posts with, so a pending hover task for that menu is dropped.
     */
    @Override
    public final void cancelPending(MenuGroup menu, MenuItem menuItem) {
        ((Handler) ((CascadingPopup) this.target).handler).removeCallbacksAndMessages(menu);
        blank();
    }

    /**
     * Must run before the connection opens; URLConnection rejects request properties once
     * connected by throwing IllegalStateException.
     */
    @Override
    public final void addRequestHeader(String name, String value) {
        ((URLConnection) this.target).addRequestProperty(name, value);
        blank();
    }

    /**
     * Runs a query whose SQL is a decoded template formatted with a decoded column name and an
     * empty string, binds the task id as its single argument, and maps each row to a
     * ConnectionModel; no rows gives an empty list.
     */
    @Override
    public final ArrayList queryEntries(int taskId) {
        String query;
        String empty = "";
        String part = "";
        SQLiteDatabase database;
        String marker;
        Object[] args;
        String sql;
        ConnectionModel model;
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        try {
            database = (SQLiteDatabase) this.target;
            blank();
            Thread currentThread = Thread.currentThread();
            query = StringDecoder.decode(decodeText(empty));
            args = new Object[2];
            part = blank();
            Calendar instance = Calendar.getInstance();
            String column = StringDecoder.decode(decodeText(part));
            args[0] = column;
            part = blank();
            List<Object> emptyList = Collections.emptyList();
            args[1] = empty;
            sql = DownloadUtils.format(query, args);
            // The id goes in as a bound selection argument, so the template needs exactly one
            // placeholder for it.
            String[] selectionArgs = {Integer.toString(taskId)};
            cursor = database.rawQuery(sql, selectionArgs);
            // Each ConnectionModel gets the requested task id directly rather than reading it from
            // the row.
            while (cursor.moveToNext()) {
                model = new ConnectionModel();
                model.taskId = taskId;
                blank();
                Thread.yield();
                model.index = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(decodeText(empty))));
                marker = blank();
                ignore(marker, empty);
                model.startOffset = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(decodeText(empty))));
                marker = blank();
                Thread.yield();
                model.currentOffset = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(decodeText(empty))));
                marker = blank();
                ignore(marker, empty);
                model.endOffset = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(decodeText(empty))));
                list.add(model);
            }
        } catch (Throwable th) {
            // The cursor is closed before the failure is rethrown, and on the normal path after
            // the loop, so no path leaves it open.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();
        blank();
        return list;
    }

    @Override
    public final boolean dispatchItem(MenuGroup menu, MenuItem menuItem) {
        // Returns false when the action menu view has no click listener or the toolbar's provider
        // list is empty; a listener of any class other than ToolbarItemClickListener fails the
        // cast.
        MenuItemClickListener listener = ((ActionMenuView) this.target).onMenuItemClickListener;
        if (listener != null) {
            Iterator it = ((CopyOnWriteArrayList) ((ToolbarItemClickListener) listener).toolbar.menuHost.providers).iterator();
            if (it.hasNext()) {
                Objects.requireNonNull(it.next());
                throw null;
            }
        }
        return false;
    }

    /**
     * Inserts the model's ContentValues into the decoded table; SQLiteDatabase.insert reports a
     * failed insert as -1 instead of throwing, and that result is not examined here.
     */
    @Override
    public final void insertRow(ConnectionModel model) {
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        ContentValues values = model.toContentValues();
        String name = "";
        String extra = "";
        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        database.insert(name, null, values);
        name = blank();
    }

    /**
     * Opens the link explicitly; after this, request headers and the request method can no longer
     * be changed.
     */
    @Override
    public final void connect() throws IOException {
        ((URLConnection) this.target).connect();
        blank();
    }

    /**
     * Only HTTP connections get a method, taken from a decoded string; other URL schemes return
     * false so the caller knows none was set, and an invalid method or an already-connected HTTP
     * connection raises ProtocolException.
     */
    @Override
    public final boolean setHttpMethod() throws ProtocolException {
        URLConnection urlConnection = (URLConnection) this.target;
        if (urlConnection instanceof HttpURLConnection) {
            HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;
            String method = "";
            blank();
            method = StringDecoder.decode(decodeText(method));
            httpConnection.setRequestMethod(method);
            return true;
        }
        return false;
    }

    /**
     * Uses the same template-and-bound-id pattern as queryEntries, but returns only the first
     * matching row as a TaskModel, or null when none matches; further rows are ignored.
     */
    @Override
    public final TaskModel findById(int id) {
        Cursor cursor = null;
        TaskModel model;
        try {
            SQLiteDatabase database = (SQLiteDatabase) this.target;
            blank();
            ViewConfiguration.getPressedStateDuration();
            String query = StringDecoder.decode(decodeText(""));
            Object[] args = new Object[2];
            blank();
            ignore("", "");
            args[0] = StringDecoder.decode(decodeText(""));
            blank();
            args[1] = "";
            cursor = database.rawQuery(DownloadUtils.format(query, args), new String[]{Integer.toString(id)});
            // readRecord runs only after moveToNext has placed the cursor on a row.
            model = cursor.moveToNext() ? readRecord(cursor) : null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();
        blank();
        return model;
    }

    /**
     * Returns null when the response has no such header; reading a header opens the connection if
     * it is not yet open.
     */
    @Override
    public final String getHeader(String name) {
        String headerField = ((URLConnection) this.target).getHeaderField(name);
        blank();
        return headerField;
    }

    /**
     * Builds a new, separate kind-23 wrapper with its own unopened connection; this wrapper's
     * target only has to be non-null.
     */
    @Override
    public final Connection openConnection(String url) throws IOException {
        Objects.requireNonNull(this.target);
        MultiWrapper connection = new MultiWrapper(url);
        blank();
        return connection;
    }

    /**
     * Sets a single integer column on the rows matching the id, with table, column and where
     * clause each decoded separately instead of going through updateRows.
     */
    @Override
    public final void updateIntColumn(int id, int count) {
        ContentValues contentValues = new ContentValues();
        String name = "";
        String extra = "";
        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, Integer.valueOf(count));
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        String idText = Integer.toString(id);
        String[] whereArgs = {idText};
        name = blank();
        ignore(name, extra);
        String table = StringDecoder.decode(decodeText(name));
        name = blank();
        Thread currentThread = Thread.currentThread();
        name = StringDecoder.decode(decodeText(name));
        database.update(table, contentValues, name, whereArgs);
        table = blank();
    }

    /**
     * Writes status -2 plus one long column to the task row through updateRows.
     */
    @Override
    public final void updateLongColumn(int id, long value) {
        ContentValues contentValues = new ContentValues();
        String name = "";
        String extra = "";
        ignore(name, extra);
        Byte state = Byte.valueOf((byte) -2);
        blank();
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, state);
        name = blank();
        Set<Object> emptySet = Collections.emptySet();
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, Long.valueOf(value));
        updateRows(id, contentValues);
        name = blank();
    }

    /**
     * Stores the exception's toString (class name and message), status -1 and a long value on the
     * task row; a null exception throws NullPointerException before anything is written.
     */
    @Override
    public final void recordError(int id, long value, Exception exception) {
        ContentValues contentValues = new ContentValues();
        String name = "";
        String extra = "";
        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, exception.toString());
        Byte state = Byte.valueOf((byte) -1);
        name = blank();
        Resources system = Resources.getSystem();
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, state);
        name = blank();
        extra = blank();
        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, Long.valueOf(value));
        updateRows(id, contentValues);
        name = blank();
    }

    /**
     * The LinkedHashSet built for kind 26 has no locking of its own, so the removal is done while
     * holding this wrapper's monitor.
     */
    public final void removeListener(ChangeListener listener) {
        synchronized (this) {
            ((Set) this.target).remove(listener);
        }
        blank();
    }

    public Typeface createFontTypeface(Context context, FontFamilyEntry family, Resources resources, int style) {
        // Mode 1 makes selectBest treat the family entries as FontFileEntry objects.
        FontSelector selector = new FontSelector(1);
        FontFileEntry entry = (FontFileEntry) selectBest((Object[]) family.entries, style, selector);
        // No entry (an empty family) returns null before any typeface or cache work.
        if (entry == null) {
            blank();
            return null;
        }

        int resourceId = entry.resourceId;
        String fileName = entry.fileName;
        Typeface typeface = TypefaceHelper.impl.createFromResource(context, resources, resourceId, fileName, style);
        if (typeface != null) {
            // The cache key is built from the resources, id, file name and style, with 0 as its
            // fourth argument, and is stored only for a non-null typeface.
            String key = TypefaceHelper.createCacheKey(resources, resourceId, fileName, 0, style);
            TypefaceHelper.cache.put(key, typeface);
        }

        String message = StringDecoder.decode(decodeText(""));

        blank();

        TimeUnit[] units = TimeUnit.values();
        Looper mainLooper = Looper.getMainLooper();
        String TAG = StringDecoder.decode(decodeText(""));
        long handle = 0;

        if (typeface != null) {
            try {
                String name = "";
                String extra = "";
                ignore(name, extra);
                // Reads a private Typeface field by reflection to get a numeric handle; the field
                // value must be a Number, and only a missing or inaccessible field is caught and
                // logged, leaving the handle at 0.
                Field declaredField = Typeface.class.getDeclaredField(StringDecoder.decode(decodeText(name)));
                declaredField.setAccessible(true);
                handle = ((Number) declaredField.get(typeface)).longValue();
            } catch (IllegalAccessException | NoSuchFieldException e) {
                Log.e(TAG, message, e);
            }
        }

        // A zero handle, from a null typeface or a failed reflective read, skips the map, so only
        // typefaces with a handle are mapped back to their family in the kind-8 ConcurrentHashMap.
        if (handle != 0) {
            ((ConcurrentHashMap) this.target).put(handle, family);
        }
        blank();
        return typeface;
    }

    /**
     * An empty array returns null; otherwise the best-matching FontInfo by weight and italic is
     * opened through the content resolver and turned into a typeface.
     */
    public Typeface createFromProvider(Context context, FontInfo[] fonts, int style) {
        InputStream inputStream = null;
        if (fonts.length < 1) {
            blank();
            return null;
        }
        FontInfo best = pickBest(style, fonts);
        try {
            inputStream = context.getContentResolver().openInputStream(best.uri);
            Typeface typeface = createFromStream(context, inputStream);
            // The stream is closed on success, on IOException (which returns null) and on any
            // other throwable before it is rethrown.
            FontFileUtils.closeQuietly(inputStream);
            blank();
            return typeface;
        } catch (IOException e) {
            FontFileUtils.closeQuietly(inputStream);
            blank();
            return null;
        } catch (Throwable th) {
            FontFileUtils.closeQuietly(inputStream);
            throw th;
        }
    }

    /**
     * Typeface needs a file path, so the stream is first copied into a cache file; a missing cache
     * file or a failed copy returns null, as does a RuntimeException from createFromFile.
     */
    public Typeface createFromStream(Context context, InputStream inputStream) {
        File cacheFile = FontFileUtils.getCacheFile(context);
        if (cacheFile == null) {
            blank();
            return null;
        }
        try {
            if (!FontFileUtils.copyStream(cacheFile, inputStream)) {
                return null;
            }
            String path = cacheFile.getPath();
            Typeface typeface = Typeface.createFromFile(path);
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The cache file is deleted on every exit path, only after createFromFile has already
            // run.
            cacheFile.delete();
            blank();
        }
    }

    /**
     * Same copy-then-load pattern as createFromStream, but the cache file is filled from the
     * resource id.
     */
    public Typeface createFromResource(Context context, Resources resources, int resourceId, String fileName, int style) {
        File cacheFile = FontFileUtils.getCacheFile(context);
        if (cacheFile == null) {
            blank();
            return null;
        }
        try {
            if (!FontFileUtils.copyResource(cacheFile, resources, resourceId)) {
                return null;
            }
            String path = cacheFile.getPath();
            Typeface typeface = Typeface.createFromFile(path);
            return typeface;
        } catch (RuntimeException e) {
            return null;
        } finally {
            cacheFile.delete();
            blank();
        }
    }

    /**
     * Corrects the received codewords in place using {@code twoS} error-correction codewords.
     */
    public final void decodeReedSolomon(int[] received, int twoS) throws DecodeException {
        // The working polynomial starts as the received array itself and is replaced only if
        // leading zeros are stripped; received keeps its full length, which the position
        // calculation at the end relies on.
        int[] coefficients = received;
        GaloisField field = (GaloisField) this.target;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // strip leading zero coefficients
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {
            }
            // All zeros collapses to the single-coefficient zero polynomial; otherwise the copy
            // starts at the first non-zero value, so [0, 0, 5, 3] becomes [5, 3].
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int remaining = length - firstNonZero;
                coefficients = new int[remaining];
                System.arraycopy(received, firstNonZero, coefficients, 0, remaining);
            }
        }
        // syndromes
        int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;
        // Syndrome i is the received polynomial evaluated at the field element
        // expTable[generatorBase + i]; it is stored at index twoS - 1 - i so that, as in the
        // polynomial arrays here, index 0 holds the highest-degree coefficient.
        for (int i = 0; i < twoS; i++) {
            int exponentIndex = field.generatorBase + i;
            int point = field.expTable[exponentIndex];
            int evaluation;
            // At zero only the constant term survives, which is the last element; at one every
            // power equals one, so the value is the XOR of all coefficients.
            if (point == 0) {
                evaluation = coefficients[coefficients.length - 1 - 0];
            } else if (point == 1) {
                int count = coefficients.length;
                evaluation = 0;
                for (int k = 0; k < count; k++) {
                    int coefficient = coefficients[k];
                    GaloisField preset = GaloisField.INSTANCE;
                    evaluation ^= coefficient;
                }
            } else {
                // Horner's rule from the highest coefficient: for [a, b, c] at x the value is
                // ((a·x) XOR b)·x XOR c, since field addition is XOR.
                evaluation = coefficients[0];
                int count = coefficients.length;
                for (int k = 1; k < count; k++) {
                    evaluation = field.multiply(point, evaluation) ^ coefficients[k];
                }
            }
            syndromeCoefficients[twoS - 1 - i] = evaluation;
            if (evaluation != 0) {
                noError = false;
            }
        }
        // All syndromes zero means no error is detected, and received is left exactly as given.
        if (noError) {
            blank();
            return;
        }
        FieldPolynomial r = new FieldPolynomial(field, syndromeCoefficients);
        Objects.requireNonNull(field);
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        // twoS + 1 coefficients with only the first set to 1 form x to the power twoS; for twoS =
        // 4 that is [1, 0, 0, 0, 0].
        int[] monomialCoefficients = new int[twoS + 1];
        monomialCoefficients[0] = 1;
        FieldPolynomial rLast = new FieldPolynomial(field, monomialCoefficients);
        // The swap makes rLast the higher-degree polynomial, the dividend of the first division.
        if (rLast.degree() < r.degree()) {
            FieldPolynomial swap = rLast;
            rLast = r;
            r = swap;
        }
        // t follows the multiplier of the syndrome polynomial through the Euclidean steps,
        // starting from 0 and 1, and ends as the unnormalised error locator.
        FieldPolynomial tLast = field.zero;
        FieldPolynomial t = field.one;
        // extended Euclidean algorithm
        while (r.degree() * 2 >= twoS) {
            // A zero remainder at this point means the syndromes cannot be resolved, which is
            // reported as a decoding failure.
            if (r.isZero()) {
                blank();
                ignore("", "");
                String message = StringDecoder.decode(decodeText(""));
                throw new DecodeException(message);
            }
            FieldPolynomial zero = field.zero;
            // The inverse of r's leading coefficient turns each quotient step into one
            // multiplication: scale = leading(rLast) · inverse(leading(r)).
            int dltInverse = field.inverse(r.coefficient(r.degree()));
            FieldPolynomial quotient = zero;
            FieldPolynomial term;
            // Long division: each pass removes rLast's leading term by subtracting scale ·
            // x^degreeDiff · r, and addOrSubtract serves for both because subtraction in this
            // field is also XOR.
            for (; rLast.degree() >= r.degree() && !rLast.isZero(); rLast = rLast.addOrSubtract(term)) {
                int degreeDiff = rLast.degree() - r.degree();
                int scale = field.multiply(rLast.coefficient(rLast.degree()), dltInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                FieldPolynomial monomial;
                if (scale == 0) {
                    monomial = zero;
                } else {
                    // degreeDiff + 1 slots with the scale in front give the monomial scale ·
                    // x^degreeDiff, which is added into the quotient.
                    int[] monomialTerms = new int[degreeDiff + 1];
                    monomialTerms[0] = scale;
                    monomial = new FieldPolynomial(field, monomialTerms);
                }
                quotient = quotient.addOrSubtract(monomial);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                if (scale == 0) {
                    term = ((GaloisField) r.field).zero;
                } else {
                    int termLength = ((int[]) r.coefficients).length;
                    // Multiplying r by scale · x^degreeDiff scales each coefficient and appends
                    // degreeDiff zero slots at the low end, raising every degree by degreeDiff.
                    int[] product = new int[degreeDiff + termLength];
                    for (int k = 0; k < termLength; k++) {
                        product[k] = ((GaloisField) r.field).multiply(((int[]) r.coefficients)[k], scale);
                    }
                    GaloisField rField = (GaloisField) r.field;
                    term = new FieldPolynomial(rField, product);
                }
            }
            // The quotient and t must come from the same field before they are multiplied.
            if (!((GaloisField) quotient.field).equals((GaloisField) t.field)) {
                blank();
                String message = StringDecoder.decode(decodeText(""));
                throw new IllegalArgumentException(message);
            }
            FieldPolynomial product;
            // Schoolbook product of quotient and t: each pair of terms is multiplied and XORed
            // into slot k + m, giving lengths m + n - 1; if either side is zero the product is the
            // field's zero.
            if (!quotient.isZero() && !t.isZero()) {
                int[] quotientCoefficients = (int[]) quotient.coefficients;
                int quotientLength = quotientCoefficients.length;
                int[] tCoefficients = (int[]) t.coefficients;
                int tLength = tCoefficients.length;
                int[] productCoefficients = new int[quotientLength + tLength - 1];
                for (int k = 0; k < quotientLength; k++) {
                    int coefficient = quotientCoefficients[k];
                    for (int m = 0; m < tLength; m++) {
                        productCoefficients[k + m] ^= ((GaloisField) quotient.field).multiply(coefficient, tCoefficients[m]);
                    }
                }
                GaloisField quotientField = (GaloisField) quotient.field;
                product = new FieldPolynomial(quotientField, productCoefficients);
            } else {
                product = ((GaloisField) quotient.field).zero;
            }
            // nextT = quotient · t - tLast, where subtraction is again XOR.
            FieldPolynomial nextT = product.addOrSubtract(tLast);
            // The division must leave rLast below r in degree; then the pair rotates so the old
            // divisor becomes the dividend and the remainder the new divisor, and t and tLast
            // rotate with it. Any other result throws IllegalStateException naming both
            // polynomials.
            if (rLast.degree() < r.degree()) {
                tLast = t;
                t = nextT;
                FieldPolynomial swap = rLast;
                rLast = r;
                r = swap;
                continue;
            }
            blank();
            ViewConfiguration.getPressedStateDuration();
            String prefix = StringDecoder.decode(decodeText(""));
            StringBuilder builder = new StringBuilder(prefix).append(rLast);
            blank();
            ignore("", "");
            String message = builder.append(StringDecoder.decode(decodeText("")))
                    .append(r).toString();
            throw new IllegalStateException(message);
        }
        // The locator's constant term must be non-zero to normalise; dividing t and r by it gives
        // sigma with constant term 1 and the matching evaluator omega.
        int sigmaTildeAtZero = t.coefficient(0);
        if (sigmaTildeAtZero == 0) {
            blank();
            ignore("", "");
            String message = StringDecoder.decode(decodeText(""));
            throw new DecodeException(message);
        }
        int inverse = field.inverse(sigmaTildeAtZero);
        FieldPolynomial sigma = t.multiplyScalar(inverse);
        FieldPolynomial omega = r.multiplyScalar(inverse);
        // error locations
        int errorCount = sigma.degree();
        int[] errorLocations;
        // With one error sigma is 1 + X·x, so the error location X is read straight from the
        // degree-1 coefficient instead of searched for.
        if (errorCount == 1) {
            errorLocations = new int[]{sigma.coefficient(1)};
        } else {
            errorLocations = new int[errorCount];
            int found = 0;
            // Tries every non-zero field element as a root of sigma and records each root's
            // inverse as an error location, stopping once errorCount are found; fewer roots than
            // the degree means too many errors, reported as DecodeException.
            for (int k = 1; k < field.size && found < errorCount; k++) {
                if (sigma.evaluateAt(k) == 0) {
                    errorLocations[found] = field.inverse(k);
                    found++;
                }
            }
            if (found != errorCount) {
                blank();
                ignore("", "");
                String message = StringDecoder.decode(decodeText(""));
                throw new DecodeException(message);
            }
        }
        // error magnitudes
        int locationCount = errorLocations.length;
        int[] errorMagnitudes = new int[locationCount];
        // Forney step: each magnitude is omega at the inverse of its location divided by the
        // product over the other locations of (1 + Xj · inverse(Xi)).
        for (int k = 0; k < locationCount; k++) {
            int xiInverse = field.inverse(errorLocations[k]);
            int denominator = 1;
            for (int m = 0; m < locationCount; m++) {
                if (k != m) {
                    int factor = field.multiply(errorLocations[m], xiInverse);
                    // Toggling bit 0 is XOR with 1, that is adding 1 in this field: 6 becomes 7
                    // and 7 becomes 6.
                    denominator = field.multiply(denominator, (factor & 1) == 0 ? factor | 1 : factor & ~1);
                }
            }
            int magnitude = errorMagnitudes[k] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
            // When the generator base is non-zero the magnitude gets one more factor of the
            // inverse location.
            if (field.generatorBase != 0) {
                errorMagnitudes[k] = field.multiply(magnitude, xiInverse);
            }
        }
        int index = 0;
        while (index < errorLocations.length) {
            // Positions are counted from the end of the full received array, so leading zeros
            // stripped earlier do not shift them.
            int last = received.length - 1;
            int location = errorLocations[index];
            // Zero has no logarithm, so a zero location is rejected before the table lookup.
            if (location == 0) {
                Objects.requireNonNull(field);
                throw new IllegalArgumentException();
            }
            // A location with logarithm p is the coefficient of x^p, i.e. p places before the last
            // element: with 10 codewords, logarithm 3 gives position 6.
            int position = last - field.logTable[location];
            // A negative position points before the array start, so the location cannot belong to
            // this codeword and decoding fails.
            if (position < 0) {
                blank();
                SystemClock.uptimeMillis();
                String message = StringDecoder.decode(decodeText(""));
                throw new DecodeException(message);
            }
            // Applying the correction is an XOR of the magnitude into the codeword, done in place
            // on the caller's array.
            received[position] ^= errorMagnitudes[index];
            index++;
        }
        blank();
    }

    public FontInfo pickBest(int style, FontInfo[] fonts) {
        // Mode 0 makes selectBest treat the array as FontInfo entries.
        FontInfo best = (FontInfo) selectBest(fonts, style, new FontSelector(0));
        blank();
        return best;
    }

    public final long readUnsignedInt() {
        // getInt reads four bytes in the buffer's big-endian order and advances the position by 4;
        // masking with 0xFFFFFFFF keeps the value unsigned, so bytes FF FF FF FE give 4294967294
        // rather than -2, and fewer than four remaining bytes throws BufferUnderflowException.
        long value = ((ByteBuffer) this.target).getInt() & 4294967295L;
        blank();
        return value;
    }

    @Override
    public final void onMenuClosing(MenuGroup menu, boolean allMenusAreClosing) {
        // Closing a submenu closes the whole tree from its root first, with false as close's flag,
        // before the presenter's callback is told.
        if (menu instanceof SubMenuGroup) {
            menu.getRoot().close(false);
        }
        PresenterCallback callback = ((ActionPresenter) this.target).callback;
        if (callback != null) {
            callback.onMenuClosing(menu, allMenusAreClosing);
        }
        blank();
    }

    public final void skipBytes(int count) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ((Buffer) byteBuffer).position(byteBuffer.position() + count);
        blank();
    }

    @Override
    public final void onStateChanged(int value) {
        blank();
    }

    /**
     * Shared writer for saveFields, updateLongColumn, recordError, saveRecord, recordFailure and
     * updateTimestamp: the id is the single bound argument of a decoded where clause on a decoded
     * table, and the affected-row count is not returned.
     */
    public final void updateRows(int id, ContentValues contentValues) {
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        String idText = String.valueOf(id);
        String[] whereArgs = {idText};
        String name = "";
        String extra = "";
        long timestamp = System.currentTimeMillis();
        name = "";
        extra = "";
        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        database.update(name, contentValues, StringDecoder.decode(decodeText("")), whereArgs);
        name = blank();
    }

    @Override
    public final void forwardMenuChange(MenuGroup menu) {
        // Forwards to the action menu view's menu-builder callback only when one is set; otherwise
        // the change is dropped.
        MenuCallback callback = ((ActionMenuView) this.target).menuBuilderCallback;
        if (callback != null) {
            callback.forwardMenuChange(menu);
        }
        blank();
    }

    @Override
    public final void clear() {
        String str = "";
        String str2 = "";
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        ignore(str, str2);
        // A null where clause deletes every row of the named table, and the same kind of delete is
        // issued twice, each with its own decoded table name.
        database.delete(StringDecoder.decode(decodeText(str)), null, null);
        SQLiteDatabase database2 = (SQLiteDatabase) this.target;
        Executors.defaultThreadFactory();
        database2.delete(StringDecoder.decode(decodeText(str)), null, null);
        str = blank();
    }

    @Override
    public final InputStream openInputStream() throws IOException {
        InputStream inputStream = ((URLConnection) this.target).getInputStream();
        blank();
        return inputStream;
    }

    @Override
    public final void closeStream() {
        // Fetches the connection's input stream and closes it, swallowing any IOException so
        // closing never fails the caller.
        try {
            ((URLConnection) this.target).getInputStream().close();
        } catch (IOException ignored) {
        }
        blank();
    }

    @Override
    public final ClipData getClipData() {
        ClipData clip = ((ContentInfo) this.target).getClip();
        blank();
        return clip;
    }

    @Override
    public final void deleteRow(int id) {
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        String name = "";
        String extra = "";
        ignore(name, extra);
        // The statement text is completed by appending the numeric id directly, so only digits and
        // possibly a minus sign are added.
        name = StringDecoder.decode(decodeText(name));
        database.execSQL(name + id);
        name = blank();
    }

    @Override
    public final void scheduleDispatch(MenuGroup menu, MenuEntry item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        ((Handler) popup.handler).removeCallbacksAndMessages(null);
        int size = popup.shownMenus.size();
        int index = -1;
        int position = 0;
        while (true) {
            // Linear search for the shown menu whose menu is this one, compared by reference; a
            // menu not currently shown ends the method with nothing posted.
            if (position >= size) {
                break;
            } else if (menu != ((ShownMenu) popup.shownMenus.get(position)).menu) {
                position++;
            } else {
                index = position;
                break;
            }
        }
        if (index == -1) {
            blank();
            return;
        }
        int nextIndex = index + 1;
        // The task gets the menu shown just after this one, or null when this is the last: with
        // shown menus A, B, C, hovering in B passes C and hovering in C passes null.
        ShownMenu next = nextIndex < popup.shownMenus.size() ? (ShownMenu) popup.shownMenus.get(nextIndex) : null;
        HoverTask task = new HoverTask(this, next, item, menu);
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        ((Handler) popup.handler).postAtTime(task, menu, uptimeMillis);
        blank();
    }

    @Override
    public final void saveRecord(int id, String text, long first, long second, int count) {

        ContentValues contentValues = new ContentValues();
        String name = "";
        String extra = "";

        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, Long.valueOf(first));
        name = blank();
        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, Long.valueOf(second));
        name = blank();
        long timestamp = SystemClock.elapsedRealtime();
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, text);
        name = blank();
        long currentTimeMillis = System.currentTimeMillis();
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, Integer.valueOf(count));
        updateRows(id, contentValues);
        blank();
    }

    @Override
    public final void upsertRecord(TaskModel model) {
        String table;
        String name = "";
        String extra = "";

        // A null model only triggers a BrowserUtils.format call with a decoded string and no
        // arguments, then returns without touching the database.
        if (model == null) {
            Object[] args = new Object[0];
            name = blank();
            Locale locale = Locale.getDefault();
            BrowserUtils.format(this, StringDecoder.decode(decodeText(name)), args);
            blank();
            return;
        }
        // Existence is checked with findById first, then the same ContentValues are either updated
        // onto the row with that id or inserted as a new row.
        TaskModel existing = findById(model.id);
        table = blank();
        ignore(table, extra);
        table = StringDecoder.decode(decodeText(table));
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        if (existing != null) {
            ContentValues values = model.toContentValues();
            String[] whereArgs = {String.valueOf(model.id)};
            blank();
            ignore("", extra);
            database.update(table, values, StringDecoder.decode(decodeText("")), whereArgs);
        } else {
            database.insert(table, null, model.toContentValues());

        }
        blank();
    }

    @Override
    public final Map getHeaders() {
        Map headerFields = ((URLConnection) this.target).getHeaderFields();
        blank();
        return headerFields;
    }

    @Override
    public final boolean dispatchSubMenu(MenuGroup menu) {
        ActionPresenter presenter = (ActionPresenter) this.target;
        // The presenter's own root menu returns false at once; only other menus are forwarded.
        if (menu == presenter.menu) {
            return false;
        }

        // Any other menu must be a SubMenuGroup with a non-null item, otherwise the cast or this
        // check throws.
        Objects.requireNonNull(((SubMenuGroup) menu).item);

        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.dispatchSubMenu(menu);
        }
        return false;
    }

    @Override
    public final void onMenuReset() {
        blank();
    }

    @Override
    public final void removeById(int id) {
        remove(id);
        blank();
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        app.webview2.TaskDispatcher.getInstance().post(new app.ui.DispatchTask(this, 8, url));
        blank();
    }

    @Override
    public final Maintainer createCallback() {

        DatabaseMaintainer maintainer = new DatabaseMaintainer(this, null, null);
        blank();
        return maintainer;
    }

    @Override
    public final void recordFailure(int id, Exception exception) {
        ContentValues contentValues = new ContentValues();
        String name = "";
        String extra = "";

        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, exception.toString());
        Byte state = Byte.valueOf((byte) 5);
        name = blank();

        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, state);
        updateRows(id, contentValues);
        name = blank();
    }

    @Override
    public final void onProgress(int value) {
        blank();
    }

    @Override
    public final boolean remove(int id) {
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        String idText = String.valueOf(id);
        String[] whereArgs = {idText};
        String name = "";
        String extra = "";
        Thread.currentThread();
        name = StringDecoder.decode(decodeText(name));
        extra = "";
        ignore(name, extra);

        return database.delete(name, StringDecoder.decode(decodeText(extra)), whereArgs) != 0;
    }

    @Override
    public final ContentInfo getContentInfo() {
        ContentInfo contentInfo = (ContentInfo) this.target;
        blank();
        return contentInfo;
    }

    @Override
    public final int getResponseCode() throws IOException {
        URLConnection connection = (URLConnection) this.target;
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        // Kind 10 prints a decoded prefix followed by the ContentInfo's own string; every other
        // kind uses Object's class-name-and-hash form.
        switch (this.kind) {
            case 10:

                StringBuilder sb = new StringBuilder(StringDecoder.decode(decodeText("")));
                sb.append((ContentInfo) this.target);
                Set<Object> emptySet = Collections.emptySet();
                sb.append("");
                String text = sb.toString();
                blank();
                return text;
            default:
                String text2 = super.toString();
                blank();
                return text2;
        }
    }

    @Override
    public void onStart(int value) {
        blank();
    }

    @Override
    public final void updateTwoKeys(int id, int index, long value) {
        ContentValues contentValues = new ContentValues();
        String name = "";
        String extra = "";

        ignore(name, extra);

        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, Long.valueOf(value));
        SQLiteDatabase database = (SQLiteDatabase) this.target;
        String[] whereArgs = {Integer.toString(id), Integer.toString(index)};
        name = blank();
        ignore(name, extra);
        String table = StringDecoder.decode(decodeText(name));
        name = blank();
        VelocityTracker.obtain();
        name = StringDecoder.decode(decodeText(name));
        database.update(table, contentValues, name, whereArgs);
        blank();
    }

    @Override
    public void onFinish(int value) {
        blank();
    }

    @Override
    public final void updateTimestamp(int id, long value) {
        ContentValues contentValues = new ContentValues();
        String name = "";
        String extra = "";
        Byte state = Byte.valueOf((byte) 3);
        name = blank();
        Resources system = Resources.getSystem();
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, state);
        name = blank();
        ignore(name, extra);
        name = StringDecoder.decode(decodeText(name));
        contentValues.put(name, Long.valueOf(value));
        updateRows(id, contentValues);
        name = blank();
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public final Map getRequestProperties() {
        Map requestProperties = ((URLConnection) this.target).getRequestProperties();
        blank();
        return requestProperties;
    }
}
