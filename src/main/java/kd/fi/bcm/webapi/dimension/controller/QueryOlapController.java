/*
 * Exposes a POST endpoint that reads multidimensional data for a model given by its number. The
 * endpoint checks the model number, resolves it to an id and checks model permission, returning
 * code "001" when any of these steps fails. It then copies the request parameters into a DTO and
 * passes the query to OlapDataQueryHelper. An unsuccessful result maps to "002" and an exception
 * maps to "003".
 */
package kd.fi.bcm.webapi.dimension.controller;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.fi.bcm.business.dimension.api.ApiResultDTO;
import kd.fi.bcm.business.dimension.api.QueryOlapDataDTO;
import kd.fi.bcm.business.olap.OlapDataQueryHelper;
import kd.fi.bcm.business.serviceHelper.ModelPermHelper;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.webapi.dimension.model.QueryOlapDataParam;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;

@ApiController(value = "dimension", desc = "维度管理")
@ApiMapping("olap")
public class QueryOlapController {

    private final static WatchLogger log = BcmLogFactory.getWatchLogInstance(true, QueryOlapController.class);

    @ApiPostMapping(value = "/queryOlapDatas", desc = "查询多维数据")
    public CustomApiResult<Object> queryOlapDatas(
            @ApiParam(value = "体系编码", required = true, example = "CUBElhg2022011733378444001057792") String modelNum,
            @ApiParam(value = "过滤条件", required = true) QueryOlapDataParam parmas) {
        // The watch is closed by infoEnd only on the path that reaches the query; the early
        // validation returns skip it.
        log.startWatch();
        log.info("query olap data start,modelNum:" + modelNum);
        try {
            if (StringUtils.isEmpty(modelNum)) {
                return CustomApiResult.fail("001", "modelNum is required.");
            }
            Long modelId = MemberReader.findModelIdByNum(modelNum);
            // The lookup gives 0 for an unknown number, and the code treats that as a model that
            // does not exist.
            if (modelId == 0L) {
                return CustomApiResult.fail("001", "modelNum is not exists.");
            }
            if (!ModelPermHelper.hasModelPerm(modelId)) {
                return CustomApiResult.fail("001", ResManager.loadKDString("用户无当前体系使用权限。","AbstractMsService_1", "fi-bcm-formplugin"));
            }
            QueryOlapDataDTO dto = new QueryOlapDataDTO();
            // Apache BeanUtils takes the destination first and copies only properties whose names
            // match in both beans.
            BeanUtils.copyProperties(dto, parmas);
            // The helper receives the model number, not the resolved id.
            ApiResultDTO result=OlapDataQueryHelper.queryData(modelNum, dto);
            log.infoEnd("query olap data end,isSuccess:" + result.isSuccess());
            if(result.isSuccess()) {
            	return CustomApiResult.success(result.getData());
            }else {
            	return CustomApiResult.fail("002", result.getMessage());
            }
        } catch (Exception ex) {
            log.error("query olap data error." + ThrowableHelper.toString(ex));
            return CustomApiResult.fail("003", ex.getMessage());
        }
    }

}
