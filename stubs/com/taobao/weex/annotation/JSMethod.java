// Stand-in for the Weex host's mark on JavaScript's methods.
package com.taobao.weex.annotation;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface JSMethod {
    boolean uiThread() default true;
}
