// Stand-in for the report engine's sheet (the engine is not rebuilt): cells by row and column, both 0-based.
package kd.fi.bcm.spread.domain.view;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Consumer;

import kd.fi.bcm.spread.domain.Cell;

public class Sheet {
    private final TreeMap<Integer, TreeMap<Integer, Cell>> rows = new TreeMap<>();

    public void clear() {
        rows.clear();
    }

    public void setCell(Cell cell) {
        rows.computeIfAbsent(cell.getRow(), r -> new TreeMap<>()).put(cell.getCol(), cell);
    }

    public List<Cell> getRow(int row, boolean create) {
        TreeMap<Integer, Cell> cells = create ? rows.computeIfAbsent(row, r -> new TreeMap<>()) : rows.get(row);
        return cells == null ? null : new ArrayList<>(cells.values());
    }

    public void iteratorRangeCells(int rowStart, int rowEnd, int colStart, int colEnd, Consumer<Cell> consumer) {
        if (rowStart > rowEnd || colStart > colEnd) {
            return;
        }
        rows.subMap(rowStart, true, rowEnd, true).values()
                .forEach(cells -> cells.subMap(colStart, true, colEnd, true).values().forEach(consumer));
    }
}
