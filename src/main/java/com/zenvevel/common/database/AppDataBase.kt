/*
 * Keeps remembered search keywords in one SQLite table keyed by the pair (keyword, table_tag), so
 * each search box holds a given keyword at most once. getDBInstance hands out one shared helper,
 * and that helper owns the KeywordDao, which reads and writes through it. getAllKeywords defers
 * its query into a Single. insert and deleteAll write at once on the caller's thread.
 */
package com.zenvevel.common.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zenvevel.common.database.entity.KeywordEntity
import io.reactivex.Single

/**
 * The app's local SQLite store; it keeps the search history of each search box.
 */
class AppDataBase private constructor(context: Context) : SQLiteOpenHelper(context, "app.db", null, 1) {

    val keywordDao = KeywordDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        // Because of the composite key, INSERT OR REPLACE deletes the old row and inserts a new
        // one. The new row normally gets a larger rowid, which is what the ORDER BY rowid read
        // relies on.
        db.execSQL("CREATE TABLE keyword (keyword TEXT NOT NULL, table_tag TEXT NOT NULL, PRIMARY KEY (keyword, table_tag))")
    }

    /**
     * The schema exists only at version 1, so there is nothing to migrate; raising the version
     * would leave the table unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * Search keywords per tableTag, oldest first; saving a keyword again moves it to the end.
     */
    class KeywordDao(private val helper: SQLiteOpenHelper) {

        fun insert(entity: KeywordEntity) {
            // Empty and whitespace-only keywords are dropped; others are stored untrimmed, so "a"
            // and "a " become two rows.
            if (entity.keyword.isBlank()) return
            helper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO keyword (keyword, table_tag) VALUES (?, ?)",
                arrayOf(entity.keyword, entity.tableTag)
            )
        }

        /** Reads when subscribed, on the subscriber's scheduler. */
        fun getAllKeywords(tableTag: String): Single<List<KeywordEntity>> = Single.fromCallable {
            // use closes the cursor even if reading throws; no matching rows gives an empty list.
            helper.readableDatabase.rawQuery(
                "SELECT keyword FROM keyword WHERE table_tag = ? ORDER BY rowid", arrayOf(tableTag)
            ).use { c -> List(c.count) { c.moveToPosition(it); KeywordEntity(c.getString(0), tableTag) } }
        }

        fun deleteAll(tableTag: String) {
            helper.writableDatabase.execSQL("DELETE FROM keyword WHERE table_tag = ?", arrayOf(tableTag))
        }
    }

    companion object {
        /**
         * Double-checked locking: Volatile makes an instance built inside synchronized visible to
         * threads that skip the lock.
         */
        @Volatile
        private var instance: AppDataBase? = null

        @JvmStatic
        fun getDBInstance(context: Context): AppDataBase =
            instance ?: synchronized(this) { instance ?: AppDataBase(context.applicationContext).also { instance = it } }
    }
}
