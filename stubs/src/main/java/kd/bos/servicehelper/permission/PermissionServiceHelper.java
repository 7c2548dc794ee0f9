// Stand-in for the Cosmic permission service: the models a user may use, from the store's bcm_modelperm rows.
package kd.bos.servicehelper.permission;

import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermDimObjResult;
import kd.bos.servicehelper.QueryServiceHelper;

public class PermissionServiceHelper {
    public static HasPermDimObjResult getUserHasPermDimObjs(long userId, String entity) {
        return new HasPermDimObjResult(QueryServiceHelper.query("bcm_modelperm", "model",
                new QFilter[] {new QFilter("user", "=", userId)}).stream().map(p -> p.getLong("model"))
                .collect(Collectors.toList()), false);
    }
}
