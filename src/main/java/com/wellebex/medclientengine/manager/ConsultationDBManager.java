/*
 * Keeps one row per consultation room in a SQLite file, through a shared instance. Every call
 * opens the database, runs one query or one insert, and closes it again. room_id is the primary
 * key, so saving a room replaces its earlier row. Listing returns the rows newest last_time first.
 */
package com.wellebex.medclientengine.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellebex.medclientengine.object.MyConsultationListData;

import java.util.ArrayList;

/**
 * My consultations, one row a room with the room's last message, in a SQLite table.
 */
public class ConsultationDBManager {
    private static final String TABLE = "my_consultation";
    private static final ConsultationDBManager INSTANCE = new ConsultationDBManager();

    public static ConsultationDBManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new helper is made on each call. onCreate runs only when the database file has no table
     * yet. onUpgrade does nothing, so an existing file keeps the table as first created.
     */
    private SQLiteDatabase open(Context context) {
        return new SQLiteOpenHelper(context.getApplicationContext(), "consultation.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The column order here is what queryMyConsultationList relies on when it reads
                // columns by index 0 to 5.
                db.execSQL("CREATE TABLE " + TABLE + " (room_id TEXT PRIMARY KEY, doctor_id TEXT, doctor_name TEXT,"
                        + " avatar_url TEXT, last_time TEXT, last_content TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public ArrayList<MyConsultationListData> queryMyConsultationList(Context context) {
        ArrayList<MyConsultationListData> list = new ArrayList<MyConsultationListData>();
        SQLiteDatabase db = open(context);
        // last_time is TEXT, so the order is by text, not by number. For example, "9" sorts above
        // "10" in descending order.
        Cursor c = db.query(TABLE, null, null, null, null, null, "last_time DESC");
        while (c.moveToNext()) {
            // A null column list selects every column in table order: room_id, doctor_id,
            // doctor_name, avatar_url, last_time, last_content. That order matches the
            // constructor's parameters.
            list.add(new MyConsultationListData(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5)));
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Keeps the room with its last message, replacing what was kept for it.
     */
    public void saveConsultation(Context context, MyConsultationListData data) {
        ContentValues values = new ContentValues();
        values.put("room_id", data.getRoomID());
        values.put("doctor_id", data.getSenderUserID());
        values.put("doctor_name", data.getSenderUserName());
        values.put("avatar_url", data.getSenderUserAvatarUrl());
        values.put("last_time", data.getLastTime());
        values.put("last_content", data.getLastContent());
        SQLiteDatabase db = open(context);
        // With CONFLICT_REPLACE, a row that has the same room_id is deleted and the new values are
        // inserted in its place.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }
}
