// Stand-in for the product's extended-data result set: rows of selected members, then selected ext field values.
package kd.fi.bcm.business.extdata.sql;

import java.util.List;
import java.util.function.Consumer;

public class EDResultSet {
    private final List<Row> rows;

    public EDResultSet(List<Row> rows) {
        this.rows = rows;
    }

    public void iteratorRows(Consumer<Row> consumer) {
        rows.forEach(consumer);
    }

    public static class Row {
        private final List<Object> values;

        public Row(List<Object> values) {
            this.values = values;
        }

        public List<Object> getValues() {
            return values;
        }
    }
}
