package com.drarodor.audio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换记录数据库：一张表，按应用单例使用。
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "conversion_history.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_RECORDS = "conversion_records";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_DESCRIPTION = "description";
    private static final String COLUMN_TIMESTAMP = "timestamp";
    private static final String COLUMN_OUTPUT_PATH = "output_path";
    
    private static DatabaseHelper instance;
    
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }
    
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECORDS + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TYPE + " TEXT, "
                + COLUMN_DESCRIPTION + " TEXT, "
                + COLUMN_TIMESTAMP + " TEXT, "
                + COLUMN_OUTPUT_PATH + " TEXT)");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDS);
        onCreate(db);
    }
    
    // 添加一条转换记录
    public void addConversionRecord(ConversionRecord record) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TYPE, record.getType());
        values.put(COLUMN_DESCRIPTION, record.getDescription());
        values.put(COLUMN_TIMESTAMP, record.getTimestamp());
        values.put(COLUMN_OUTPUT_PATH, record.getOutputPath());
        getWritableDatabase().insert(TABLE_RECORDS, null, values);
    }
    
    // 所有转换记录，最新的在前
    public List<ConversionRecord> getAllConversionRecords() {
        List<ConversionRecord> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_RECORDS,
                new String[]{COLUMN_TYPE, COLUMN_DESCRIPTION, COLUMN_TIMESTAMP, COLUMN_OUTPUT_PATH},
                null, null, null, null, COLUMN_ID + " DESC")) {
            while (cursor.moveToNext()) {
                records.add(new ConversionRecord(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3)));
            }
        }
        return records;
    }
    
    // 清空所有转换记录
    public void clearAllConversionRecords() {
        getWritableDatabase().delete(TABLE_RECORDS, null, null);
    }
}
