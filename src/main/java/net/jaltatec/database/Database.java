package net.jaltatec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.jaltatec.dispatchsystem.R;

/**
 * Opens DispatchSystem.db and, the first time the file is created, builds every table from the raw
 * SQL script.
 */
public class Database extends SQLiteOpenHelper {
    //version number to upgrade database version
    //each time if you Add, Edit table, you need to change the
    //version number.
    public static final int version = 1;

    // Database Name
    public static final String databsename = "DispatchSystem.db";

    public final Context CONTEXT;

    public Database(Context context) {
        super(context, databsename, null, version);
        this.CONTEXT = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The script is read line by line and the lines are joined with nothing between them, so a
        // token must not rely on a line break to separate it from the next one.
        BufferedReader reader = null;

        try {

            //Read the sql from the raw resources
            InputStream inputStream = CONTEXT.getResources().openRawResource(R.raw.dispatchsystem);
            reader = new BufferedReader(
                    new InputStreamReader(inputStream));

            // do reading, usually loop until end of file reading
            String sql = "";
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                //process line
                sql += mLine;
            }
            //Close the stream
            inputStream.close();

            //calling the method which will parse the SQL
            runInsert(db, sql);

        } catch (IOException e) {
            //logging exception
            e.printStackTrace();
        }
    }

    /**
     * Splits on every ";", so a semicolon inside a string literal would cut that statement in two.
     * A final ";" adds no empty statement, because split drops trailing empty strings.
     */
    private void runInsert(SQLiteDatabase db, String insert_query) {
        // Statement delimiter
        String pattern = ";";

        String[] st_array = insert_query.split(pattern);
        for (String st : st_array) {
            db.execSQL(st);
        }

    }

    /**
     * Returns true only when the DELETE ran without throwing; any exception gives false. The table
     * name goes into the SQL text unchanged.
     */
    public Boolean delete(String tname){
        Boolean run = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DELETE FROM "+tname);
            run = true;
        }catch(Exception e){

        }
        return run;
    }

    /**
     * Raising version runs only this empty body, so an existing database keeps its old schema. The
     * raw script runs only when the file is first created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public final int conflictAlgo_Roll = 1;
    public final int conflictAlgo_ABORT = 2;
    public final int conflictAlgo_Fail = 3;
    public final int conflictAlgo_IGNORE = 4;
}
