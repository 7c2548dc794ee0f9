/*
 * Serializable holder for one task's ID, name, open and close times, and scenario, year and period
 * names; the ApiModel and ApiParam annotations mark it and its fields as an OpenAPI model, and
 * each field is read and written through a plain getter and setter.
 */
package kd.fi.bcm.webapi.taskmanage.model;

import java.io.Serializable;
import java.util.Date;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 任务记录对象
 */
@ApiModel
public class TaskRecord implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -393854675830232143L;

    /**
     * Boxed Long, so it stays null until set.
     */
    @ApiParam(value = "任务ID", example = "1657313604422097920")
    private Long taskId;

    @ApiParam(value = "任务名称", example = "合并任务")
    private String taskName;

    /**
     * Date is mutable and the getter and setter pass the same reference through, so outside
     * changes to that object alter this record.
     */
    @ApiParam(value = "任务开启时间", example = "2023-01-01 00:00:00")
    private Date taskBeginTime;

    @ApiParam(value = "任务结束时间", example = "2023-02-01 00:00:00")
    private Date taskEndTime;

    @ApiParam(value = "情景", example = "月报")
    private String scenarioName;

    @ApiParam(value = "财年", example = "2023年")
    private String yearName;

    @ApiParam(value = "期间", example = "1月")
    private String periodName;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Date getTaskBeginTime() {
        return taskBeginTime;
    }

    /**
     * Nothing checks that the begin time precedes the end time.
     */
    public void setTaskBeginTime(Date taskBeginTime) {
        this.taskBeginTime = taskBeginTime;
    }

    public Date getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(Date taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }
}
