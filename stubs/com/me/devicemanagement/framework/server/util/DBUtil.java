// Stand-in for the framework's database helpers, on the in-memory store. Parameter tables hold
// PARAM_NAME and PARAM_VALUE rows; a deleted parameter has a null value.
package com.me.devicemanagement.framework.server.util;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class DBUtil {

    /** "Table:column:index": the column's value in the table's row of that index, null when there is none. */
    public static Long getUVHValue(String uvhKey) {
        String[] parts = uvhKey.split(":");
        List<Object> values = getColumnValuesAsList(SyMUtil.getPersistence().get(parts[0], null).getRows(parts[0]), parts[1].toUpperCase());
        int index = Integer.parseInt(parts[2]);
        return index < values.size() ? (Long) values.get(index) : null;
    }

    /** The rows whose column holds the value, or null when none does. */
    public static DataObject getDataObjectFromDB(String tableName, String columnName, Object value) {
        WritableDataObject matching = new WritableDataObject();
        SyMUtil.getPersistence().get(tableName, null).getRows(tableName).forEachRemaining(row -> {
            if (Objects.equals(row.get(columnName), value)) {
                matching.addRow(row);
            }
        });
        return matching.isEmpty() ? null : matching;
    }

    public static List getColumnValuesAsList(Iterator rows, String columnName) {
        List<Object> values = new ArrayList<>();
        rows.forEachRemaining(row -> values.add(((Row) row).get(columnName)));
        return values;
    }

    public static String getParameter(String tableName, String paramName) {
        DataObject param = getDataObjectFromDB(tableName, "PARAM_NAME", paramName);
        return param == null ? null : (String) param.getFirstValue(tableName, "PARAM_VALUE");
    }

    public static void updateParameter(String tableName, String paramName, String paramValue) {
        DataObject param = getDataObjectFromDB(tableName, "PARAM_NAME", paramName);
        if (param == null) {
            param = new WritableDataObject();
            Row row = new Row(tableName);
            row.set("PARAM_NAME", paramName);
            param.addRow(row);
        }
        param.getRow(tableName).set("PARAM_VALUE", paramValue);
        SyMUtil.getPersistence().update(param);
    }
}
