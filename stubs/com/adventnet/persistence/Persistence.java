// Stand-in for the server's database: every table's rows, kept in memory for the life of the JVM.
// It is the one store all stand-ins read and write, so what one job writes the next one reads.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Persistence {

    private static final Persistence STORE = new Persistence();

    private final Map<String, List<Row>> tables = new HashMap<>();

    public static Persistence getInstance() {
        return STORE;
    }

    /** Every row of the table: the criteria the module passes is null. */
    public synchronized DataObject get(String tableName, Criteria criteria) {
        WritableDataObject dataObject = new WritableDataObject();
        tables.getOrDefault(tableName, List.of()).forEach(dataObject::addRow);
        return dataObject;
    }

    public DataObject add(DataObject dataObject) {
        return update(dataObject);
    }

    /** Rows are shared with the DataObjects handed out, so the changed ones are kept; new ones are added. */
    public synchronized DataObject update(DataObject dataObject) {
        for (Row row : ((WritableDataObject) dataObject).rows) {
            List<Row> rows = tables.computeIfAbsent(row.getTableName(), name -> new ArrayList<>());
            if (!rows.contains(row)) {
                rows.add(row);
            }
        }
        return dataObject;
    }

    public synchronized void delete(String tableName, Predicate<Row> which) {
        tables.getOrDefault(tableName, new ArrayList<>()).removeIf(which);
    }

    /** The server starts on an empty database. */
    public synchronized void clear() {
        tables.clear();
    }
}
