// Stand-in for the product's sheet range: "B3:D8" read into 0-based columns (x) and rows (y), and back.
package kd.fi.bcm.common.util;

public class RangeModel {
    private final int x_start;
    private final int x_end;
    private final int y_start;
    private final int y_end;

    public RangeModel(String areaRange) {
        String[] cells = areaRange.split(":");
        int[] start = parseCell(cells[0]);
        int[] end = parseCell(cells[cells.length - 1]);
        this.x_start = start[0];
        this.y_start = start[1];
        this.x_end = end[0];
        this.y_end = end[1];
    }

    public RangeModel(int x_start, int x_end, int y_start, int y_end) {
        this.x_start = x_start;
        this.x_end = x_end;
        this.y_start = y_start;
        this.y_end = y_end;
    }

    private static int[] parseCell(String cell) {
        int i = 0;
        int col = 0;
        while (i < cell.length() && Character.isLetter(cell.charAt(i))) {
            col = col * 26 + (Character.toUpperCase(cell.charAt(i)) - 'A' + 1);
            i++;
        }
        return new int[] {col - 1, Integer.parseInt(cell.substring(i)) - 1};
    }

    private static String cellName(int x, int y) {
        StringBuilder col = new StringBuilder();
        for (int n = x + 1; n > 0; n = (n - 1) / 26) {
            col.insert(0, (char) ('A' + (n - 1) % 26));
        }
        return col.toString() + (y + 1);
    }

    public int getX_start() {
        return x_start;
    }

    public int getX_end() {
        return x_end;
    }

    public int getY_start() {
        return y_start;
    }

    public int getY_end() {
        return y_end;
    }

    public String getAreaRangeStr() {
        return cellName(x_start, y_start) + ":" + cellName(x_end, y_end);
    }
}
