/*
 * Serves a POST web API that returns extension-dimension data rows for the model named by a show
 * number. The endpoint first calls checkParam. It resolves the model, checks model permission,
 * requires a member list for each of seven dimensions, and, for non-admins, checks entity access;
 * a failed check returns a coded fail result instead of throwing. Only after these checks is the
 * request copied into an EdQueryComInfo and run through ExtDataServiceHelper, with each row's
 * values gathered into a list. Code 001 marks bad input, 002 a permission refusal and 003 any
 * exception.
 */
package kd.fi.bcm.webapi.extenddata.controller;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.fi.bcm.business.extdata.ExtDataServiceHelper;
import kd.fi.bcm.business.extdata.sql.EDResultSet;
import kd.fi.bcm.business.extdata.sql.EdQueryComInfo;
import kd.fi.bcm.business.permission.perm.PermissionServiceImpl;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;
import kd.fi.bcm.business.serviceHelper.ModelPermHelper;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.DimTypesEnum;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.webapi.extenddata.model.QueryExtendDataParam;

@ApiController(value = "cm_extenddata", desc = "拓展维数据")
@ApiMapping("extenddata")
public class QueryExtendDataController {

    /**
     * 拓展维数据查询
     * @param queryInfo 查询信息
     * @return 查询结果
     */
    @ApiPostMapping(value = "/queryExtendDataData", desc = "查询拓展维数据")
    public CustomApiResult<List<List<Object>>> queryExtendDataData(@ApiParam(value = "查询信息", required = true) QueryExtendDataParam queryInfo){
        // Any exception in this block, including ones thrown inside checkParam after the model
        // lookup, becomes a 003 failure whose message is built by ThrowableHelper from the
        // exception with an argument of 10.
        try {
            // 入参合法性检查，权限校验等
            CustomApiResult<List<List<Object>>> fail = checkParam(queryInfo);
            // checkParam returns either a ready failure response or null, and null means every
            // check passed.
            if (fail != null) {
                return fail;
            }

            EdQueryComInfo edQueryComInfo = new EdQueryComInfo(queryInfo.getShowNumber(), queryInfo.getExtGroup(), queryInfo.getDatamodel());
            // Each dimension filter and each plain filter entry is passed to the query info
            // separately, in the maps' iteration order.
            queryInfo.getDimFilter().forEach(edQueryComInfo::addDimFilter);
            queryInfo.getFilter().forEach(edQueryComInfo::addFilter);

            edQueryComInfo.setDimselects(queryInfo.getDimselects());
            edQueryComInfo.setExtselects(queryInfo.getExtselects());

            edQueryComInfo.setParentOrg(queryInfo.getParentOrg());
            edQueryComInfo.setNeedSum(queryInfo.isNeedSum());

            EDResultSet rs = ExtDataServiceHelper.queryData(edQueryComInfo);

            List<List<Object>> result = new ArrayList<>();
            // Rows are added in the order iteratorRows yields them, and each row becomes its list
            // of values.
            rs.iteratorRows(row -> result.add(row.getValues()));

            return CustomApiResult.success(result);
        }catch (Exception ex){
            return CustomApiResult.fail("003", ThrowableHelper.generateFirstThreadCauseMessageInfo(ex, 10));
        }

    }

    /**
     * 入参合法性检查，权限校验等
     */
    private static CustomApiResult<List<List<Object>>> checkParam(QueryExtendDataParam queryInfo){
        long modelId;
        try {
            // A lookup that throws and one that returns 0 lead to the same 001 message, so callers
            // cannot tell the two cases apart.
            modelId = MemberReader.findModelIdByShowNum(queryInfo.getShowNumber());
        }catch (Exception ex){
            return CustomApiResult.fail("001", "showNumber is not exists.");
        }

        if(modelId == 0){
            return CustomApiResult.fail("001", "showNumber is not exists.");
        }

        // Model permission is checked before any filter content is examined, so a user without
        // access gets 002 even for an incomplete request.
        if(!ModelPermHelper.hasModelPerm(modelId)){
            return CustomApiResult.fail("002", ResManager.loadKDString("用户无当前体系使用权限。", "AbstractMsService_1", "fi-bcm-formplugin"));
        }


        /*多维字段维度过滤，如（组织，情景，财年，期间，币种，过程，审计线索）*/
        if(!queryInfo.getDimFilter().containsKey(DimTypesEnum.SCENARIO.getNumber())
                || !queryInfo.getDimFilter().containsKey(DimTypesEnum.YEAR.getNumber())
                || !queryInfo.getDimFilter().containsKey(DimTypesEnum.PERIOD.getNumber())
                || !queryInfo.getDimFilter().containsKey(DimTypesEnum.ENTITY.getNumber())
                || !queryInfo.getDimFilter().containsKey(DimTypesEnum.CURRENCY.getNumber())
                || !queryInfo.getDimFilter().containsKey(DimTypesEnum.PROCESS.getNumber())
                || !queryInfo.getDimFilter().containsKey(DimTypesEnum.AUDITTRIAL.getNumber())){
            return CustomApiResult.fail("001", "dimfilter is Incomplete.");
        }

        // Only more than one member is rejected here. For example, an array of length 2 for the
        // period key fails, while a length of 1 or 0 passes.
        if(queryInfo.getDimFilter().get(DimTypesEnum.SCENARIO.getNumber()).length > 1
                || queryInfo.getDimFilter().get(DimTypesEnum.YEAR.getNumber()).length > 1
                || queryInfo.getDimFilter().get(DimTypesEnum.PERIOD.getNumber()).length > 1
                || queryInfo.getDimFilter().get(DimTypesEnum.ENTITY.getNumber()).length > 1
                || queryInfo.getDimFilter().get(DimTypesEnum.CURRENCY.getNumber()).length > 1
                || queryInfo.getDimFilter().get(DimTypesEnum.PROCESS.getNumber()).length > 1
                || queryInfo.getDimFilter().get(DimTypesEnum.AUDITTRIAL.getNumber()).length > 1){
            return CustomApiResult.fail("001", "The number of dimfilter members exceeds the limit");
        }

        //判断是否有所选组织的读写权限
        if(!MemberPermHelper.isModelAdmin(modelId)) {
            long dimId = MemberReader.getDimensionIdByNum(modelId, "Entity");
            IDNumberTreeNode node = MemberReader.findMemberByNumber(MemberReader.findModelNumberById(modelId), "Entity", queryInfo.getDimFilter().get(DimTypesEnum.ENTITY.getNumber())[0]);
            if(!PermissionServiceImpl.getInstance(modelId).hasWriteOrReadPerm(dimId, node.getId())){
                return CustomApiResult.fail("002", String.format("Entity:%s don't have read or write permission.", node.getNumber()));
            }
        }

        // Returning null tells queryExtendDataData to go on with the query.
        return null;
    }

}
