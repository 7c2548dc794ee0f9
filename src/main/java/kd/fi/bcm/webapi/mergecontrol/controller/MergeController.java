/*
 * Exposes two open-API POST endpoints for smart consolidation: one submits or returns a
 * consolidation flow, and the other runs report calculation or currency conversion and then
 * reports failing check formulas. Both endpoints follow the same order: resolve the model from its
 * show number, validate the parameters, check permissions, build a FixedItem of model, scenario,
 * year, period and one org, then call the consolidation services. Each rejection maps to one of
 * the RESULT_CODE constants, and any exception inside the service phase maps to RESULT_CODE_ERROR.
 * Whether the requested currency equals the org's own currency decides the EC/PC flag, the
 * calculate-versus-convert permission item, and which flow status gates the work. The validation
 * helpers return null on success and a localized message otherwise.
 */
package kd.fi.bcm.webapi.mergecontrol.controller;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.AppMetadataCache;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermDimObjResult;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.fi.bcm.business.allinone.model.ExecuteContext;
import kd.fi.bcm.business.allinone.model.McStatus;
import kd.fi.bcm.business.mergecontrol.MergeCondition;
import kd.fi.bcm.business.mergecontrol.MergeControlService;
import kd.fi.bcm.business.mergecontrol.MergeMessage;
import kd.fi.bcm.business.mergecontrol.MergeStatusHelper;
import kd.fi.bcm.business.model.FixedItem;
import kd.fi.bcm.business.model.SimpleItem;
import kd.fi.bcm.business.olap.verify.OlapDataVerifyServiceHelper;
import kd.fi.bcm.business.permission.perm.PermissionServiceImpl;
import kd.fi.bcm.business.serviceHelper.ExtConvertServiceHelper;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;
import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.MergeTaskTypeEnum;
import kd.fi.bcm.common.enums.StageOpTypeEnum;
import kd.fi.bcm.common.enums.chkcheck.ChkResultTypeEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.model.ResultBox;
import kd.fi.bcm.common.msservice.MsServiceHelper;
import kd.fi.bcm.common.util.CollectionUtil;
import kd.fi.bcm.common.util.LongUtil;
import kd.fi.bcm.fel.common.StringUtils;
import kd.fi.bcm.formplugin.BcmBasePluginUtil;
import kd.fi.bcm.webapi.mergecontrol.model.CommonParam;
import kd.fi.bcm.webapi.mergecontrol.model.FlowOperateParam;
import kd.fi.bcm.webapi.mergecontrol.model.OperateParam;

/**
 * Each ApiPostMapping path below sits under the mapping "mergecontrol" of this controller.
 */
@ApiController(value = "cm_mergecontrol", desc = "智能合并")
@ApiMapping("mergecontrol")
public class MergeController {
	/**
	 * One static logger serves every request; each endpoint calls startWatch on entry, and infoEnd
	 * later logs the elapsed time.
	 */
	private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, MergeController.class);

	/**
	 * These codes are returned through CustomApiResult.fail and are also listed in each endpoint's
	 * ApiErrorCodes annotation, so the two places must be kept in step.
	 */
	public static final String RESULT_CODE_MODEL_ERROR = "001";

	public static final String RESULT_CODE_AUTH_ERROR = "002";

	public static final String RESULT_CODE_PARAM_ERROR = "003";

	public static final String RESULT_CODE_BIS_ERROR = "004";

	public static final String RESULT_CODE_CHECKUP_ERROR = "005";

	public static final String RESULT_CODE_ERROR = "999";


	/**
	 * Used to look up the application's metadata id, which is passed to every function-permission
	 * check.
	 */
	public static final String APP_ID = "cm";

	/**
	 * Permission item ids passed to BcmBasePluginUtil.checkPermission for form
	 * "bcm_mergecontrollist": COMMIT is used for operate "C", BACK for "H", CALCULATE when the
	 * requested currency is the org's own currency, and CONVERT otherwise.
	 */
	public static final String AUTH_COMMIT = "804f6478000000ac";

	public static final String AUTH_BACK = "4730fc9f000000ae";

	public static final String AUTH_CALCULATE = "4730fc9f000025ae";

	public static final String AUTH_CONVERT = "1G8TQAB22MU6";


	/**
	 * Returns success(true) only when stageOp succeeds. The checks run in a fixed order (model,
	 * parameters, permission), so an unknown model number is reported as 001 before any parameter
	 * error. A stageOp failure whose code is MergeMessage.NOT_CHECKUP becomes 005, and any other
	 * failure becomes 004.
	 */
	@ApiPostMapping(value = "/flowOperate", desc = "智能合并流程提交或打回")
	@ApiErrorCodes({ @ApiErrorCode(code = RESULT_CODE_MODEL_ERROR, desc = "体系不存在"),
			@ApiErrorCode(code = RESULT_CODE_AUTH_ERROR, desc = "权限校验不通过"),
			@ApiErrorCode(code = RESULT_CODE_PARAM_ERROR, desc = "参数不正确"),
			@ApiErrorCode(code = RESULT_CODE_BIS_ERROR, desc = "业务校验不通过"),
			@ApiErrorCode(code = RESULT_CODE_CHECKUP_ERROR, desc = "勾稽校验不通过"),
			@ApiErrorCode(code = RESULT_CODE_ERROR, desc = "内部异常")})
	public CustomApiResult<Boolean> flowOperate(
			@ApiParam(value = "流程信息", required = true) FlowOperateParam param) {

		log.startWatch();
		log.info("调用智能合并流程提交或打回接口的参数：" + param);

		// 体系编码在系统中是否存在
		long modelId = 0L;
		// An unknown show number may either throw or yield 0; both outcomes give the same 001
		// message.
		try {
			modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
		} catch (Exception ex) {
			return CustomApiResult.fail(RESULT_CODE_MODEL_ERROR,
					String.format(ResManager.loadKDString("体系编码“%s”不存在。", "MergeFlowController_1",
							"fi-bcm-webapi"), param.getModelSNum()));
		}

		// 体系编码在系统中是否存在
		if (modelId == 0L) {
			return CustomApiResult.fail(RESULT_CODE_MODEL_ERROR,
					String.format(ResManager.loadKDString("体系编码“%s”不存在。", "MergeFlowController_1",
							"fi-bcm-webapi"), param.getModelSNum()));
		}
		// 参数校验
		String failMsg = checkFlowParam(param);
		// checkFlowParam returns null on success, and isBlank treats null as blank, so only a real
		// message fails here.
		if (!StringUtils.isBlank(failMsg)) {
			return CustomApiResult.fail(RESULT_CODE_PARAM_ERROR, failMsg);
		}

		// 权限校验
		String authFailMsg = checkFlowAuth(param);
		if (!StringUtils.isBlank(authFailMsg)) {
			return CustomApiResult.fail(RESULT_CODE_AUTH_ERROR, authFailMsg);
		}

		// Everything from here on is inside the try block, so a runtime exception from a member
		// lookup or from the service becomes 999 carrying the exception message.
		try {
			MergeControlService mergeControlService = MergeControlService.getInstance();

			// 1、构造维度
			FixedItem fixedItem = createFixedItem(param);

			// 2、构造智能合并流程提交算法条件
			Map<String, Object> stageConditionMap = new HashMap<>(16);
			// stageOp reads these keys from the map. The operate code, already validated as "C" or
			// "H", goes into stageoptype.
			stageConditionMap.put("stepid", null);
			stageConditionMap.put("includeson", "1");
			stageConditionMap.put("stageoptype", param.getOperate());

			// 标记为API调用
			stageConditionMap.put("isApiCall", true);

			// 请求传入
			stageConditionMap.put("apiCallCurrency", param.getCurrencyNum());

			// 是判断传入币种和当前核算组织的币种进行判断是ec还是pc
			String currency = "PC";
			// For example, if the org's currency is CNY, a request for CNY sets "EC" and a request
			// for USD leaves "PC". The comparison uses exact, case-sensitive equals.
			IDNumberTreeNode orgNode =
					MemberReader.findEntityMemberByNum(MemberReader.findModelNumberByShowNum(param.getModelSNum()),
							param.getOrgNum());
			if (param.getCurrencyNum().equals(orgNode.getCurrency())) {
				// 传入币种和本位币一致
				currency = "EC";
			}
			stageConditionMap.put("isEc", currency);

			stageConditionMap.put("isIgnoreOrgEffect", Boolean.TRUE);

			// 3、流程提交或打回
			ResultBox resultBox = mergeControlService.stageOp(fixedItem, stageConditionMap);
			// This is logged whether stageOp succeeded or not, but it is skipped when an exception
			// is thrown first.
			log.infoEnd("api调用智能合并流程提交或打回总耗时。");

			// 4、校验调用结果
			if (!resultBox.isSuccess()) {
				// Only the check-formula failure gets its own code. The message text from the
				// ResultBox is passed through unchanged.
				if (MergeMessage.NOT_CHECKUP.getCode().equals(resultBox.getCode())) {
					return CustomApiResult.fail(RESULT_CODE_CHECKUP_ERROR, resultBox.getMessageText());
				}
				return CustomApiResult.fail(RESULT_CODE_BIS_ERROR, resultBox.getMessageText());
			}
		} catch (Exception e) {
			log.error("API调用智能合并流程提交或打回出错。", e);
			return CustomApiResult.fail(RESULT_CODE_ERROR, e.getMessage());
		}
		return CustomApiResult.success(true);
	}

	/**
	 * Returns success(null) when the calculation or conversion and the check-formula scan all
	 * pass. If unpassed check reports remain, it returns 005 with the set of formula numbers in
	 * data.
	 */
	@ApiPostMapping(value = "/calAndConvert", desc = "报表计算折算")
	@ApiErrorCodes({ @ApiErrorCode(code = RESULT_CODE_MODEL_ERROR, desc = "体系不存在"),
			@ApiErrorCode(code = RESULT_CODE_AUTH_ERROR, desc = "权限校验不通过"),
			@ApiErrorCode(code = RESULT_CODE_PARAM_ERROR, desc = "参数不正确"),
			@ApiErrorCode(code = RESULT_CODE_BIS_ERROR, desc = "业务校验不通过"),
			@ApiErrorCode(code = RESULT_CODE_CHECKUP_ERROR, desc = "勾稽校验不通过，data中返回不通过的报告编码"),
			@ApiErrorCode(code = RESULT_CODE_ERROR, desc = "内部异常")})
	public CustomApiResult<Set<String>> calAndConvert(
			@ApiParam(value = "计算信息", required = true) OperateParam param) {

		log.startWatch();
		log.info("调用智能合并报表计算折算接口的参数：" + param);

		// 体系编码在系统中是否存在
		long modelId = 0L;
		try {
			modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
		} catch (Exception ex) {
			return CustomApiResult.fail(RESULT_CODE_MODEL_ERROR,
					String.format(ResManager.loadKDString("体系编码“%s”不存在。", "MergeFlowController_1",
							"fi-bcm-webapi"), param.getModelSNum()));
		}

		// 体系编码在系统中是否存在
		if (modelId == 0L) {
			return CustomApiResult.fail(RESULT_CODE_MODEL_ERROR,
					String.format(ResManager.loadKDString("体系编码“%s”不存在。", "MergeFlowController_1",
							"fi-bcm-webapi"), param.getModelSNum()));
		}

		// 参数校验
		String failMsg = checkOperateParam(param);
		if (!StringUtils.isBlank(failMsg)) {
			return CustomApiResult.fail(RESULT_CODE_PARAM_ERROR, failMsg);
		}

		// 权限校验
		String authFailMsg = checkOperateAuth(param);
		if (!StringUtils.isBlank(authFailMsg)) {
			return CustomApiResult.fail(RESULT_CODE_AUTH_ERROR, authFailMsg);
		}

		try {
			// 1、构造维度
			FixedItem fixedItem = createFixedItem(param);
			// createFixedItem always puts exactly one org in the list, so the first element is the
			// requested org.
			SimpleItem orgItem = fixedItem.getOrgList().stream().findFirst().get();

			// 2、校验期间是否未打开，未打开则返回错误
			if (!OlapDataVerifyServiceHelper.checkPeriodOpenStatus(fixedItem.getModel().getId(),
					fixedItem.getModel().getNumber(), orgItem.getNumber(), fixedItem.getScenario().getId(),
					fixedItem.getFy().getId(), fixedItem.getPeriod().getId())) {
				// This return happens before any status query or service call, so a closed period
				// never reaches calculation or conversion. The message names the org number.
				return CustomApiResult.fail(RESULT_CODE_BIS_ERROR, String.format(
						ResManager.loadKDString("%s被跳过处理：数据期间未打开。", "MergeController_8", "fi-bcm-webapi"),
						orgItem.getNumber()));
			}

			// 3、查询合并状态
			McStatus status = MergeStatusHelper.getMcStatusByCurrencyNumber(fixedItem.getModelId(),
					fixedItem.getScenarioId(), fixedItem.getFyId(), fixedItem.getPeriodId(),
					orgItem.getId(), param.getCurrencyNum());
			// The condition starts empty; only the EC or the PC rule condition is set below,
			// depending on the branch.
			MergeCondition condition = new MergeCondition();

			String modelNum = MemberReader.findModelNumberByShowNum(param.getModelSNum());
			IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelNum, param.getOrgNum());

			// This is the same currency equality used by flowOperate and checkOperateAuth. When
			// they are equal, the branch calculates and is gated by the status's flow; otherwise
			// it converts and is gated by the PC flow.
			if (param.getCurrencyNum().equals(orgNode.getCurrency())) {
				// 传入币种和本位币一致
				if (status.getFlow().isSubmit()) {
					// 如果流程已提交，则返回错误
					return CustomApiResult.fail(RESULT_CODE_BIS_ERROR, String
							.format(ResManager.loadKDString("%1$s被跳过处理：默认币%2$s的流程已提交。", "MergeController_9",
									"fi-bcm-webapi"), orgItem.getNumber(), param.getCurrencyNum()));
				}

				// 调用报表计算
				condition.setEcRuleCondition(2);
				// fillExecuteContextForTask builds the context from the fixed dimensions and the
				// condition. The org is then set explicitly to the single requested org, and
				// single-calc mode is enabled.
				ExecuteContext ctx = MergeControlService.getInstance().fillExecuteContextForTask(fixedItem, condition);
				ctx.setOrg(fixedItem.getOrgList().stream().findFirst().get());
				ctx.setSingleCalc(true);

				// 调用执行计算
				MergeControlService.getInstance().fillCtxProgressIdByLeafOrg(fixedItem, ctx,
						MergeTaskTypeEnum.Calculate.getCode());

				// The context is sent to the calculation microservice as its toString form, and
				// any non-blank reply counts as a failure. The full reply is only written to the
				// log, while the caller receives a generic message.
				String result = MsServiceHelper.invokeMcCalculateService(ctx.toString());
				if (!StringUtils.isBlank(result)) {
					log.error("api调用报表计算执行失败。 param=" + param + ", result=" + result);
					return CustomApiResult.fail(RESULT_CODE_BIS_ERROR,
							ResManager.loadKDString("报表计算执行失败。", "MergeController_5", "fi-bcm-webapi"));
				}
			} else {
				// 折算币别
				// 如果流程已提交，则返回错误
				if (status.getPcFlow().isSubmit()) {
					return CustomApiResult.fail(RESULT_CODE_BIS_ERROR,
							String.format(ResManager.loadKDString("%1$s被跳过处理：折算币%2$s的流程已提交。", "MergeController_10",
									"fi-bcm-webapi"), orgItem.getNumber(), param.getCurrencyNum()));
				}

				// 调用报表折算
				condition.setPcRuleCondition(2);
				// This builds the context the same way as the calculation branch, but with the PC
				// rule condition instead of the EC one.
				ExecuteContext ctx = MergeControlService.getInstance().fillExecuteContextForTask(fixedItem, condition);
				ctx.setOrg(fixedItem.getOrgList().stream().findFirst().get());
				ctx.setSingleCalc(true);

				// The conversion path has two pairs: the source is the org's own currency and the
				// target is the requested one. For example, an org in CNY with a request for USD
				// gives the path CNY then USD.
				List<Pair<Long, String>> convertPath = new ArrayList<>(2);
				// 设置折算路径
				IDNumberTreeNode sourceNode =
						MemberReader.findCurrencyMemberByNum(modelNum, orgNode.getCurrency());
				convertPath.add(Pair.onePair(sourceNode.getId(), sourceNode.getNumber()));

				IDNumberTreeNode targetNode =
						MemberReader.findCurrencyMemberByNum(modelNum, param.getCurrencyNum());
				convertPath.add(Pair.onePair(targetNode.getId(), targetNode.getNumber()));

				ctx.setNowPaths(convertPath);
				// Collects the failures of both conversion steps. Multidimensional conversion runs
				// even when extension conversion failed, so one response can carry both messages.
				StringBuilder errorMsg = new StringBuilder();

				// 1、调用扩展折算逻辑
				ResultBox resultBox = ExtConvertServiceHelper.convertExtModels(ctx, true);
				// The extension-model conversion runs first, on the same context that already
				// holds the conversion path.
				if (!resultBox.isSuccess()) {
					errorMsg.append(
							String.format(ResManager.loadKDString("拓展维折算：%s ", "MergeController_1", "fi-bcm-webapi"),
									resultBox.getMessageText()));
				}

				// 2、调用多维折算逻辑
				// 调用执行折算
				MergeControlService.getInstance().fillCtxProgressIdByLeafOrg(fixedItem, ctx,
						MergeTaskTypeEnum.Convert.getCode());

				// As with calculation, a non-blank string returned by the convert service is
				// treated as an error text.
				String error = MsServiceHelper.invokeMcConvertService(ctx.toString());
				if (!StringUtils.isBlank(error)) {
					errorMsg.append(
							String.format(ResManager.loadKDString("多维折算：%s", "MergeController_2", "fi-bcm-webapi"),
									error));
				}
				// Elapsed time is logged only in the conversion branch.
				log.infoEnd("api调用智能合并报表计算折算接口总耗时。");
				// 调用结果判断
				if (errorMsg.length() > 0) {
					// The messages are concatenated in step order, extension conversion first.
					return CustomApiResult.fail(RESULT_CODE_BIS_ERROR, errorMsg.toString());
				}
			}

			// 4、校验勾稽
			Set<String> formulaNumbers = getCheckUpReport(fixedItem, param);
			// Runs after a successful calculation or conversion. Any unpassed check report for
			// these dimensions fails the call, even one that existed before this request.
			if (!CollectionUtil.isEmpty(formulaNumbers)) {
				CustomApiResult<Set<String>> fail = CustomApiResult
						.fail(RESULT_CODE_CHECKUP_ERROR,
								ResManager.loadKDString("勾稽校验不通过", "MergeController_6", "fi-bcm-webapi"));
				// The message is generic; the formula numbers in data identify which checks
				// failed.
				fail.setData(formulaNumbers);
				return fail;
			}
		} catch (Exception e) {
			log.error("API调用报表计算折算出错。", e);
			return CustomApiResult.fail(RESULT_CODE_ERROR, e.getMessage());
		}
		// On success the data is null; it is set only on the check-formula failure path.
		return CustomApiResult.success(null);
	}

	/**
	 * 获取勾稽不通过的公式
	 */
	private Set<String> getCheckUpReport(FixedItem fixedItem, OperateParam param) {

		// Queries bcm_chkreport for rows that match model, scenario, org, year, period and the
		// requested currency, with the UNPASS result type compared as the string form of the enum
		// index. Formula numbers are collected into a set, so several reports for one formula
		// yield one entry, and no matching rows yield an empty set.
		IDNumberTreeNode currencyNode =
				MemberReader.findCurrencyMemberByNum(MemberReader.findModelNumberByShowNum(param.getModelSNum()),
						param.getCurrencyNum());

		DynamicObjectCollection reports = QueryServiceHelper.query("bcm_chkreport",
				"id, chkformula.number",
				new QFilter[]{
						new QFilter("model", "=", fixedItem.getModelId()),
						new QFilter("scenario", "=", fixedItem.getScenarioId()),
						new QFilter("org", "=", fixedItem.getOrgList().stream().findFirst().get().getId()),
						new QFilter("year", "=", fixedItem.getFyId()),
						new QFilter("period", "=", fixedItem.getPeriodId()),
						new QFilter("currency", "=", currencyNode.getId()),
						new QFilter("chkresulttype", "=", String.valueOf(ChkResultTypeEnum.UNPASS.getIndex())) });

		return reports.stream().map(e -> e.getString("chkformula.number")).collect(Collectors.toSet());
	}

	/**
	 * 根据请求中的体系、情景、年度、期间、组织构造维度
	 */
	private FixedItem createFixedItem(CommonParam param) {
		// 构造维度
		long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
		// Each member is resolved by number within the model's cube number, relying on
		// checkCommonParam having already confirmed that all of them exist.
		String modelCubeNum = MemberReader.findModelNumberById(modelId);

		IDNumberTreeNode sceneNode = MemberReader.findScenaMemberByNum(modelCubeNum, param.getSceneNum());

		IDNumberTreeNode yearNode = MemberReader.findFyMemberByNum(modelCubeNum, param.getYearNum());

		IDNumberTreeNode periodNode = MemberReader.findPeriodMemberByNum(modelCubeNum, param.getPeriodNum());

		IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelCubeNum, param.getOrgNum());

		FixedItem fixedItem = FixedItem.newOne(
				SimpleItem.newOne(modelId, modelCubeNum),
				SimpleItem.newOne(sceneNode.getId(), sceneNode.getNumber()),
				SimpleItem.newOne(yearNode.getId(), yearNode.getNumber()),
				SimpleItem.newOne(periodNode.getId(), periodNode.getNumber()));

		// The org list always holds exactly one item, which the endpoints read back with
		// findFirst.
		fixedItem.setOrgList(
				Lists.newArrayList(SimpleItem.newOne(orgNode.getId(), orgNode.getNumber())));
		return fixedItem;
	}

	/**
	 * 流程提交、打回参数校验
	 */
	private String checkFlowParam(FlowOperateParam param) {
		// 通用情景、年度、期间、组织参数校验
		String result = checkCommonParam(param);
		// Common scenario, year, period and org errors are reported before any currency or operate
		// check.
		if (!StringUtils.isBlank(result)) {
			return result;
		}

		// 币种存不存在、币种不能是EC、PC、DC
		String modelCubeNum = MemberReader.findModelNumberByShowNum(param.getModelSNum());
		// The currency is looked up in the model's currency dimension; the NotFoundTreeNode
		// sentinel means it is absent.
		IDNumberTreeNode currencyNode = MemberReader.findCurrencyMemberByNum(modelCubeNum,
				param.getCurrencyNum());
		if (IDNumberTreeNode.NotFoundTreeNode == currencyNode) {
			return String.format(ResManager.loadKDString("系统中找不到币种编码为“%s”的数据。", "MergeFlowController_6",
					"fi-bcm-webapi"), param.getCurrencyNum());
		}

		// The comparison ignores case, so "ec" is rejected too. Because the existence check runs
		// first, such a code is reported as a bad currency only when it exists as a member.
		if ("EC".equalsIgnoreCase(param.getCurrencyNum())
				|| "PC".equalsIgnoreCase(param.getCurrencyNum())
				|| "DC".equalsIgnoreCase(param.getCurrencyNum())) {
			return ResManager.loadKDString("币种编码必须是明确的编码，不能是EC、PC或者DC", "MergeFlowController_8",
					"fi-bcm-webapi");
		}

		// 操作类型是否为C、H
		StageOpTypeEnum typeEnum = StageOpTypeEnum.getEnumByCode(param.getOperate());
		// Any operate code that does not resolve to COMMIT or BACK falls through to the error
		// message below.
		if (StageOpTypeEnum.COMMIT == typeEnum || StageOpTypeEnum.BACK == typeEnum) {
			return null;
		}

		return ResManager.loadKDString("流程编码不正确，只能填“C”（提交）或者“H”（打回）。", "MergeFlowController_9",
				"fi-bcm-webapi");
	}

	/**
	 * 报表计算折算调用参数校验
	 */
	private String checkOperateParam(OperateParam param) {
		// Runs the same checks as checkFlowParam except the operate-type check, since this
		// endpoint derives calculate or convert from the currency.
		String result = checkCommonParam(param);
		if (!StringUtils.isBlank(result)) {
			return result;
		}

		String modelCubeNum = MemberReader.findModelNumberByShowNum(param.getModelSNum());
		IDNumberTreeNode currencyNode = MemberReader.findCurrencyMemberByNum(modelCubeNum,
				param.getCurrencyNum());
		if (IDNumberTreeNode.NotFoundTreeNode == currencyNode) {
			return String.format(ResManager.loadKDString("系统中找不到币种编码为“%s”的数据。", "MergeFlowController_6",
					"fi-bcm-webapi"), param.getCurrencyNum());
		}

		if ("EC".equalsIgnoreCase(param.getCurrencyNum())
				|| "PC".equalsIgnoreCase(param.getCurrencyNum())
				|| "DC".equalsIgnoreCase(param.getCurrencyNum())) {
			return ResManager.loadKDString("币种编码必须是明确的编码，不能是EC、PC或者DC", "MergeFlowController_8",
					"fi-bcm-webapi");
		}

		return null;
	}

	/**
	 * 通用情景、年度、期间、组织参数校验
	 */
	private String checkCommonParam(CommonParam param) {
		// 体系
		long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());


		// 情景、年度、期间、组织不能为空
		if (StringUtils.isBlank(param.getSceneNum()) || StringUtils.isBlank(param.getYearNum())
				|| StringUtils.isBlank(param.getPeriodNum()) || param.getOrgNum() == null) {
			// Scenario, year and period must not be blank, while orgNum is tested only for null.
			return ResManager.loadKDString("参数不能为空。", "MergeFlowController_2", "fi-bcm-webapi");
		}

		// The cube number is resolved from the model id and used for every member lookup below.
		String modelCubeNum = MemberReader.findModelNumberById(modelId);
		// 情景、年度、期间、组织编码在系统中是否存在
		IDNumberTreeNode sceneNode = MemberReader.findScenaMemberByNum(modelCubeNum, param.getSceneNum());
		IDNumberTreeNode yearNode = MemberReader.findFyMemberByNum(modelCubeNum, param.getYearNum());
		IDNumberTreeNode periodNode = MemberReader.findPeriodMemberByNum(modelCubeNum, param.getPeriodNum());
		IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelCubeNum, param.getOrgNum());

		// Only the first missing member is reported, in the order scenario, year, period, org.
		if (IDNumberTreeNode.NotFoundTreeNode == sceneNode) {
			return String.format(ResManager.loadKDString("系统中找不到情景编码为“%s”的数据。", "MergeFlowController_3",
					"fi-bcm-webapi"), param.getSceneNum());
		}

		if (IDNumberTreeNode.NotFoundTreeNode == yearNode) {
			return String.format(ResManager.loadKDString("系统中找不到财年编码为“%s”的数据。", "MergeFlowController_4",
					"fi-bcm-webapi"), param.getYearNum());
		}

		if (IDNumberTreeNode.NotFoundTreeNode == periodNode) {
			return String.format(ResManager.loadKDString("系统中找不到期间编码为“%s”的数据。", "MergeFlowController_5",
					"fi-bcm-webapi"), param.getPeriodNum());
		}

		if (IDNumberTreeNode.NotFoundTreeNode == orgNode) {
			return String.format(ResManager.loadKDString("系统中找不到组织编码为“%s”的数据。", "MergeFlowController_7",
					"fi-bcm-webapi"), param.getOrgNum());
		}
		return null;
	}

	/**
	 * 流程提交、打回权限校验
	 */
	private String checkFlowAuth(FlowOperateParam param) {
		// 体系管理员不做校验，其他用户校验体系使用权、组织权限和提交或打回的功能权限
		long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
		// Model administrators skip every permission check; all other users must pass the common
		// model and org checks and then the function permission.
		if (!MemberPermHelper.isModelAdmin(modelId)) {
			String result = checkCommonAuth(param);
			if (!StringUtils.isBlank(result)) {
				return result;
			}

			StageOpTypeEnum typeEnum = StageOpTypeEnum.getEnumByCode(param.getOperate());
			// By this point operate has already been validated as C or H, so any value that is not
			// COMMIT means BACK.
			String authItem = StageOpTypeEnum.COMMIT == typeEnum ? AUTH_COMMIT : AUTH_BACK;
			int auth = BcmBasePluginUtil.checkPermission(LongUtil.toLong(RequestContext.get().getCurrUserId()), modelId,
					AppMetadataCache.getAppInfo(APP_ID).getId(), "bcm_mergecontrollist", authItem);
			// A result of 0 from checkPermission means no permission; the operation's display text
			// is put into the message.
			if (auth == 0) {
				return String.format(ResManager.loadKDString("当前用户没有“%s”的功能权限。", "MergeFlowController_11",
						"fi-bcm-webapi"), typeEnum.getText());
			}
		}

		return null;
	}

	/**
	 * 报表计算折算权限校验
	 */
	private String checkOperateAuth(OperateParam param) {
		// 体系管理员不做校验，其他用户校验体系使用权、组织权限和计算或折算的功能权限
		long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
		if (!MemberPermHelper.isModelAdmin(modelId)) {
			String result = checkCommonAuth(param);
			if (!StringUtils.isBlank(result)) {
				return result;
			}

			// Calculation is the default; the item switches to conversion when the requested
			// currency differs from the org's own currency, which matches the branch calAndConvert
			// takes.
			String authItem = AUTH_CALCULATE;
			String action = ResManager.loadKDString("智能合并计算", "MergeController_3", "fi-bcm-webapi");

			String modelNum = MemberReader.findModelNumberByShowNum(param.getModelSNum());
			IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelNum, param.getOrgNum());
			if (!param.getCurrencyNum().equals(orgNode.getCurrency())) {
				authItem = AUTH_CONVERT;
				action = ResManager.loadKDString("智能合并折算", "MergeController_4", "fi-bcm-webapi");
			}

			int auth = BcmBasePluginUtil.checkPermission(LongUtil.toLong(RequestContext.get().getCurrUserId()), modelId,
					AppMetadataCache.getAppInfo(APP_ID).getId(), "bcm_mergecontrollist", authItem);
			// The message names the action text chosen above, either calculate or convert.
			if (auth == 0) {
				return String.format(ResManager.loadKDString("当前用户没有“%s”的功能权限。", "MergeFlowController_11",
						"fi-bcm-webapi"), action);
			}
		}

		return null;
	}

	/**
	 * 通用体系使用权、组织权限校验
	 */
	private String checkCommonAuth(CommonParam param) {
		// 体系
		long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());

		// 这里先校验体系使用权
		long currUserId = RequestContext.get().getCurrUserId();
		// Reads which bcm_model objects the current user may use.
		HasPermDimObjResult permission =
				PermissionServiceHelper.getUserHasPermDimObjs(currUserId, "bcm_model");
		List<Long> usePerm = permission.getHasPermDimObjs();
		// A user with permission on all objects passes without needing the model id in the list.
		if (!permission.hasAllDimObjPerm() && !usePerm.contains(modelId)) {
			return ResManager.loadKDString("当前用户没有体系的使用权。", "MergeController_7", "fi-bcm-webapi");
		}

		// 校验组织读写权限
		long dimId = MemberReader.getDimensionIdByNum(modelId, "Entity");
		// The org is resolved again from the request so its id can be checked for write permission
		// in the model's Entity dimension.
		IDNumberTreeNode orgNode =
				MemberReader.findEntityMemberByNum(MemberReader.findModelNumberById(modelId), param.getOrgNum());
		// Write permission on the org is required for both endpoints; a missing permission is
		// reported with the org number.
		if (!PermissionServiceImpl.getInstance(modelId).hasWritePerm(dimId, orgNode.getId())) {
			return String.format(ResManager.loadKDString("当前用户没有组织“%s”的读写权限。", "MergeFlowController_10",
					"fi-bcm-webapi"), orgNode.getNumber());
		}

		return null;
	}
}
