package kd.fi.bcm.webapi.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DataStore;
import kd.fi.bcm.webapi.ApiTestSupport;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ReportExportControllerTest extends ApiTestSupport {
    private final String previousExportDir = System.getProperty("bcm.export.dir");
    private File folder;

    @Before
    public void exportToANewFolder() throws Exception {
        folder = Files.createTempDirectory("bcm-export").toFile();
        System.setProperty("bcm.export.dir", folder.getPath());
    }

    @After
    public void restoreTheExportFolder() {
        if (previousExportDir == null) {
            System.clearProperty("bcm.export.dir");
        } else {
            System.setProperty("bcm.export.dir", previousExportDir);
        }
    }

    private static Map<String, String> export(String orgs, String tmps) throws Exception {
        JsonNode result = post("/kapi/v2/cm/report/exportReport", "{'param':{'modelNum':'LOK_2023','sceneNum':'MRpt',"
                + "'year':'FY2023','period':'M_M01','currency':'CNY','orgs':[" + orgs + "],'tmps':[" + tmps + "],"
                + "'dim2Mems':{'Process':'EIRpt','AuditTrail':'EntityInput'}}}");
        Map<String, String> name2Url = new TreeMap<>();
        result.get("data").forEach(f -> name2Url.put(f.get("fileName").asText(), f.get("url").asText()));
        return name2Url;
    }

    @Test
    public void writesOneFilePerOrgWithASheetPerTemplateHoldingTheCubesValues() throws Exception {
        Map<String, String> name2Url = export("'A01','A02'", "'BS','IC'");

        assertEquals("[2023年_1月_A01.xlsx, 2023年_1月_A02.xlsx]", name2Url.keySet().toString());
        try (Workbook a01 = WorkbookFactory.create(new File(URI.create(name2Url.get("2023年_1月_A01.xlsx"))));
             Workbook a02 = WorkbookFactory.create(new File(URI.create(name2Url.get("2023年_1月_A02.xlsx"))))) {
            assertEquals("资产负债表", a01.getSheetAt(0).getSheetName());
            assertEquals("内部往来表", a01.getSheetAt(1).getSheetName());
            assertEquals(120, a01.getSheetAt(0).getRow(2).getCell(2).getNumericCellValue(), 0);
            assertEquals(260, a01.getSheetAt(0).getRow(3).getCell(2).getNumericCellValue(), 0);
            assertEquals(30, a01.getSheetAt(1).getRow(4).getCell(2).getNumericCellValue(), 0);
            assertEquals(410, a02.getSheetAt(0).getRow(3).getCell(2).getNumericCellValue(), 0);
        }
        assertTrue(new File(folder, "2023年_1月_A02.xlsx").isFile());
    }

    @Test
    public void eachTemplateIsExportedInItsVersionForThePeriod() throws Exception {
        DynamicObject version = new DynamicObject(new LinkedHashMap<>(rows("bcm_templateentity").get(1).getDataMap()));
        version.set("id", 504);
        version.set("versionof", Map.of("id", 502));
        version.set("year", Map.of("id", 211));
        version.set("period", Map.of("id", 221));
        version.set("layout", rows("bcm_templateentity").get(0).get("layout"));
        DataStore.save("bcm_templateentity", version);

        try (Workbook inVersion = WorkbookFactory.create(new File(URI.create(export("'A01'", "'IC'").get("2023年_1月_A01.xlsx"))))) {
            assertEquals(1, inVersion.getNumberOfSheets());
            assertEquals("内部往来表", inVersion.getSheetAt(0).getSheetName());
            assertEquals(260, inVersion.getSheetAt(0).getRow(3).getCell(2).getNumericCellValue(), 0);
        }
        version.set("period", Map.of("id", 222));
        try (Workbook inBase = WorkbookFactory.create(new File(URI.create(export("'A01'", "'IC'").get("2023年_1月_A01.xlsx"))))) {
            assertEquals(1, inBase.getNumberOfSheets());
            assertEquals(70, inBase.getSheetAt(0).getRow(3).getCell(2).getNumericCellValue(), 0);
        }
    }
}
