// Stand-in for the server's WritableDataObject: the DataObject as a plain list of rows.
package com.adventnet.persistence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WritableDataObject implements DataObject {

    final List<Row> rows = new ArrayList<>();

    public Object getFirstValue(String tableName, String columnName) {
        Row row = getRow(tableName);
        return row == null ? null : row.get(columnName);
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public Row getRow(String tableName) {
        Iterator<Row> tableRows = getRows(tableName);
        return tableRows.hasNext() ? tableRows.next() : null;
    }

    public void updateRow(Row row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public void addRow(Row row) {
        rows.add(row);
    }

    public Iterator<Row> getRows(String tableName) {
        return rows.stream().filter(row -> row.getTableName().equals(tableName)).iterator();
    }
}
