/*
 * Serializable bean for a saved account: name, password, user type, uid, token, secret and mobile,
 * plus a reply code and message and a list of child accounts with a last-used one. The share
 * threads rebuild it from database rows with the three-argument constructor and setters, and read
 * it through the getters when saving or updating rows.
 */
package com.branefen.jjyx.bean;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    public int code;
    public String msg;
    List<ChildUser> childUsers;
    String mName;
    String mPass;
    ChildUser lastChildUser;
    int userType;
    int uid;
    String token;
    String secrect;
    String mobile;

    public User() {
    }

    /**
     * Takes password before name; LoadAllUsersThread and LoadLatestUserThread rely on this order
     * when rebuilding a user from a row.
     */
    public User(int userType,String mPass,String mName){
        this.userType=userType;
        this.mPass=mPass;
        this.mName=mName;
    }

    /**
     * Reads the name first and then the password, so whatever wrote the parcel must have written
     * them in that order; no other field is restored.
     */
    protected User(Parcel parcel) {
        mName = parcel.readString();
        mPass = parcel.readString();
    }

    /**
     * Also password first, then name; swapping the arguments would put each value in the other
     * field without any error.
     */
    public User(String mPass, String mName) {
        this.mPass = mPass;
        this.mName = mName;
    }

    /**
     * Sets the stored fields except mobile, code, msg and the child-user fields, which keep their
     * defaults until set.
     */
    public User(String secrect, String mName, String mPass, int userType, int uid, String token) {
        this.secrect = secrect;
        this.mName = mName;
        this.mPass = mPass;
        this.userType = userType;
        this.uid = uid;
        this.token = token;
    }

    public List<ChildUser> getChildUsers() {
        return childUsers;
    }

    public ChildUser getLastChildUser() {
        return lastChildUser;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSecrect() {
        return secrect;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public int getUserType() {
        return userType;
    }

    public String getmName() {
        return mName;
    }

    public String getmPass() {
        return mPass;
    }


    public void setChildUsers(List<ChildUser> childUsers) {
        this.childUsers = childUsers;
    }

    public void setLastChildUser(ChildUser lastChildUser) {
        this.lastChildUser = lastChildUser;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSecrect(String secrect) {
        this.secrect = secrect;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmPass(String mPass) {
        this.mPass = mPass;
    }

    /**
     * Lists the fields except mobile and lastChildUser; child users are printed through
     * ChildUser.toString.
     */
    @Override
    public String toString() {
        return "User{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", mName='" + mName + '\'' +
                ", mPass='" + mPass + '\'' +
                ", userType=" + userType +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                ", secrect='" + secrect + '\'' +
                ", childUsers=" + childUsers +
                '}';
    }

    /**
     * Static and Serializable, so a child can be created without a User and is serialized along
     * with its parent's list.
     */
    public static class ChildUser implements Serializable {


        String suid;
        String name;
        int status;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getSuid() {
            return suid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        @Override
        public String toString() {
            return "ChildUser{" +
                    "suid='" + suid + '\'' +
                    ", name='" + name + '\'' +
                    ", status=" + status +
                    '}';
        }
    }
}
