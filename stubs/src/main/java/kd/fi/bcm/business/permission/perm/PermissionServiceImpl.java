// Stand-in for the product's member permission service, over bcm_memberperm rows.
package kd.fi.bcm.business.permission.perm;

import kd.bos.context.RequestContext;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;

/**
 * The request's user's read and write rights on members; a model's admins hold every right.
 */
public class PermissionServiceImpl {
    private final long modelId;

    private PermissionServiceImpl(long modelId) {
        this.modelId = modelId;
    }

    public static PermissionServiceImpl getInstance(long modelId) {
        return new PermissionServiceImpl(modelId);
    }

    public boolean hasWritePerm(long dimId, long memberId) {
        return hasPerm(dimId, memberId, new QFilter("perm", "=", "write"));
    }

    public boolean hasWriteOrReadPerm(long dimId, long memberId) {
        return hasPerm(dimId, memberId, new QFilter("perm", "in", new String[] {"write", "read"}));
    }

    private boolean hasPerm(long dimId, long memberId, QFilter permFilter) {
        return MemberPermHelper.isModelAdmin(modelId) || QueryServiceHelper.exists("bcm_memberperm", new QFilter[] {
                new QFilter("model", "=", modelId), new QFilter("user", "=", RequestContext.get().getCurrUserId()),
                new QFilter("dimension", "=", dimId), new QFilter("member", "=", memberId), permFilter});
    }
}
