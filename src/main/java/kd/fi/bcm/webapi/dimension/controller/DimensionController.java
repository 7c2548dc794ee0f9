/*
 * Serves two POST web API calls that return the organizations of a consolidation scheme as flat
 * result objects. Each call first validates its parameter object and answers code 001 with the
 * first problem found. It then loads the scheme's organizations through
 * MemberServiceHelper.getOrgInfoByScheme and fills the fields both result types share via
 * initBaseResult. getOrgInfo adds business-change, name-change and merge-structure records,
 * optionally narrowed by a modification time, while getOrgInfoByPeriod keeps only the
 * organizations valid for one year and period and adds a single merge flag. Both answer 002 when
 * no organization remains and 003 for any caught exception.
 */
package kd.fi.bcm.webapi.dimension.controller;

import com.google.common.collect.Multimap;
import com.google.common.collect.Table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.dimension.helper.MemberServiceHelper;
import kd.fi.bcm.business.dimension.util.EntityVersioningUtil;
import kd.fi.bcm.business.invest.InvestServiceHelper;
import kd.fi.bcm.business.model.FilterOrgStructParam;
import kd.fi.bcm.business.serviceHelper.ModelPermHelper;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.webapi.dimension.model.BizChangeRecord;
import kd.fi.bcm.webapi.dimension.model.Consolidation;
import kd.fi.bcm.webapi.dimension.model.NameChangeRecord;
import kd.fi.bcm.webapi.dimension.model.OrgBaseResult;
import kd.fi.bcm.webapi.dimension.model.OrgQueryParam;
import kd.fi.bcm.webapi.dimension.model.OrgQueryResult;
import kd.fi.bcm.webapi.dimension.model.QueryOrgByPeriodParam;
import kd.fi.bcm.webapi.dimension.model.QueryOrgByPeriodResult;

import org.apache.commons.lang3.StringUtils;

@ApiController(value = "dimension", desc = "维度管理")
@ApiMapping("dimension")
public class DimensionController {

    /**
     * Shared by both endpoints: each call starts the watch on entry, but infoEnd is reached only
     * on the success path, so early failure returns and caught errors end without it.
     */
    private final static WatchLogger log= BcmLogFactory.getWatchLogInstance(true,DimensionController.class);

    /**
     * Returns one result per organization in the scheme, each carrying its change histories and
     * every merge-structure row for its parent and child pair.
     */
    @ApiPostMapping(value = "/getOrgInfo", desc = "查询组织架构信息")
    public CustomApiResult<List<OrgQueryResult>> getOrgInfo(@ApiParam(value = "组织架构信息查询参数", required = true) OrgQueryParam param){
        log.startWatch();
        log.info("member query api start,params:"+param);
        try {
            // Validation runs before any query, so the helper lookups below only ever see model,
            // scene and scheme numbers that resolve.
            Optional<String> validate=validateParam(param);
            if(validate.isPresent()){
                return CustomApiResult.fail("001",validate.get());
            }
            // Rows are later looked up with the key parent number, "|", org number, so one parent
            // and child pair can map to several rows.
            Multimap<String, DynamicObject> mergeStruct= MemberServiceHelper.getAllMergeStructInfo(param.getModelNum(),
                    param.getSceneNum());
            DynamicObject[] orgList;
            if(StringUtils.isNotEmpty(param.getModifyTime())){
                // A new formatter is built per request because SimpleDateFormat is not
                // thread-safe; text that does not match the pattern throws ParseException, which
                // the catch block turns into code 003.
                SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date modifyTime=dateFormat.parse(param.getModifyTime());
                // Collects the numbers of organizations whose merge-structure rows changed
                // strictly after the given time; a row modified at exactly that instant is not
                // included.
                Set<String> numbers=mergeStruct.values().stream().filter(m->m.getDate("modifytime").after(modifyTime))
                        .map(m->m.getString("orgnumber")).collect(Collectors.toSet());
                orgList=MemberServiceHelper.getOrgInfoByScheme(param.getModelNum(),param.getSchemeNum(),
                        modifyTime,numbers);
            }else{
                // Without a modification time, both narrowing arguments are passed as null.
                orgList=MemberServiceHelper.getOrgInfoByScheme(param.getModelNum(),param.getSchemeNum(),null,null);
            }
            // A null and an empty array are treated alike and answered with code 002.
            if(orgList==null||orgList.length==0){
                return CustomApiResult.fail("002",ResManager.loadKDString("未查询到有效组织。","DimensionController_1","fi-bcm-webapi"));
            }
            List<OrgQueryResult> resultList=new ArrayList<>(orgList.length);
            for(DynamicObject org:orgList){
                OrgQueryResult result=new OrgQueryResult();
                initBaseResult(org,result);
                DynamicObjectCollection bizRecords=org.getDynamicObjectCollection("bizchangerds");
                List<BizChangeRecord> bizChangeRecords=new ArrayList<>(bizRecords.size());
                // The list is attached to the result before it is filled; the result holds the
                // same list, so the records added below appear in the response.
                result.setBizChangeRecords(bizChangeRecords);
                for(DynamicObject biz:bizRecords){
                    // Date and time values are read as strings and a null becomes an empty string,
                    // so callers never receive null for these fields.
                    bizChangeRecords.add(new BizChangeRecord(biz.getString("changetype"),formatNull(biz.getString("bizeffdate")),
                            formatNull(biz.getString("bizexpdate")), biz.getLong("bizmodifier.id"),
                            formatNull(biz.getString("bizmodifytime"))));
                }
                DynamicObjectCollection nameRecords=org.getDynamicObjectCollection("namechangerds");
                List<NameChangeRecord> nameChangeRecords=new ArrayList<>(nameRecords.size());
                result.setNameChangeRecords(nameChangeRecords);
                for(DynamicObject name:nameRecords){
                    nameChangeRecords.add(new NameChangeRecord(name.getString("namerds"),name.getString("simplenamerds"),
                            formatNull(name.getString("nameeffdate")),formatNull(name.getString("nameexpdate")),
                            name.getLong("namemodifier.id"),formatNull(name.getString("namemodifytime"))));
                }
                // The initial capacity is only a sizing hint; an organization with no merge rows
                // keeps an empty list.
                List<Consolidation> consolidationList=new ArrayList<>(16);
                result.setConsolidations(consolidationList);
                // For parent "P1" and org "C1" the key is "P1|C1"; Guava's Multimap.get returns an
                // empty collection for an unknown key, so a missing pair adds nothing rather than
                // failing.
                mergeStruct.get(org.getString("parent.number")+"|"+org.getString("number"))
                        .forEach(m->consolidationList.add(new Consolidation(
                                m.getString("orgpnumber"),m.getString("orgnumber"),m.getString("year.number"),
                                m.getString("period.number"),formatVal(m.getBoolean("ismerge")),
                                formatNull(m.getString("modifytime")))));
                resultList.add(result);
            }
            log.infoEnd("member query api end,member size:"+orgList.length);
            return CustomApiResult.success(resultList);
        }catch(Exception ex){
            log.error("member query api error."+ ThrowableHelper.toString(ex));
            // Only the exception message is returned here, while the period endpoint returns the
            // full throwable text.
            return CustomApiResult.fail("003", ex.getMessage());
        }
    }

    /**
     * Fills the fields both result types share. Date strings are turned from null into empty
     * strings, but name, description and the other plain strings are passed on as read. Booleans
     * become "0" or "1".
     */
    private void initBaseResult(DynamicObject org, OrgBaseResult result){
        result.setId(org.getLong("id"));
        result.setNumber(org.getString("number"));
        result.setName(org.getString("name"));
        result.setSimpleName(org.getString("simplename"));
        result.setLongNumber(org.getString("longnumber"));
        result.setShowNumber(org.getString("shownumber"));
        result.setOrgCode(org.getString("orgcode"));
        result.setParentID(org.getLong("parent.id"));
        result.setParentNumber(org.getString("parent.number"));
        result.setParentName(org.getString("parent.name"));
        result.setCreator(org.getLong("creator.id"));
        result.setCreateTime(formatNull(org.getString("createtime")));
        result.setModifier(org.getLong("modifier.id"));
        result.setModifyTime(formatNull(org.getString("modifytime")));
        result.setEnable(formatVal(org.getBoolean("enable")));
        result.setStatus(org.getString("status"));
        result.setMasterId(org.getLong("masterid"));
        result.setStorageType(org.getString("storagetype"));
        result.setAggoprt(org.getString("aggoprt"));
        result.setIsIndependentOrg(formatVal(org.getBoolean("isindependentorg")));
        result.setCtrlOrgId(org.getLong("ctrlorg.id"));
        result.setCurrencyCode(org.getString("currency.number"));
        result.setCurrencyName(org.getString("currency.name"));
        result.setIsInnerOrg(formatVal(org.getBoolean("isinnerorg")));
        DynamicObject entityPart=org.getDynamicObject("entitypart");
        // When the organization has no entitypart object, the account type falls back to "" and
        // the outer-org flag to "0".
        if(entityPart!=null){
            String accountType=entityPart.getString("accounttype.number");
            result.setAccountType(accountType==null?"":accountType);
            result.setIsOuterOrg(formatVal(entityPart.getBoolean("isouterorg")));
        }else{
            result.setAccountType("");
            result.setIsOuterOrg("0");
        }
        result.setIsClearOrg(formatVal(org.getBoolean("isclearorg")));
        result.setIsLeaf(formatVal(org.getBoolean("isleaf")));
        result.setDescription(org.getString("description"));
    }

    /**
     * Both null and false map to "0" and only true maps to "1"; for example, a missing enable
     * value is reported as "0".
     */
    private String formatVal(Boolean val){
        return val==null||!val?"0":"1";
    }

    private String formatNull(String str){
        return str==null?"":str;
    }

    /**
     * Checks run in a fixed order and the first failure is returned. A model id of 0 means the
     * number was not found. The permission check uses that id, and the scene lookup needs the
     * model number already proven valid. The scheme must exist in bcm_cslscheme under that model
     * number.
     */
    private Optional<String> validateParam(OrgQueryParam param){
        if(StringUtils.isEmpty(param.getModelNum())){
            return Optional.of("modelNum is required.");
        }
        long modelId = MemberReader.findModelIdByNum(param.getModelNum());
        if(modelId==0){
            return Optional.of("modelNum is invalid.");
        }
        if(!ModelPermHelper.hasModelPerm(modelId)){
            return Optional.of(
                    ResManager.loadKDString("用户无当前体系使用权限。","AbstractMsService_1","fi-bcm-formplugin"));
        }
        if(StringUtils.isEmpty(param.getSceneNum())){
            return Optional.of("sceneNum is required.");
        }
        if(MemberReader.findScenaMemberByNum(param.getModelNum(), param.getSceneNum())==IDNumberTreeNode.NotFoundTreeNode){
            return Optional.of("sceneNum is invalid.");
        }
        if(StringUtils.isEmpty(param.getSchemeNum())){
            return Optional.of("schemeNum is required.");
        }
        QFilter filter=new QFilter("model.number","=",param.getModelNum());
        filter.and(new QFilter("number","=",param.getSchemeNum()));
        if(!QueryServiceHelper.exists("bcm_cslscheme",new QFilter[]{filter})){
            return Optional.of("schemeNum is invalid.");
        }
        return Optional.empty();
    }

    /**
     * Returns the scheme's organizations that are valid in the given scene, year and period, each
     * with a merge flag instead of change histories.
     */
    @ApiPostMapping(value = "/getOrgInfoByPeriod", desc = "根据期间查询有效组织架构信息")
    public CustomApiResult<List<QueryOrgByPeriodResult>> getOrgInfoByPeriod(
            @ApiParam(value = "组织架构信息查询参数", required = true) QueryOrgByPeriodParam param){
        log.startWatch();
        log.info("member query by period api start,params:"+param);
        try {
            Optional<String> validate=validatePeriodParam(param);
            if(validate.isPresent()){
                return CustomApiResult.fail("001",validate.get());
            }
            // All organizations of the scheme are loaded with no time narrowing; the period filter
            // is applied to them afterwards.
            DynamicObject[] dynamicObjects=MemberServiceHelper.getOrgInfoByScheme(param.getModelNum(),
                    param.getSchemeNum(),null,null);
            if(dynamicObjects==null||dynamicObjects.length==0){
                return CustomApiResult.fail("002",ResManager.loadKDString("未查询到有效组织。",
                        "DimensionController_1","fi-bcm-webapi"));
            }
            // Copied into an ArrayList because Arrays.asList returns a fixed-size view. The list
            // is then passed to the merge-structure filter, and its size is checked afterwards.
            List<DynamicObject> orgList=new ArrayList<>(Arrays.asList(dynamicObjects));
            //过滤
            long modelId=MemberReader.findModelIdByNum(param.getModelNum());
            // These lookups run only after validatePeriodParam has confirmed that each number
            // resolves, so getId is read from found members.
            long sceneId=MemberReader.findScenaMemberByNum(param.getModelNum(),param.getSceneNum()).getId();
            long yearId=MemberReader.findFyMemberByNum(param.getModelNum(),param.getYear()).getId();
            long periodId=MemberReader.findPeriodMemberByNum(param.getModelNum(),param.getPeriod()).getId();
            FilterOrgStructParam versionParam=new FilterOrgStructParam(modelId,sceneId,yearId,periodId);
            EntityVersioningUtil.filterOrgsByMergeStruct(versionParam,orgList);
            // The period filter can leave no organization even when the scheme has some, and that
            // case gets the same 002 answer.
            if(orgList.size()==0){
                return CustomApiResult.fail("002",ResManager.loadKDString("未查询到有效组织。","DimensionController_1","fi-bcm-webapi"));
            }
            // Rows are parent numbers and columns are org numbers, matching the lookup in the loop
            // below.
            Table<String, String, Boolean> mergeStruct=
                    InvestServiceHelper.getMergeStructInfoSetting(modelId,sceneId,yearId,periodId);
            List<QueryOrgByPeriodResult> resultList=new ArrayList<>(orgList.size());
            for(DynamicObject org:orgList){
                QueryOrgByPeriodResult result=new QueryOrgByPeriodResult();
                initBaseResult(org,result);
                Boolean isMerge=mergeStruct.get(org.getString("parent.number"),org.getString("number"));
                // Unlike formatVal, a missing entry counts as merged: only an explicit false gives
                // "0", while true or no entry gives "1".
                result.setIsMerge(isMerge == null || isMerge ? "1" : "0");
                resultList.add(result);
            }
            log.infoEnd("member query by period api end,member size:"+orgList.size());
            return CustomApiResult.success(resultList);
        }catch (Exception ex){
            log.error("member query by period api fail."+ThrowableHelper.toString(ex));
            // The response carries the full throwable text from ThrowableHelper, not only the
            // message.
            return CustomApiResult.fail("003", ThrowableHelper.toString(ex));
        }
    }

    /**
     * Runs the same checks in the same order as validateParam, then requires a year and then a
     * period, each of which must resolve to a member of the model.
     */
    private Optional<String> validatePeriodParam(QueryOrgByPeriodParam param){
        if(StringUtils.isEmpty(param.getModelNum())){
            return Optional.of("modelNum is required.");
        }
        long modelId = MemberReader.findModelIdByNum(param.getModelNum());
        if(modelId==0){
            return Optional.of("modelNum is invalid.");
        }
        if(!ModelPermHelper.hasModelPerm(modelId)){
            return Optional.of(
                    ResManager.loadKDString("用户无当前体系使用权限。","AbstractMsService_1","fi-bcm-formplugin"));
        }
        if(StringUtils.isEmpty(param.getSceneNum())){
            return Optional.of("sceneNum is required.");
        }
        if(MemberReader.findScenaMemberByNum(param.getModelNum(), param.getSceneNum())==IDNumberTreeNode.NotFoundTreeNode){
            return Optional.of("sceneNum is invalid.");
        }
        if(StringUtils.isEmpty(param.getSchemeNum())){
            return Optional.of("schemeNum is required.");
        }
        QFilter filter=new QFilter("model.number","=",param.getModelNum());
        filter.and(new QFilter("number","=",param.getSchemeNum()));
        if(!QueryServiceHelper.exists("bcm_cslscheme",new QFilter[]{filter})){
            return Optional.of("schemeNum is invalid.");
        }
        if(StringUtils.isEmpty(param.getYear())){
            return Optional.of("year is required.");
        }
        if(MemberReader.findFyMemberByNum(param.getModelNum(),param.getYear())==IDNumberTreeNode.NotFoundTreeNode){
            return Optional.of("year is invalid.");
        }
        if(StringUtils.isEmpty(param.getPeriod())){
            return Optional.of("period is required.");
        }
        if(MemberReader.findPeriodMemberByNum(param.getModelNum(),param.getPeriod())==IDNumberTreeNode.NotFoundTreeNode){
            return Optional.of("period is invalid.");
        }
        return Optional.empty();
    }


}
