/*
 * Plain mutable holder pairing an account name with an int type. Until set, the name is null and
 * the type is 0.
 */
package com.branefen.jjyx.bean;

/**
 * 共享账号: 保存在外部存储中, 只记录账号名和账号类型
 */
public class ShareUser {

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
