/*
 * Reads and edits stored UserORM rows through an ORMLite Dao taken from the shared DatabaseHelper.
 * Each field setter loads a user with queryOne, changes one field on that object and writes it
 * back with update. With several rows stored, only the row queryOne returns is changed. Every
 * method prints and swallows its exceptions, so failed reads return null and failed writes simply
 * return.
 */
package com.lornetor.rwmbusiness.function.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lornetor.rwmbusiness.app.UserORM;

import java.util.List;

public class UserDao {
    private Dao<UserORM, Integer> userDaoOpe;
    private DatabaseHelper helper;
    // 上下文
    private Context context;

    /**
     * If the helper or the dao cannot be obtained, userDaoOpe stays null and each later call
     * throws into its own catch.
     */
    public UserDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            userDaoOpe = helper.getDao(UserORM.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void deleteAll() {
        try {
            // Loads every row first, then deletes that list.
            userDaoOpe.delete(userDaoOpe.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public List<UserORM> queryForAll() {
        List<UserORM> users = null;
        try {
            users = userDaoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    public UserORM queryOne() {
        UserORM user = null;
        try {
            // An empty table makes get(0) throw; the catch turns that into a null result.
            user = userDaoOpe.queryForAll().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    public void add(UserORM user) {
        try {
            userDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserORM get(int userId) {
        UserORM user = null;
        try {
            // Looks up by the Integer primary key; null if no row matches.
            user = userDaoOpe.queryForId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    public List<UserORM> listByUserId(int userID) {
        List<UserORM> users = null;
        try {

            QueryBuilder<UserORM, Integer> qb = userDaoOpe.queryBuilder();
            // The column name user_id must match the UserORM mapping, or the query fails into the
            // catch and null is returned.
            qb.where().eq("user_id", userID);
            PreparedQuery<UserORM> prepare = qb.prepare();
            users = userDaoOpe.query(prepare);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    public void setsex(String sex) {
        try {
            // With no stored user, queryOne returns null, setSex then throws NullPointerException,
            // and the catch makes the call a no-op.
            UserORM inlintUser = queryOne();
            inlintUser.setSex(sex);
            // update writes the whole row by its id, so the other fields are saved as they were
            // read.
            userDaoOpe.update(inlintUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same read-modify-write as setsex, applied to the nick name field.
     */
    public void setnick_name(String name) {
        try {
            UserORM inlintUser = queryOne();
            inlintUser.setNick_name(name);
            userDaoOpe.update(inlintUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setSignature(String Signature) {
        try {
            UserORM inlintUser = queryOne();
            inlintUser.setSignature(Signature);
            userDaoOpe.update(inlintUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setBg_pic(String Bg_pic) {
        try {
            UserORM inlintUser = queryOne();
            inlintUser.setBg_pic(Bg_pic);
            userDaoOpe.update(inlintUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setHead_pic(String Head_pic) {
        try {
            UserORM inlintUser = queryOne();
            inlintUser.setHead_pic(Head_pic);
            userDaoOpe.update(inlintUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The string is stored as given; no format is checked here.
     */
    public void setbirthday(String birthday) {
        try {
            UserORM inlintUser = queryOne();
            inlintUser.setBirthday(birthday);
            userDaoOpe.update(inlintUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
