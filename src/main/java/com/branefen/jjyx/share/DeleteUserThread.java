/*
 * Job that deletes the rows whose uid matches, through UserDao.deleteUserById on whichever thread
 * runs it.
 */
package com.branefen.jjyx.share;

class DeleteUserThread extends Thread {
    final UserDao dao;
    final String uid;

    DeleteUserThread(UserDao dao,String uid) {
        this.dao=dao;
        this.uid=uid;
    }

    @Override
    public void run() {
        dao.deleteUserById(uid);
    }
}
