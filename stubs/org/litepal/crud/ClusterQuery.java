// Stand-in for ClusterQuery of org.litepal 1.x (not served): a query after DataSupport.where(...).
package org.litepal.crud;

import java.util.List;

/**
 * Only find exists here, with no select, order, limit or offset as in LitePal.
 */
public class ClusterQuery {

    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mConditions);
    }
}
