package com.me.osdonpremise;

import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.me.devicemanagement.onpremise.start.OSDServerStart;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts a server on its own temporary server home and a clean store. */
public abstract class ServerTestBase {

    @TempDir
    protected Path home;

    @BeforeEach
    void startServer() throws IOException {
        // The store is static for the whole JVM, so without this, rows from earlier tests would
        // leak into this one.
        Persistence.getInstance().clear();
        OSDServerStart.prepareServerHome(home);
    }

    /** Adds one row: column names and values in turn. */
    protected static void addRow(String table, Object... columnsAndValues) {
        // Names and values must alternate. An odd count throws ArrayIndexOutOfBoundsException on
        // the last name, and a name that is not a String throws ClassCastException.
        Row row = new Row(table);
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.set((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        WritableDataObject dataObject = new WritableDataObject();
        dataObject.addRow(row);
        Persistence.getInstance().add(dataObject);
    }

    /**
     * The path is relative to this test's server home. Missing parent folders are created, an
     * existing file is overwritten, and the written path is returned.
     */
    protected Path write(String relativePath, String text) throws IOException {
        Path file = home.resolve(relativePath);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }

    /** The messages the logger receives while the action runs. */
    protected static List<String> logged(String loggerName, Runnable action) {
        // Keeps the raw message of each record, so any parameters in it are not filled in.
        List<String> messages = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        Logger logger = Logger.getLogger(loggerName);
        logger.addHandler(handler);
        try {
            action.run();
        } finally {
            logger.removeHandler(handler);
        }
        return messages;
    }
}
