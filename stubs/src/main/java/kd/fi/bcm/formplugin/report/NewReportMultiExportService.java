// Stand-in for the product's current report export service: the export engine stand-in as it is.
package kd.fi.bcm.formplugin.report;

public class NewReportMultiExportService extends ReportMultiExportService {
}
