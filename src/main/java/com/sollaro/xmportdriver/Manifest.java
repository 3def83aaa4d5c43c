/*
 * Declares one custom permission name as a string constant.
 */
package com.sollaro.xmportdriver;

public final class Manifest {
    public  static  final class  permission{
        public  static final java.lang.String JPUSH_MESSAGE ="com.sollaro.xmportdriver.permission.JPUSH_MESSAGE";
    }
}
