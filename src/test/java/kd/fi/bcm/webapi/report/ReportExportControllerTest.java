/*
 * Exports reports as Excel files into a fresh temporary folder named by a system property, and
 * reads each workbook back. The tests check one file per org with one sheet per template holding
 * the cube's values, and that a template version stored for the period replaces the base
 * template's layout. The property is restored after each test.
 */
package kd.fi.bcm.webapi.report;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DataStore;
import kd.fi.bcm.webapi.ApiTestSupport;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.After;
import org.junit.Test;

public class ReportExportControllerTest extends ApiTestSupport {
    /**
     * Captured when the test instance is created, before any export changes the property, so that
     * the After method can restore it.
     */
    private final String exportDir = System.getProperty("bcm.export.dir");

    @After
    public void restoreTheExportFolder() {
        // The property was not set before the test, so clearing it, rather than leaving the temp
        // path, returns to that state.
        if (exportDir == null) {
            System.clearProperty("bcm.export.dir");
        } else {
            System.setProperty("bcm.export.dir", exportDir);
        }
    }

    /** Exports into a new folder; each file's name with the workbook read back from that folder. */
    private static Map<String, Workbook> export(String orgs, String tmps) throws Exception {
        // Each call uses a new folder, so files from an earlier export cannot be mistaken for this
        // one's.
        File folder = Files.createTempDirectory("bcm-export").toFile();
        System.setProperty("bcm.export.dir", folder.getPath());
        JsonNode result = post("/kapi/v2/cm/report/exportReport", "{'param':{'modelNum':'LOK_2023','sceneNum':'MRpt',"
                + "'year':'FY2023','period':'M_M01','currency':'CNY','orgs':[" + orgs + "],'tmps':[" + tmps + "],"
                + "'dim2Mems':{'Process':'EIRpt','AuditTrail':'EntityInput'}}}");
        Map<String, Workbook> files = new TreeMap<>();
        for (JsonNode file : result.get("data")) {
            // Each reply entry holds a file URI and a file name. The assertion requires the file
            // to sit directly in the chosen folder.
            File written = new File(URI.create(file.get("url").asText()));
            assertEquals(folder, written.getParentFile());
            try (InputStream in = Files.newInputStream(written.toPath())) {
                // The TreeMap keeps file names sorted, so A01's file precedes A02's.
                files.put(file.get("fileName").asText(), WorkbookFactory.create(in));
            }
        }
        return files;
    }

    /**
     * `row` is the 1-based spreadsheet row. Cell index 2 is column C.
     */
    private static double columnC(Sheet sheet, int row) {
        return sheet.getRow(row - 1).getCell(2).getNumericCellValue();
    }

    @Test
    public void writesOneFilePerOrgWithASheetPerTemplateHoldingTheCubesValues() throws Exception {
        Map<String, Workbook> files = export("'A01','A02'", "'BS','IC'");

        assertEquals("[2023年_1月_A01.xlsx, 2023年_1月_A02.xlsx]", files.keySet().toString());
        Workbook a01 = files.get("2023年_1月_A01.xlsx");
        assertEquals("资产负债表", a01.getSheetAt(0).getSheetName());
        assertEquals("内部往来表", a01.getSheetAt(1).getSheetName());
        // In BS, row 3 holds account 1001's closing value (120) and row 4 holds account 1002's
        // (260). In IC, row 5 holds IC_A03's closing value (30).
        assertEquals(120, columnC(a01.getSheetAt(0), 3), 0);
        assertEquals(260, columnC(a01.getSheetAt(0), 4), 0);
        assertEquals(30, columnC(a01.getSheetAt(1), 5), 0);
        assertEquals(410, columnC(files.get("2023年_1月_A02.xlsx").getSheetAt(0), 4), 0);
    }

    @Test
    public void eachTemplateIsExportedInItsVersionForThePeriod() throws Exception {
        // Copies the IC template row (index 1) into a new data map, so the edits below leave that
        // row unchanged. The copy becomes version 504 of template 502 for year 211, period 221,
        // and carries BS's layout (row 0).
        DynamicObject version = new DynamicObject(new LinkedHashMap<>(rows("bcm_templateentity").get(1).getDataMap()));
        version.set("id", 504);
        version.set("versionof", 502);
        version.set("year", 211);
        version.set("period", 221);
        version.set("layout", rows("bcm_templateentity").get(0).get("layout"));
        DataStore.save("bcm_templateentity", version);

        Workbook inVersion = export("'A01'", "'IC'").get("2023年_1月_A01.xlsx");
        assertEquals(1, inVersion.getNumberOfSheets());
        // With the version in effect, the IC sheet follows BS's layout, so row 4 column C reads
        // 1002's closing value, 260.
        assertEquals(260, columnC(inVersion.getSheetAt(0), 4), 0);
        // After the period on the version object is changed to 222, the export is expected to use
        // IC's base layout, where row 4 column C holds IC_A02's closing value, 70.
        version.set("period", 222);
        Workbook inBase = export("'A01'", "'IC'").get("2023年_1月_A01.xlsx");
        assertEquals(1, inBase.getNumberOfSheets());
        assertEquals(70, columnC(inBase.getSheetAt(0), 4), 0);
    }
}
