/*
 * Gates log calls behind an enable flag, builds one message string, prints it to logcat and, if
 * asked, appends a timestamped copy to a file in the external storage Downloads directory. Every
 * level method (v, d, i, w, e) funnels into log, which builds the text, sends it to logcat, then
 * passes it to logInFile only when disc saving is on. Both flags are fixed at construction, and
 * one date formatter is shared by all calls on the same instance.
 */
package com.talviren.player.logger;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {
    //Local file config
    private static final String DISC_LOCAL_FILE_NAME = "rfplayer_log.txt";
    /**
     * Day-month-year then 24-hour time, each field ending in a colon, so with the colon added in
     * logInFile the timestamp is followed by two colons.
     */
    private static final String DISC_LOCAL_LOG_DATE_PATTERN = "dd-MM-yyyy:HH:mm:ss:";
    private final SimpleDateFormat simpleDateFormat;

    /**
     * Checked only after the logcat output, so it adds the file copy and never suppresses logcat.
     */
    private final boolean saveOnDiscEnable;
    /**
     * When false, log returns before any string is built, so disabled logging costs only the call
     * and its varargs array.
     */
    private final boolean enable;

    public Logger(boolean enable, boolean saveOnDiscEnable) {
        this.enable = enable;
        this.saveOnDiscEnable = saveOnDiscEnable;
        simpleDateFormat = new SimpleDateFormat(DISC_LOCAL_LOG_DATE_PATTERN, Locale.getDefault());
    }

    public void v(String tag, Object... messages) {
        log(tag, Log.VERBOSE, null, messages);
    }

    public void d(String tag, Object... messages) {
        log(tag, Log.DEBUG, null, messages);
    }

    public void i(String tag, Object... messages) {
        log(tag, Log.INFO, null, messages);
    }

    public void w(String tag, Object... messages) {
        log(tag, Log.WARN, null, messages);
    }

    public void w(String tag, Throwable t, Object... messages) {
        log(tag, Log.WARN, t, messages);
    }

    public void e(String tag, Object... messages) {
        log(tag, Log.ERROR, null, messages);
    }

    public void e(String tag, Throwable t, Object... messages) {
        log(tag, Log.ERROR, t, messages);
    }

    /**
     * Messages are joined with no separator, e.g. ("pos=", 42) with no throwable gives "pos=42".
     */
    private void log(String tag, int level, Throwable t, Object... messages) {
        if (!enable) {
            return;
        }

        String message;
        // With exactly one message and no throwable, that message is used directly (null as "null").
        if (t == null && messages != null && messages.length == 1) {
            // handle this common case without the extra cost of creating a stringbuffer:
            message = String.valueOf(messages[0]);
        } else {
            StringBuilder sb = new StringBuilder();
            // A null messages array leaves the body empty, so only the throwable text, if any, is
            // logged.
            if (messages != null) for (Object m : messages) {
                sb.append(m);
            }
            // The throwable goes after the messages as a newline, its toString, another newline
            // and its stack trace.
            if (t != null) {
                sb.append("\n").append(t).append("\n").append(Log.getStackTraceString(t));
            }
            message = sb.toString();
        }

        // Logcat always gets the message once logging is enabled, whether or not the file copy
        // follows.
        logInLogcat(level, tag, message);

        if (!saveOnDiscEnable) {
            return;
        }

        logInFile(level, tag, message);
    }

    private void logInLogcat(int level, String tag, String message) {
        Log.println(level, tag, message);
    }

    private void logInFile(int level, String tag, String message) {
        // Entry layout is ">" + timestamp + ":" + numeric level (Log.DEBUG is 3, for example) +
        // ":" + tag + ":" + message.
        String logStr = ">" + simpleDateFormat.format(new Date()) + ":" + level + ":" + tag + ":" + message;
        writeFileOnInternalStorage(logStr);
    }

    private void writeFileOnInternalStorage(String message) {
        // When storage is not mounted, the entry is dropped without any report.
        if (!isExternalStorageWritable()) {
            return;
        }

        File dir = Environment.getExternalStorageDirectory();
        // The file sits in the Downloads folder under the external storage root.
        String sdcardPath = dir.getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS;

        File myFile = new File(sdcardPath, DISC_LOCAL_FILE_NAME);
        FileWriter fileWriter = null;

        try {
            // The true argument opens in append mode, so entries build up across calls and app
            // runs.
            fileWriter = new FileWriter(myFile, true);
            fileWriter.append(message);
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            // Write failures are reported to logcat under a fixed tag and never reach the caller.
            Log.w("RfPlayerLogger", "writeFileOnInternalStorage: ", e);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /* Checks if external storage is available for read and write */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only the mounted state counts; a read-only mount makes this false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
}
