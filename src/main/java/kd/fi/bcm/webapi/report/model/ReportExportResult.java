/*
 * Pairs a download location with a file name for an exported report file. The only constructor
 * sets both values, so code must supply them at creation; setters can replace either later.
 */
package kd.fi.bcm.webapi.report.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class ReportExportResult implements Serializable {

    private static final long serialVersionUID = 6409834461203582391L;

    /**
     * The samples contain literal quote characters, so the documented example appears as a quoted
     * JSON string.
     */
    @ApiParam(value = "文件下载地址", example = "\"file:/tmp/2023年_1月_BCM2022.xlsx\"")
    private String url;

    @ApiParam(value = "文件名称", example = "\"2023年_1月_BCM2022.xlsx\"")
    private String fileName;

    public ReportExportResult(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
