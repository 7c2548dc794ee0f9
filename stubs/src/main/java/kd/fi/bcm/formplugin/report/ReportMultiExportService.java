// Stand-in for the product's report export engine (not rebuilt): writes .xlsx files with Apache POI.
package kd.fi.bcm.formplugin.report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.fi.bcm.business.template.model.TemplateModel;
import kd.fi.bcm.business.util.TemplateUtil;
import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.enums.DimTypesEnum;
import kd.fi.bcm.common.enums.ExportPageSourceEnum;
import kd.fi.bcm.formplugin.report.export.FYPeriodPair;
import kd.fi.bcm.formplugin.report.floatreport.CTMOTService;
import kd.fi.bcm.spread.domain.view.SpreadManager;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * One file per year, period and org, one sheet per template in its version for that year and period (as TemplateUtil
 * chooses it), laid out and filled by the template engine stand-in (CTMOTService); files go to the folder that the
 * system property bcm.export.dir names (the system temp folder when unset). The other settings are taken and not used.
 */
public class ReportMultiExportService {
    private String cube;
    private String fileruleStr;
    private String sheetruleStr;
    private DynamicObject audittrial;
    private DynamicObject cyObj_view;
    private DynamicObject process;
    private DynamicObject scene;
    private Map<String, DynamicObject> dimNum2Items;
    private long modelId;
    private List<FYPeriodPair> fyPeriodPairs;
    private DynamicObjectCollection tempDoc;
    private DynamicObjectCollection orgDoc;
    private Map<String, DynamicObject> cyNumber2Dy;
    private HashMap<String, String> fileNm2UrlMap = new HashMap<>(16);

    public void initService() {
        if (cube == null || tempDoc == null || orgDoc == null || fyPeriodPairs == null) {
            throw new IllegalStateException("the model, templates, orgs and periods to export are not set.");
        }
        fileNm2UrlMap = new HashMap<>(16);
    }

    public void doExport_Excels() {
        File folder = new File(System.getProperty("bcm.export.dir", System.getProperty("java.io.tmpdir")));
        folder.mkdirs();
        Set<Long> tmpIds = tempDoc.stream().map(t -> t.getLong("id")).collect(Collectors.toSet());
        for (FYPeriodPair fyPeriod : fyPeriodPairs) {
            Map<Long, Long> source2Right = TemplateUtil.getRightTplIdByVersioned(modelId, fyPeriod.getFy().getLong("id"),
                    fyPeriod.getPeriod().getLong("id"), tmpIds, true);
            for (DynamicObject org : orgDoc) {
                String fileName = applyRule(fileruleStr, fyPeriod, org, null) + ".xlsx";
                File file = new File(folder, fileName);
                try (Workbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
                    for (DynamicObject template : tempDoc) {
                        Long rightId = source2Right.get(template.getLong("id"));
                        if (rightId != null) {
                            writeSheet(workbook.createSheet(applyRule(sheetruleStr, fyPeriod, org, template)),
                                    rightId, fyPeriod, org);
                        }
                    }
                    workbook.write(out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                fileNm2UrlMap.put(fileName, file.toURI().toString());
            }
        }
    }

    private void writeSheet(Sheet sheet, long templateId, FYPeriodPair fyPeriod, DynamicObject org) {
        Map<String, String> dim2Mems = new HashMap<>(16);
        dimNum2Items.forEach((dim, member) -> dim2Mems.put(dim, member == null ? null : member.getString("number")));
        dim2Mems.put(DimTypesEnum.SCENARIO.getNumber(), scene.getString("number"));
        dim2Mems.put(DimTypesEnum.YEAR.getNumber(), fyPeriod.getFy().getString("number"));
        dim2Mems.put(DimTypesEnum.PERIOD.getNumber(), fyPeriod.getPeriod().getString("number"));
        dim2Mems.put(DimTypesEnum.ENTITY.getNumber(), org.getString("number"));
        dim2Mems.put(DimTypesEnum.CURRENCY.getNumber(), cyObj_view.getString("number"));
        dim2Mems.put(DimTypesEnum.PROCESS.getNumber(), process.getString("number"));
        dim2Mems.put(DimTypesEnum.AUDITTRIAL.getNumber(), audittrial.getString("number"));
        Pair<SpreadManager, TemplateModel> sm2TmpModel = CTMOTService.getAndInitSpread(templateId, dim2Mems);
        CTMOTService.autoFloat(cube, modelId, false, org.getLong("id"), org.getString("number"), sm2TmpModel.p1,
                sm2TmpModel.p2);
        sm2TmpModel.p1.getBook().getSheet(0).iteratorRangeCells(0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE, cell -> {
            Row row = sheet.getRow(cell.getRow()) == null ? sheet.createRow(cell.getRow()) : sheet.getRow(cell.getRow());
            if (cell.getValue() instanceof Number) {
                row.createCell(cell.getCol()).setCellValue(((Number) cell.getValue()).doubleValue());
            } else if (cell.getValue() != null) {
                row.createCell(cell.getCol()).setCellValue(cell.getValue().toString());
            }
        });
    }

    /** A naming rule such as "yearname_periodname_orgnumber": each part replaced by its value. */
    private static String applyRule(String rule, FYPeriodPair fyPeriod, DynamicObject org, DynamicObject template) {
        StringBuilder name = new StringBuilder();
        for (String part : rule.split("_")) {
            Map<String, String> values = new HashMap<>(16);
            values.put("yearname", fyPeriod.getFy().getString("name"));
            values.put("periodname", fyPeriod.getPeriod().getString("name"));
            values.put("orgnumber", org.getString("number"));
            values.put("orgname", org.getString("name"));
            values.put("reportname", template == null ? null : template.getString("name"));
            values.put("reportnumber", template == null ? null : template.getString("number"));
            name.append(name.length() == 0 ? "" : "_").append(values.getOrDefault(part, part));
        }
        return name.toString();
    }

    public HashMap<String, String> getFileNm2UrlMap() {
        return fileNm2UrlMap;
    }

    public Map<String, DynamicObject> getCyNumber2Dy() {
        return cyNumber2Dy;
    }

    public void setKeepSomeSetting(boolean keepSomeSetting) {
    }

    public void setFloat(boolean isFloat) {
    }

    public void setReport(boolean report) {
    }

    public void setSaveByDim(boolean saveByDim) {
    }

    public void setUnweave(boolean unweave) {
    }

    public void setFilterEfftiveOrg(boolean filterEfftiveOrg) {
    }

    public void setPackDownload(boolean packDownload) {
    }

    public void setCsl(boolean csl) {
    }

    public void setCube(String cube) {
        this.cube = cube;
    }

    public void setExcelfiletype(String excelfiletype) {
    }

    public void setSchemeName(String schemeName) {
    }

    public void setFileruleStr(String fileruleStr) {
        this.fileruleStr = fileruleStr;
    }

    public void setFiletxt(String filetxt) {
    }

    public void setScaleStr(String scaleStr) {
    }

    public void setSheetruleStr(String sheetruleStr) {
        this.sheetruleStr = sheetruleStr;
    }

    public void setSheettxt(String sheettxt) {
    }

    public void setSourcestyle(String sourcestyle) {
    }

    public void setFloatdispay(String floatdispay) {
    }

    public void setFiletype(String filetype) {
    }

    public void setZipFileName(String zipFileName) {
    }

    public void setAudittrial(DynamicObject audittrial) {
        this.audittrial = audittrial;
    }

    public void setCyObj_view(DynamicObject cyObj_view) {
        this.cyObj_view = cyObj_view;
    }

    public void setProcess(DynamicObject process) {
        this.process = process;
    }

    public void setScene(DynamicObject scene) {
        this.scene = scene;
    }

    public void setScene_view(DynamicObject scene_view) {
    }

    public void setStartYear(DynamicObject startYear) {
    }

    public void setStartPeriod(DynamicObject startPeriod) {
    }

    public void setEndYear(DynamicObject endYear) {
    }

    public void setEndPeriod(DynamicObject endPeriod) {
    }

    public void setCslscheme_view(DynamicObject cslscheme_view) {
    }

    public void setAuditMap(Map<String, DynamicObject> auditMap) {
    }

    public void setProcessMap(Map<String, DynamicObject> processMap) {
    }

    public void setDimNum2Items(Map<String, DynamicObject> dimNum2Items) {
        this.dimNum2Items = dimNum2Items;
    }

    public void setViewDataunit(int viewDataunit) {
    }

    public void setScale(int scale) {
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public void setSchemeId(long schemeId) {
    }

    public void setFyPeriodPairs(List<FYPeriodPair> fyPeriodPairs) {
        this.fyPeriodPairs = fyPeriodPairs;
    }

    public void setReportStatus(List<String> reportStatus) {
    }

    public void setrNumbers(List<String> rNumbers) {
    }

    public void setTempDoc(DynamicObjectCollection tempDoc) {
        this.tempDoc = tempDoc;
    }

    public void setOrgDoc(DynamicObjectCollection orgDoc) {
        this.orgDoc = orgDoc;
    }

    public void setPageSourceEnum(ExportPageSourceEnum pageSourceEnum) {
    }

    public void setCyNumber2Dy(Map<String, DynamicObject> cyNumber2Dy) {
        this.cyNumber2Dy = cyNumber2Dy;
    }
}
