package com.ixririx.libs.utils;

/**
 * Storage status values 1 to 3. Keep them distinct so no two states compare equal.
 */
public class CommenConstant {
    /** * 存储状态   内置空间充足 */
    public final static int STORGE_INTERNAL_ENOUGH = 1;
    /** * 存储空间状态 SD卡空间充足 */
    public final static int STORGE_SD_ENOUGH = 2;
    /** * 存储状态 空间不足 */
    public final static int STORGE_NOT_ENOUGH = 3;
}
