// Stand-in for the server's persistence DataObject: rows of one or more tables.
package com.adventnet.persistence;

import java.util.Iterator;

public interface DataObject {

    Object getFirstValue(String tableName, String columnName);

    boolean isEmpty();

    Row getRow(String tableName);

    void updateRow(Row row);

    void addRow(Row row);

    Iterator<Row> getRows(String tableName);
}
