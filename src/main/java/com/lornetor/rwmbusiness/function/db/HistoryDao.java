/*
 * Wraps an ORMLite Dao for HistoryORM rows, taken from the shared DatabaseHelper. Every method
 * catches any exception and prints it, so a failed read comes back as null and a failed write
 * simply returns.
 */
package com.lornetor.rwmbusiness.function.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.lornetor.rwmbusiness.data.HistoryORM;

import java.util.List;

public class HistoryDao {
    private Dao<HistoryORM, Integer> historyDaoOpe;
    private DatabaseHelper helper;
    // 上下文
    private Context context;

    /**
     * If the helper or dao lookup fails, historyDaoOpe stays null and every later call fails into
     * its catch.
     */
    public HistoryDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            historyDaoOpe = helper.getDao(HistoryORM.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // Reads all rows into memory first, then passes that list to delete.
            historyDaoOpe.delete(historyDaoOpe.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void deleteOne(HistoryORM one) {
        try {
            historyDaoOpe.delete(one);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<HistoryORM> queryForAll() {
        List<HistoryORM> histories = null;
        try {
            histories = historyDaoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return histories;
    }

    public HistoryORM queryOne() {
        HistoryORM history = null;
        try {
            // An empty table makes get(0) throw IndexOutOfBoundsException; the catch turns that
            // into a null result.
            history = historyDaoOpe.queryForAll().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return history;
    }

    public void add(HistoryORM user) {
        try {
            historyDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HistoryORM get(int userId) {
        HistoryORM history = null;
        try {
            // Looks up by the Integer primary key; null when no row has that id.
            history = historyDaoOpe.queryForId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return history;
    }

    public List<HistoryORM> listByUserId(int userID) {
        List<HistoryORM> histories = null;
        try {

            QueryBuilder<HistoryORM, Integer> qb = historyDaoOpe.queryBuilder();
            // Filters on a column named user_id; the name must match the HistoryORM mapping, or
            // the query fails into the catch and null is returned.
            qb.where().eq("user_id", userID);
            PreparedQuery<HistoryORM> prepare = qb.prepare();
            histories = historyDaoOpe.query(prepare);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return histories;
    }
}
