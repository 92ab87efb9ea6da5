// Stand-in for the server's persistence Row: a table name and its column values.
package com.adventnet.persistence;

import java.util.HashMap;
import java.util.Map;

public class Row {

    private final String tableName;
    private final Map<String, Object> values = new HashMap<>();

    public Row(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void set(String columnName, Object value) {
        values.put(columnName, value);
    }

    public Object get(String columnName) {
        return values.get(columnName);
    }
}
