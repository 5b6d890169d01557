/*
 * Shows one stored record, identified by the id passed in the launching intent, and lets the user
 * edit its title, time, content and picture, then write the changes back. onCreate reads the id,
 * wires the four click handlers and loads the record on a background coroutine, filling the views
 * on the main thread. The picture is either a preset resource name (type "1") or a copied gallery
 * file (type "2"), tracked in mResImg and mFileImg. Saving rebuilds the record from the views and
 * those two fields, updates it and closes the screen.
 */
package com.yx.play.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yx.play.db.result.QingDanResult
import databinding.QingDanDetalisBinding
import db.DatabaseProvider
import ext.bindTo
import image.ImageResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import picker.GlideEngine
import picker.DatePickerDialogs
import picker.StoragePaths
import java.io.File

class QingDanDetalisActivity : AppCompatActivity() {

    companion object {
        /**
         * Passes the record id under the key "id", which onCreate reads back with 0 as its
         * default.
         */
        fun start(context: Context, id: Long) {
            val intent = Intent(context, QingDanDetalisActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: QingDanDetalisBinding

    // 当前页面处理的记录id
    private var mId: Long = 0

    // 图片文件路径，采用系统相册选择图片的情况
    private var mFileImg = ""

    // 内部资源图片名字，采用内部预设图片的情况
    private var mResImg = ""


    // 保存按钮的处理
    private fun save() {
        // The record is rebuilt from the views rather than from the loaded model, so any field not
        // set here is not taken from the stored row.
        val bean = QingDanResult()
        bean.setId(mId)
        bean.setTitle(binding.tvTitle.text.toString())
        bean.setTime(binding.tvTime.text.toString())
        bean.setContent(binding.tvContent.text.toString())
        // A non-empty mFileImg always wins: a record loaded as type "1" whose picture is then
        // replaced from the gallery is saved as type "2" with the copied file path.
        if (mFileImg.isEmpty()) {
            bean.setImg(mResImg)
            bean.setType("1")
        } else {
            bean.setImg(mFileImg)
            bean.setType("2")
        }
        // 更新数据库
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher; if getDatabase() returns null, the safe calls skip the
            // update but the screen still closes.
            DatabaseProvider.instance.getDatabase()?.qingDanDao()?.update(bean)
            // Finishing is posted to the main thread only after update returns.
            withContext(Dispatchers.Main) {
                finish()
            }
        }
    }

    // 查询数据库
    private fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The lookup runs off the main thread, and the views are only touched inside the
            // withContext(Main) block below.
            val model = DatabaseProvider.instance.getDatabase()?.qingDanDao()?.getById(mId)
            withContext(Dispatchers.Main) {
                // 刷新界面
                binding.tvTitle.setText(model?.getTitle())
                binding.tvTime.setText(model?.getTime())
                binding.tvContent.setText(model?.getContent())
                // A null model also takes this branch, because null is not "1"; mFileImg then
                // becomes "" and the title, time and content views get null text.
                if (model?.getType() != "1") { // 相册图片
                    mFileImg = model?.getImg() ?: ""
                    // 加载本地图片
                    Glide
                        .with(this@QingDanDetalisActivity)
                        .load(File(mFileImg))
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.ivQingDan)
                } else { // 内部预设图片
                    // The type equals "1" here, so model cannot be null and the safe call is not
                    // needed.
                    mResImg = model.getImg()
                    // 加载内部预设图片
                    val resId = ImageResolver.getDrawableId(mResImg)
                    // Shows the drawable id that ImageResolver returns for the stored preset name.
                    binding.ivQingDan.setImageResource(resId)
                }
            }


        }


    }

    // 选择系统相册图片
    private fun pickImage() {
        // Opens the gallery for exactly one image; cancelling leaves the current picture and paths
        // unchanged.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine.create())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    // A null or empty result, or a missing first item, ends the callback without
                    // changing anything.
                    result ?: return
                    if (result.isEmpty()) return
                    val item = result.getOrNull(0) ?: return

                    val oldFile = item.getRealPath()
                    val extension = FileUtils.getFileExtension(oldFile)
                    // The copy is named with the current millisecond time and the original
                    // extension, for example a ".png" source becomes "<image dir><millis>.png".
                    val newFile = StoragePaths.getImageDir() + System.currentTimeMillis() + "." + extension
                    val copySuccess = FileUtils.copy(oldFile, newFile)
                    // Only a successful copy replaces mFileImg; on failure the previous picture
                    // and path stay in place.
                    if (copySuccess) {
                        mFileImg = newFile
                        Glide
                            .with(this@QingDanDetalisActivity)
                            .load(File(mFileImg))
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding.ivQingDan)
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mId must be set before initData runs, since the query reads it.
        binding = QingDanDetalisBinding.inflate(layoutInflater).bindTo(this)
        mId = intent.getLongExtra("id", 0)
        bindClickListeners()
        initData()
    }

    // ================== 静态内部类 ==================

    // 返回
    private class BackClickListener(
        private val interval: Long,
        private val activity: QingDanDetalisActivity
    ) : View.OnClickListener {
        /**
         * Holds the elapsed-realtime time of the previous click, starting at 0.
         */
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (interval == 0L) {
                activity.finish()
                return
            }
            // Every click, even an ignored one, resets lastClickTime, so with interval 600 a click
            // 400 ms after the previous one is dropped, and steady tapping faster than 600 ms
            // keeps dropping clicks.
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) activity.finish()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    // 提交
    private class SubmitClickListener(
        private val interval: Long,
        private val activity: QingDanDetalisActivity
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (interval == 0L) {
                submit()
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) submit()
            lastClickTime = SystemClock.elapsedRealtime()
        }

        private fun submit() {
            // Only the time and content are required; an empty title is still saved.
            if (activity.binding.tvTime.text.isNullOrEmpty()) {
                ToastUtils.showShort("请选择时间")
                return
            }
            if (activity.binding.tvContent.text.isNullOrEmpty()) {
                ToastUtils.showShort("请写一句关于这段回忆的话吧")
                return
            }
            activity.save()
        }
    }

    // 选择图片
    private class PickImageClickListener(
        private val interval: Long,
        private val activity: QingDanDetalisActivity
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (interval == 0L) {
                activity.pickImage()
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) activity.pickImage()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    // 时间选择
    private class DatePickClickListener(
        private val interval: Long,
        private val activity: QingDanDetalisActivity
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (interval == 0L) {
                showDate()
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) showDate()
            lastClickTime = SystemClock.elapsedRealtime()
        }

        private fun showDate() {
            // The picked date is written as year-month-day with no zero padding, so a later submit
            // finds tvTime non-empty.
            DatePickerDialogs.showDatePicker(activity)
                .setOnDateSelectedListener { year, month, day -> activity.binding.tvTime.setText("$year-$month-$day") }
        }
    }

    private fun bindClickListeners() {
        binding.apply {
            // Each view gets its own listener instance, so the 600 ms windows are counted
            // separately per button.
            ivBack.setOnClickListener(BackClickListener(600, this@QingDanDetalisActivity))
            ivSure.setOnClickListener(SubmitClickListener(600, this@QingDanDetalisActivity))
            ivQingDan.setOnClickListener(PickImageClickListener(600, this@QingDanDetalisActivity))
            tvTime.setOnClickListener(DatePickClickListener(600, this@QingDanDetalisActivity))
        }
    }
}
