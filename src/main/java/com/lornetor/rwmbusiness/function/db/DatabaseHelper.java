/*
 * Opens the app's SQLite database through OrmLite and hands out one shared helper. On first
 * creation it builds the user and history tables. On any version change it drops both tables and
 * builds them again, so every stored row is lost.
 */
package com.lornetor.rwmbusiness.function.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lornetor.rwmbusiness.app.UserORM;
import com.lornetor.rwmbusiness.data.HistoryORM;

import java.sql.SQLException;

/**
 * 数据库帮助类(单例),建UserORM和HistoryORM表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "rwm_business.db";
    /**
     * Raising this makes onUpgrade run on existing installs, which drops and recreates both
     * tables.
     */
    private static final int DB_VERSION = 1;
    private static DatabaseHelper instance;
    private final Context app;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        app = context;
    }

    /**
     * 已有实例时直接返回,context可为null;只有换了Application(同一进程里新建的,如测试)才重建
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Compares by reference with the application context, so passing an Activity of the same
        // app reuses the existing instance.
        if (instance == null || context != null && instance.app != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserORM.class);
            TableUtils.createTable(connectionSource, HistoryORM.class);
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so a failed table creation is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, so a table that does not exist does not stop the
            // rebuild.
            TableUtils.dropTable(connectionSource, UserORM.class, true);
            TableUtils.dropTable(connectionSource, HistoryORM.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
