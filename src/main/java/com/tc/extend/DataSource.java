/*
 * Holds app-wide constants (the database name and the preference keys the fragments read and
 * write) and a helper that makes sure a file exists.
 */
package com.tc.extend;

import com.tc.util.SystemOut;

import java.io.File;

public class DataSource {
    public static final String DATABASE_NAME = "beijingestatelawyer";
    public static final String LOGIN_STATE = "loginState";
    public static final String SORT_TYPE = "sortType";

    /**
     * Returns true when the file already exists or was created, and creates missing parent
     * directories first. Returns false when creating the directory or the file fails or anything
     * throws, and prints a message at each step.
     */
    static public boolean createFile(String path) {
        boolean flag = true;
        try {
            File f = new File(path);
            if (!f.exists()) {
                if (!f.getParentFile().exists()) {
                    SystemOut.println("目标文件所在路径不存在，准备创建。。。");
                    if (!f.getParentFile().mkdirs()) {
                        SystemOut.println("创建目录文件所在的目录失败！");
                        return false;
                    } else
                        SystemOut.println("创建目录文件所在的目录成功！");
                }
                if (f.createNewFile())
                    SystemOut.println("创建文件" + path + "成功！");
                else {
                    SystemOut.println("创建文件" + path + "失败！");
                    flag = false;
                }
            }
        } catch (Exception e) {
            SystemOut.println("创建文件异常" + path + "失败！");
            flag = false;
        }
        return flag;
    }

    /**
     * Shared by the home screen's call dialog and its SMS link.
     */
    public static final String phoneNumber = "13900000000";
}
