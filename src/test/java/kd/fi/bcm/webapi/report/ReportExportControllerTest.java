package kd.fi.bcm.webapi.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import kd.fi.bcm.webapi.ApiTestSupport;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;

public class ReportExportControllerTest extends ApiTestSupport {

    @Test
    public void writesOneFilePerOrgWithASheetPerTemplateHoldingTheCubesValues() throws Exception {
        File folder = Files.createTempDirectory("bcm-export").toFile();
        System.setProperty("bcm.export.dir", folder.getPath());

        JsonNode result = post("/kapi/v2/cm/report/exportReport", "{'param':{'modelNum':'LOK_2023','sceneNum':'MRpt',"
                + "'year':'FY2023','period':'M_M01','currency':'CNY','orgs':['A01','A02'],'tmps':['BS','IC'],"
                + "'dim2Mems':{'Process':'EIRpt','AuditTrail':'EntityInput'}}}");

        Map<String, String> name2Url = new TreeMap<>();
        result.get("data").forEach(f -> name2Url.put(f.get("fileName").asText(), f.get("url").asText()));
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
}
