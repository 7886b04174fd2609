/*
 * Looks up diagnostic records by trace id in a bundled SQLite database and turns each into a
 * DiagnoseModel with filled-in descriptions. On first use, getInstance builds the single instance,
 * which makes sure the database file exists (copying it from the app assets if needed) and then
 * opens it into a static handle. Queries read the last matching row of the log table, substitute
 * the caller's parameters into its description placeholders, and map its status text to a number.
 * The query method and openDatabase are synchronized on the instance, so queries never overlap a
 * reopen.
 */
package com.huawei.oneKey;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.huawei.dmpbase.DmpLock;
import com.huawei.dmpbase.DmpLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

public class SqmLiteHelp {

    private static final String TAG = "Haplayer_SqmLiteHelp";

    private Context context;

    private static final String DATABASE_FILENAME = "diagnose.db";

    /**
     * Single shared instance, built lazily under sqmInitLock; the Context from the first
     * getInstance call is the one kept.
     */
    private static SqmLiteHelp dbHelp = null;

    /**
     * Static handle shared by all callers; stays null if opening failed, and the query then
     * returns null.
     */
    private static SQLiteDatabase mSQLiteDatabase;

    private static final DmpLock sqmInitLock = new DmpLock();
    /**
     * Trace id whose fourth parameter holds a numeric decode style code that the query replaces
     * with its text label.
     */
    private static final String MEDIA_INFO_DECODE_STYLE = "1001";

    private SqmLiteHelp(Context context) {
        Log.i(TAG, "SqmLiteHelp()1");
        this.context = context;
        openDatabase();
        Log.i(TAG, "SqmLiteHelp()2");
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static SqmLiteHelp getInstance(Context context) {
        synchronized (sqmInitLock) {
            if (dbHelp == null) {
                dbHelp = new SqmLiteHelp(context);
            }
        }

        return dbHelp;
    }

    private synchronized void openDatabase() {
        Log.i(TAG, "openDatabase()1");
        try {
            // Resolves the app's private database path for the file name, e.g. a path ending in
            // /databases/diagnose.db.
            String dbfile = context.getDatabasePath(DATABASE_FILENAME).getAbsolutePath();
            // The file counts as ready only if it exists and opens read-only; otherwise the asset
            // copy is attempted.
            if (checkDataBase(dbfile)) {
                DmpLog.i(TAG, "openDatabase database is exit.");
            } else {
                copyDatabase(dbfile);
            }
            // Closes any handle left from an earlier open before replacing the static reference.
            if (null != mSQLiteDatabase && true == mSQLiteDatabase.isOpen()) {
                Log.i(TAG, "openDatabase()2");
                mSQLiteDatabase.close();
            }
            Log.i(TAG, "openDatabase()3");
            // Errors here are caught and logged below, so a failed open leaves the static handle
            // unset rather than throwing to the caller.
            mSQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            Log.i(TAG, "openDatabase()4");
        } catch (SQLiteException e) {
            DmpLog.e(TAG, "openDatabase exception" + e);
        } catch (Exception e) {
            DmpLog.e(TAG, "openDatabase exception" + e);
        }
        Log.i(TAG, "openDatabase()5");
    }

    private void copyDatabase(String dbfile) {
        InputStream input = null;
        FileOutputStream output = null;

        try {
            // Keeps everything up to and including the last '/', giving the parent directory.
            String path = dbfile.substring(0, dbfile.lastIndexOf('/') + 1);
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only this one directory level; if its parent is missing too, the
                // copy is abandoned.
                if (!file.mkdir()) {
                    DmpLog.e(TAG, "create directory fail");
                    return;
                }
            }

            File dbFile = new File(dbfile);
            // Never overwrites an existing file.
            if (dbFile.exists()) {
                return;
            }

            if (context == null) {
                DmpLog.e(TAG, "copyDatabase() ,mContext is null");
                return;
            }

            input = context.getAssets().open(DATABASE_FILENAME);

            output = new FileOutputStream(dbfile);

            byte[] buffer = new byte[8192];
            int length = -1;
            // Copies in 8192-byte chunks until read reports no more bytes; a failed write is
            // logged and the loop goes on with the next chunk.
            while ((length = input.read(buffer)) > 0) {
                try {
                    output.write(buffer, 0, length);
                } catch (IOException e) {
                    DmpLog.e(TAG, "read io exception" + e);
                }
            }

        } catch (IOException e) {
            DmpLog.e(TAG, "copyDatabase exception" + e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    DmpLog.e(TAG, "close file failed" + e);
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    DmpLog.e(TAG, "close stream failed" + e);
                }
            }
        }
    }

    /**
     * Returns true only when the file exists and SQLite can open it read-only; the test handle is
     * closed at once.
     */
    private boolean checkDataBase(String dbfile) {
        Log.i(TAG, "checkDataBase()1");
        boolean checkDb = false;

        File dbFile = new File(dbfile);
        if (dbFile.exists()) {
            SQLiteDatabase db = null;
            try {
                db = SQLiteDatabase.openDatabase(dbfile, null, SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            if (null != db) {
                db.close();
            }
            Log.i(TAG, "checkDataBase()2");
            // db is non-null only if the open succeeded, even though it has already been closed.
            if (db != null) {
                checkDb = true;
            } else {
                checkDb = false;
            }
        }
        return checkDb;
    }

    /*
     *
     * Query data from DB
     */
    public synchronized DiagnoseModel queryDiagnoseFromDatabase2(String traceId, String[] parameters) {
        DmpLog.i(TAG, "queryDiagnoseFromDatabase()---traceId = " + traceId);
        DiagnoseModel diagnose = null;
        // Returns null when the database is not open, when the cursor is null, when parameters is
        // null or empty, or when no row matches.
        if (null != mSQLiteDatabase && true == mSQLiteDatabase.isOpen()) {
            Cursor cursor = mSQLiteDatabase.rawQuery("select * from  log where trace_id = ? ", new String[]{traceId});
            /* if cursor or parameters is null */
            if (null == cursor || null == parameters || 0 == parameters.length) {
                DmpLog.e(TAG, "queryDiagnoseFromDatabase()---cursor is null");
            } else {
                // Rewrites the caller's array in place, e.g. parameters[3] "1" becomes the label
                // for style code 1.
                if (traceId.equals(MEDIA_INFO_DECODE_STYLE)) {
                    parameters[3] = getDecodeStyle(Integer.parseInt(parameters[3]));
                }
                // Each row builds a new model that replaces the previous one, so only the last
                // matching row is returned.
                while (cursor.moveToNext()) {
                    diagnose = new DiagnoseModel();
                    // parameters[1] is stored as the model's parameter; formatting takes arguments
                    // from index 3 on.
                    diagnose.parameter = parameters[1];
                    diagnose.traceId = cursor.getString(cursor.getColumnIndex("trace_id"));
                    diagnose.errorCode = cursor.getInt(cursor.getColumnIndex("errorCode"));
                    String description = cursor.getString(cursor.getColumnIndex("description"));
                    diagnose.description = formatDescription(description, parameters);

                    String descriptionEnglish = cursor.getString(cursor.getColumnIndex("description_english"));
                    diagnose.descriptionEnglish = formatDescription(descriptionEnglish, parameters);
                    diagnose.solution = cursor.getString(cursor.getColumnIndex("solution"));
                    diagnose.solutionEnglish = cursor.getString(cursor.getColumnIndex("solution_english"));

                    String status = cursor.getString(cursor.getColumnIndex("status"));
                    diagnose.status = parseStatus(status);
                }
                cursor.close();
            }
        }
        return diagnose;
    }

    /**
     * Maps the three exact status strings to 1, 2 and 3; null or any other text gives 0.
     */
    private int parseStatus(String status) {
        int state = 0;
        if (status != null) {
            if (status.equals("DmpLog.LOG_INFO")) {
                state = 1;
            } else if (status.equals("DmpLog.LOG_WARN")) {
                state = 2;
            } else if (status.equals("DmpLog.LOG_ERROR")) {
                state = 3;
            }
        }

        return state;

    }

    /**
     * Replaces the %n$s placeholders of the description with the parameters from index 3 on.
     */
    private String formatDescription(String description, String[] parameters) {
        // Returns null for a null description, and returns the text unchanged when it has no %1$s.
        String descriptionValue = null;
        if (description != null) {
            if (description.contains("%1$s")) {
                StringBuffer sb = new StringBuffer("");
                // Splits on placeholders %1$s to %9$s; their numbers are ignored, so arguments
                // fill them in order of appearance.
                String[] texts = description.split("%[1-9]\\$s");
                for (int i = 0; i <= texts.length - 1; i++) {
                    sb.append(texts[i]);
                    // Append the matching argument only if one was passed
                    if (!((parameters.length - 1 < i + 3))) {
                        sb.append(decodeArgument(parameters[i + 3]));
                    }
                }
                descriptionValue = sb.toString();
            } else {
                descriptionValue = description;
            }

        }
        return descriptionValue;
    }

    /**
     * Strips the surrounding '$' characters and URL-decodes the argument.
     */
    private String decodeArgument(String parameter) {
        // Only values wrapped in '$' are changed; anything else, including null or empty, is
        // returned as given.
        if ((parameter != null) && !(parameter.equals("")) && parameter.startsWith("$") && parameter.endsWith("$")) {
            try {
                // "$a%20b$" becomes "a b"; if decoding throws, the value is returned with the '$'
                // characters already stripped but not decoded.
                parameter = parameter.substring(1, parameter.length() - 1);
                parameter = URLDecoder.decode(parameter, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parameter;
    }

    /**
     * Codes 0 to 5 map to fixed labels; any other code, including negative ones, gives "NA".
     */
    public String getDecodeStyle(int styleCode) {
        String style = null;
        if (styleCode == 0) {
            style = "auto decode";
        } else if (styleCode == 1) {
            style = "PE Soft decode";
        } else if (styleCode == 2) {
            style = "stagefright hard to decode";
        } else if (styleCode == 3) {
            style = "Sharkplayer native decode";
        } else if (styleCode == 4) {
            style = "Android native decode";
        } else if (styleCode == 5) {
            style = "PE soft skia decode";
        } else {
            style = "NA";
        }

        return style;
    }
}
