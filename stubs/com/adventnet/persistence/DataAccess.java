// Stand-in for the server's static data access: reads the same in-memory store as Persistence.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;

public class DataAccess {

    public static DataObject get(String tableName, Criteria criteria) {
        return Persistence.getInstance().get(tableName, criteria);
    }
}
