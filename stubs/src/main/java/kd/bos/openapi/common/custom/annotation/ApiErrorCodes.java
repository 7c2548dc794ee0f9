// Stand-in for the Cosmic open API annotation ApiErrorCodes: marks the module's custom API for the gateway.
package kd.bos.openapi.common.custom.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ApiErrorCodes {
    ApiErrorCode[] value();
}
