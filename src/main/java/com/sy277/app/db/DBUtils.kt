/*
 * Builds a SQLiteOpenHelper over sy277.db at schema version 1 whose create and upgrade steps do
 * nothing. Constructing it opens no file; SQLiteOpenHelper opens the database on first use.
 */
package com.sy277.app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Opens the app's database, sy277.db. */
object DBUtils {
    private var helper: SQLiteOpenHelper? = null

    fun init(context: Context) {
        helper = object : SQLiteOpenHelper(context.applicationContext, "sy277.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }
}
