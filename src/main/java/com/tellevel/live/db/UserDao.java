/*
 * Stores and loads UserDo rows keyed by userId through the db helper inherited from BaseDao.
 * saveOrUpdateUser looks the id up, then inserts or updates and returns the row as re-read. Only
 * getUser and updateUser hold the UserDao class lock.
 */
package com.tellevel.live.db;

import android.content.Context;
import android.util.Log;

import com.tellevel.live.bean.UserDo;

/*数据表dao*/
public class UserDao extends BaseDao {

    public UserDao(Context context) {
        super(context);
    }

    public UserDo getUser(String userId) {
        synchronized (UserDao.class) {
            // String concatenation turns a null userId into the text "null" instead of failing.
            return db.findForObject(UserDo.class, "userId=?", new String[]{""+ userId});
        }
    }

    public long addUser(UserDo userBean) {
        return db.insert(userBean);
    }

    //通过id修改user数据
    public int updateUser(UserDo userBean) {
        synchronized (UserDao.class) {
            return db.update(userBean, "userId=?", new String[]{""+ userBean.getUserId()});
        }
    }

    //删除全部user数据，id未使用
    public boolean deleteUser(int id) {
        int b = db.delete(UserDo.class, "", new String[]{});
        Log.d("UserDao", "deleteUser result:" + b);
        return b > 0 ? true : false;
    }

    private UserDo getUserByUid(String uId) {
        // A null uId throws NullPointerException here, so saveOrUpdateUser needs a non-null id.
        return db.findForObject(UserDo.class, "userId=?", new String[]{uId.toString()});
    }


    public UserDo saveOrUpdateUser(UserDo user) {
        db.findAllForList(UserDo.class);
        long b;
        if (getUserByUid(user.getUserId()) == null)
            b = addUser(user);
        else
            b = updateUser(user);
        // A -1 result is only logged; the stored row, possibly null, is still returned.
        if (b == -1)
            Log.d("saveOrUpdateUser", "存储失败");
        return getUserByUid(user.getUserId());
    }

    //清空user数据
    public void clear() {
        db.delete(UserDo.class, null, new String[]{});
    }

}
