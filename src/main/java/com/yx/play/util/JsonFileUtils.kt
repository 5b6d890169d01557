/*
 * Reads the whole asset as text, parses it into QingDanModel rows, inserts them in one call, and
 * then sets the flag. The file and database work runs on the calling thread.
 */
package com.yx.play.util

import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yx.play.db.model.QingDanModel
import db.DatabaseProvider

/**
 * Seeds the love list from assets/qingdan.json and sets the isOpenQingDan flag, which ListFragment
 * reads so that it seeds only once.
 */
object JsonFileUtils {
    fun initData(context: Context) {
        val json = context.assets.open("qingdan.json").bufferedReader().use { it.readText() }
        val list: List<QingDanModel> = Gson().fromJson(json, object : TypeToken<List<QingDanModel>>() {}.type)
        // If the database or dao is null, nothing is inserted, but the flag below is still set.
        DatabaseProvider.instance.getDatabase()?.qingDanDao()?.insertAll(list)
        SPUtils.getInstance().put("isOpenQingDan", true)
    }
}
