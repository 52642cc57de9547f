package com.alrenix.leshifu.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alrenix.leshifu.model.City;
import com.alrenix.leshifu.model.CityModel;
import com.alrenix.leshifu.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lookups in the city database getFilesDir()/leshifu.db, table t_province_city_district (also
 * opened directly by SelectCityActivity): one row per province (level 1), city (level 2) and
 * district or county (level 3), children pointing at their parent's id through parentId;
 * uniqueCode is the GB/T 2260 code, pinyin the initial letter (A-Z) and first_pinyin the full
 * pinyin of the name. On first use the file is built from the asset
 * city/t_province_city_district.txt (a tab-separated table whose first line names the columns;
 * lines starting with "#" are comments). No street rows (level 4) are shipped.
 */
public class CityDbManager {
    private static final String DB_NAME = "leshifu.db";
    private static final String TABLE = "t_province_city_district";
    private static final String ASSET = "city/t_province_city_district.txt";

    /** All cities, ordered by pinyin. */
    public static List<City> getAllCityList(Context context) {
        return queryCities(context, "level=2", null, "first_pinyin, id");
    }

    /** The cities marked hot, in table order. */
    public static List<City> getHotCitys(Context context) {
        return queryCities(context, "level=2 and hot=1", null, "id");
    }

    /**
     * The city named cityName (exactly, else the first whose name starts with it), or null.
     */
    public static CityModel CitySearchCityModel(String cityName, Context context) {
        CityModel city = findModel(context, 2, cityName);
        if (city == null && cityName != null && cityName.length() > 0) {
            List<CityModel> list = queryModels(context, "level=2 and name like ?", new String[]{cityName + "%"});
            city = list.isEmpty() ? null : list.get(0);
        }
        return city;
    }

    /**
     * The district or county named districtName (the first one when several cities have one of
     * that name), or null.
     */
    public static CityModel DistrictSearchCityModel(String districtName, Context context) {
        return findModel(context, 3, districtName);
    }

    /**
     * The street named streetName, or null (the shipped table has no streets).
     */
    public static CityModel AdressSearchCityModel(String streetName, Context context) {
        return findModel(context, 4, streetName);
    }

    /**
     * Districts and counties of the city cityName; empty when there is no such city.
     */
    public static List<CityModel> CitySearchDistrict(String cityName, Context context) {
        return childrenOf(context, 2, cityName);
    }

    /**
     * Streets of the district districtName; empty when there are none.
     */
    public static List<CityModel> DistrictSearchStreet(String districtName, Context context) {
        return childrenOf(context, 3, districtName);
    }

    /**
     * Name of the place with that uniqueCode (a city when a city and its only district share
     * the code), or "" when there is none.
     */
    public static String IdSearchCity(String uniqueCode, Context context) {
        if (uniqueCode == null) {
            return "";
        }
        SQLiteDatabase db = open(context);
        Cursor c = db.rawQuery("select name from " + TABLE + " where uniqueCode=? order by level limit 1", new String[]{uniqueCode});
        try {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
            db.close();
        }
    }

    private static CityModel findModel(Context context, int level, String name) {
        if (name == null) {
            return null;
        }
        List<CityModel> list = queryModels(context, "level=" + level + " and name=?", new String[]{name});
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<CityModel> childrenOf(Context context, int parentLevel, String parentName) {
        if (parentName == null) {
            return new ArrayList<>();
        }
        return queryModels(context, "parentId=(select id from " + TABLE + " where level=" + parentLevel
                + " and name=? order by id limit 1)", new String[]{parentName});
    }

    private static List<CityModel> queryModels(Context context, String where, String[] args) {
        List<CityModel> list = new ArrayList<>();
        SQLiteDatabase db = open(context);
        Cursor c = db.rawQuery("select name, uniqueCode, parentId from " + TABLE + " where " + where + " order by id", args);
        try {
            while (c.moveToNext()) {
                list.add(new CityModel(c.getString(0), c.getString(1), c.getInt(2)));
            }
        } finally {
            c.close();
            db.close();
        }
        return list;
    }

    private static List<City> queryCities(Context context, String where, String[] args, String orderBy) {
        List<City> list = new ArrayList<>();
        SQLiteDatabase db = open(context);
        Cursor c = db.rawQuery("select phonecode, pinyin, name, first_pinyin, uniqueCode, parentId, level, hot from "
                + TABLE + " where " + where + " order by " + orderBy, args);
        try {
            while (c.moveToNext()) {
                list.add(new City(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getInt(5), c.getInt(6), c.getInt(7)));
            }
        } finally {
            c.close();
            db.close();
        }
        return list;
    }

    /**
     * Opens the database read-only, building it from the asset first when the file is missing.
     */
    private static synchronized SQLiteDatabase open(Context context) {
        File file = new File(context.getFilesDir(), DB_NAME);
        if (!file.exists()) {
            create(context, file);
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Builds the database into a temporary file and renames it into place, so that a reader
     * never sees a half-filled table.
     */
    private static void create(Context context, File file) {
        File tmp = new File(file.getPath() + ".tmp");
        tmp.delete();
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tmp, null);
        BufferedReader reader = null;
        boolean built = false;
        try {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, parentId INTEGER, level INTEGER, name TEXT,"
                    + " uniqueCode TEXT, pinyin TEXT, first_pinyin TEXT, hot INTEGER DEFAULT 0, phonecode TEXT DEFAULT '')");
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"));
            db.beginTransaction();
            SQLiteStatement insert = null;
            int columns = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t", -1);
                if (insert == null) {
                    // The first line names the columns, in the order the rows give them.
                    columns = fields.length;
                    StringBuilder sql = new StringBuilder("INSERT INTO " + TABLE + " (");
                    StringBuilder values = new StringBuilder();
                    for (int i = 0; i < columns; i++) {
                        sql.append(i > 0 ? "," : "").append(fields[i]);
                        values.append(i > 0 ? ",?" : "?");
                    }
                    insert = db.compileStatement(sql.append(") VALUES (").append(values).append(")").toString());
                    continue;
                }
                insert.clearBindings();
                for (int i = 0; i < columns && i < fields.length; i++) {
                    insert.bindString(i + 1, fields[i]);
                }
                insert.executeInsert();
            }
            db.execSQL("CREATE INDEX idx_name ON " + TABLE + " (name, level)");
            db.execSQL("CREATE INDEX idx_parent ON " + TABLE + " (parentId)");
            db.setTransactionSuccessful();
            built = true;
        } catch (IOException e) {
            LogUtils.e("city table not built: " + e.getMessage());
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (!built || !tmp.renameTo(file)) {
            LogUtils.e("city table not moved into " + file);
            tmp.delete();
        }
    }
}
