/*
 * Shows four categories of checklist items as four-column grids, each with a completed/total
 * counter, plus an overall counter. fetchData reads every item on the IO dispatcher, groups them
 * by their contentType string, counts the items whose time is non-empty, and then sets the
 * counters and adapters on the main thread. Tapping an item stores its position in that category's
 * selection field and opens the detail screen. When the fragment resumes, onResume reloads that
 * one item by id and patches its grid cell and counters, so the whole list is not reloaded.
 */
package com.yx.play.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zalnodex.com.R
import com.yx.play.activity.QingDanDetalisActivity
import com.yx.play.db.model.QingDanModel
import com.yx.play.util.JsonFileUtils
import databinding.FragmentListBinding
import databinding.ItemQingDanBinding
import ext.addDivider
import image.ImageResolver
import db.DatabaseProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 爱的清单
class ListFragment : BaseFragment() {

    /**
     * Set in onCreateView. Every UI write goes through safe calls, so a write made when it is null
     * does nothing.
     */
    private var binding: FragmentListBinding? = null

    /**
     * Each count/total pair holds the number of items with a non-empty time and the number of
     * items in that category. The counters and onResume both read these pairs.
     */
    private var loveTrialCount = 0
    private var loveTrialTotal = 0

    private var slowTimeCount = 0
    private var slowTimeTotal = 0

    private var challengeCount = 0
    private var challengeTotal = 0

    private var highlightCount = 0
    private var highlightTotal = 0

    /**
     * One adapter per category. All four use the same item binder type, which setupRecyclerViews
     * registers.
     */
    private val loveTrialAdapter = BaseBinderAdapter()
    private val slowTimeAdapter = BaseBinderAdapter()
    private val challengeAdapter = BaseBinderAdapter()
    private val highlightAdapter = BaseBinderAdapter()

    /**
     * -1 means no pending item. Any other value is the adapter position last tapped in that grid;
     * onResume uses it once and then sets it back to -1.
     */
    private var loveTrialSelection = -1
    private var slowTimeSelection = -1
    private var challengeSelection = -1
    private var highlightSelection = -1

    /**
     * Loads everything in one pass. Database work runs on Dispatchers.IO, and the fields, text
     * views and adapters are changed only inside the Dispatchers.Main block.
     */
    private fun fetchData() {
        // 在后台线程获取数据
        lifecycleScope.launch(Dispatchers.IO) {
            // 检查是否需要初始化清单数据
            if (!SPUtils.getInstance().getBoolean("isOpenQingDan", false)) {
                // Seeds the data whenever the preference flag is false. The flag is only read
                // here, never written.
                JsonFileUtils.initData(requireContext())
            }

            // 按分类分组
            val groupedData = DatabaseProvider.instance.getDatabase()?.qingDanDao()?.getAll()?.groupBy {
                // Items are grouped by their contentType string. Items whose type matches none of
                // the four keys below are not shown anywhere.
                it.contentType
            }
            // A category with no rows, or a null database or DAO, gives an empty list, so that
            // grid is empty and its counter reads 0/0.
            val loveTrialData = groupedData?.get("爱的初体验")?.toMutableList() ?: ArrayList<QingDanModel>()

            val slowTimeData = groupedData?.get("享受慢时光")?.toMutableList() ?: ArrayList<QingDanModel>()
            val challengeData = groupedData?.get("挑战不可能")?.toMutableList() ?: ArrayList<QingDanModel>()
            val highlightData = groupedData?.get("爱的高光时刻")?.toMutableList() ?: ArrayList<QingDanModel>()

            // 提前处理所有计算逻辑
            val loveTrialCompleted = loveTrialData.filter { it.time.isNotEmpty() }
            // An item counts as completed when its time string is non-empty. For example, 10 items
            // in a category with 3 times set shows "3/10".
            val slowTimeCompleted = slowTimeData.filter { it.time.isNotEmpty() }
            val challengeCompleted = challengeData.filter { it.time.isNotEmpty() }
            val highlightCompleted = highlightData.filter { it.time.isNotEmpty() }

            // 切换到主线程更新UI
            withContext(Dispatchers.Main) {
                // 先更新计数
                loveTrialCount = loveTrialCompleted.size
                // The fields are assigned on the main thread so that onResume, which also changes
                // them on the main thread, sees the same values.
                loveTrialTotal = loveTrialData.size

                slowTimeCount = slowTimeCompleted.size
                slowTimeTotal = slowTimeData.size

                challengeCount = challengeCompleted.size
                challengeTotal = challengeData.size

                highlightCount = highlightCompleted.size
                highlightTotal = highlightData.size

                // 在最后更新个级别的汇总
                binding?.tvTotalProgress?.text = "${loveTrialCount + slowTimeCount + challengeCount + highlightCount}/100"
                binding?.tvLoveTrialProgress?.text = "$loveTrialCount/$loveTrialTotal"
                binding?.tvSlowTimeProgress?.text = "$slowTimeCount/$slowTimeTotal"
                binding?.tvChallengeProgress?.text = "$challengeCount/$challengeTotal"
                binding?.tvHighlightProgress?.text = "$highlightCount/$highlightTotal"

                // 更新适配器
                loveTrialAdapter.setList(loveTrialData)
                // setList replaces each adapter's data with a mutable list. onResume later writes
                // single entries into that list by index.
                slowTimeAdapter.setList(slowTimeData)
                challengeAdapter.setList(challengeData)
                highlightAdapter.setList(highlightData)
            }
        }
    }

    // 每条清单
    inner class QingDanItemBinder : QuickViewBindingItemBinder<QingDanModel, ItemQingDanBinding>() {

        /**
         * Chooses the image source from data.type. "1" means img is a name that ImageResolver maps
         * to a bundled drawable. Any other value treats img as a file path.
         */
        override fun convert(holder: BinderVBHolder<ItemQingDanBinding>, data: QingDanModel) {
            holder.viewBinding.tvTitle.text = data.title
            if (data.type != "1") {
                // Loads the file with Glide, tied to the fragment's lifecycle, with disk caching
                // off. A missing or unreadable file shows the default placeholder drawable.
                Glide.with(this@ListFragment).load(File(data.img)).dontAnimate().skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.p_moren_img).into(holder.viewBinding.ivCover)
            } else {
                holder.viewBinding.ivCover.setImageResource(ImageResolver.getDrawableId(data.img))
            }
        }

        /**
         * Inflates one cell without attaching it, because the RecyclerView attaches cells itself.
         */
        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemQingDanBinding = ItemQingDanBinding.inflate(layoutInflater, parent, false)

    }


    /**
     * Configures the four grids in the same way and wires each grid's click handler to its own
     * selection field. onCreateView calls this before fetchData, so the binders exist before any
     * data is bound.
     */
    private fun setupRecyclerViews() {
        // 设置爱的初体验RecyclerView
        binding?.rvLoveTrial?.apply {
            // Four columns per row. The divider adds 8dp of transparent spacing that includes the
            // outer edges.
            layoutManager = GridLayoutManager(requireContext(), 4)

            isNestedScrollingEnabled = false
            addDivider(ColorUtils.getColor(R.color.transparent), size = SizeUtils.dp2px(8f), includeEdge = true)
        }

        // Without this registration the adapter has no binder for QingDanModel items.
        loveTrialAdapter.addItemBinder(QingDanModel::class.java, QingDanItemBinder(), null)
        binding?.rvLoveTrial?.adapter = loveTrialAdapter
        loveTrialAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position]
            // Guards against non-model entries. Only QingDanModel items lead to the detail screen.
            if (data !is QingDanModel) return@setOnItemClickListener
            // The position is stored before leaving the fragment, so the onResume that follows
            // knows which cell to refresh.
            loveTrialSelection = position
            // 跳转到清单明细
            QingDanDetalisActivity.start(requireContext(), data.id)
        }

        // 设置享受慢时光RecyclerView
        binding?.rvSlowTime?.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)

            isNestedScrollingEnabled = false
            addDivider(ColorUtils.getColor(R.color.transparent), size = SizeUtils.dp2px(8f), includeEdge = true)
        }
        slowTimeAdapter.addItemBinder(QingDanModel::class.java, QingDanItemBinder(), null)
        binding?.rvSlowTime?.adapter = slowTimeAdapter
        slowTimeAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position]
            if (data !is QingDanModel) return@setOnItemClickListener
            slowTimeSelection = position
            // 跳转到清单明细

            QingDanDetalisActivity.start(requireContext(), data.id)

        }

        // 设置挑战不可能RecyclerView
        binding?.rvChallenge?.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)

            isNestedScrollingEnabled = false
            addDivider(ColorUtils.getColor(R.color.transparent), size = SizeUtils.dp2px(8f), includeEdge = true)
        }
        challengeAdapter.addItemBinder(QingDanModel::class.java, QingDanItemBinder(), null)
        binding?.rvChallenge?.adapter = challengeAdapter
        challengeAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position]
            if (data !is QingDanModel) return@setOnItemClickListener
            challengeSelection = position

            QingDanDetalisActivity.start(requireContext(), data.id)

        }

        // 设置爱的高光时刻RecyclerView
        binding?.rvHighlight?.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)

            isNestedScrollingEnabled = false
            addDivider(ColorUtils.getColor(R.color.transparent), size = SizeUtils.dp2px(8f), includeEdge = true)
        }
        highlightAdapter.addItemBinder(QingDanModel::class.java, QingDanItemBinder(), null)
        binding?.rvHighlight?.adapter = highlightAdapter
        highlightAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position]
            if (data !is QingDanModel) return@setOnItemClickListener
            highlightSelection = position

            QingDanDetalisActivity.start(requireContext(), data.id)

        }
    }

    /**
     * Refreshes at most one item per resume: the `when` runs only the first category whose
     * selection is set. Any other category that still has a selection keeps it until a later
     * resume.
     */
    override fun onResume() {
        super.onResume()
        // 通过类成员变量判断是否需要执行后续逻辑
        if (
            loveTrialSelection == -1
            && slowTimeSelection == -1
            && challengeSelection == -1
            && highlightSelection == -1
        ) return
        // The item lookup by id runs on the IO dispatcher. The list write, the recount and the
        // text updates switch to the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            when {
                loveTrialSelection != -1 -> {
                    // getOrNull returns null if the position is out of range for the current list.
                    // The selection is then cleared and nothing changes.
                    val currentModel = loveTrialAdapter.data.getOrNull(loveTrialSelection)
                    if (currentModel !is QingDanModel) {
                        loveTrialSelection = -1
                        return@launch
                    }
                    val newModel = DatabaseProvider.instance.getDatabase()?.qingDanDao()?.getById(
                        currentModel.id
                    )
                    // The cell is left unchanged when the reloaded item is missing, still has an
                    // empty time, or equals the shown one by the model's equals. So this path only
                    // shows an item newly gaining a time. The selection is cleared in every case.
                    if (newModel == null || newModel.time.isEmpty() || currentModel == newModel) {
                        loveTrialSelection = -1
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        // Replaces the entry in place. The category total stays the same because
                        // only one item changes.
                        loveTrialAdapter.data[loveTrialSelection] = newModel
                        // The category count is recounted over the whole list. For example, with 3
                        // of 10 done, a newly timed item gives "4/10", and the overall counter
                        // goes up by one. The cast holds because fetchData fills the adapters only
                        // with QingDanModel items.
                        loveTrialCount = loveTrialAdapter.data.filter {
                            (it as QingDanModel).time.isNotEmpty()
                        }.size

                        binding?.tvTotalProgress?.text = "${loveTrialCount + slowTimeCount + challengeCount + highlightCount}/100"
                        binding?.tvLoveTrialProgress?.text = "$loveTrialCount/$loveTrialTotal"

                        // Only the changed cell is redrawn. The selection is cleared after use so
                        // the next resume does nothing unless another item was tapped.
                        loveTrialAdapter.notifyItemChanged(loveTrialSelection)
                        loveTrialSelection = -1
                    }
                }

                // Same steps as the first category, using the slow-time adapter, counters and
                // selection.
                slowTimeSelection != -1 -> {
                    val currentModel = slowTimeAdapter.data.getOrNull(slowTimeSelection)
                    if (currentModel !is QingDanModel) {
                        slowTimeSelection = -1
                        return@launch
                    }
                    val newModel = DatabaseProvider.instance.getDatabase()?.qingDanDao()?.getById(
                        currentModel.id
                    )
                    if (newModel == null || newModel.time.isEmpty() || currentModel == newModel) {
                        slowTimeSelection = -1
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        slowTimeAdapter.data[slowTimeSelection] = newModel
                        slowTimeCount = slowTimeAdapter.data.filter {
                            (it as QingDanModel).time.isNotEmpty()
                        }.size

                        binding?.tvTotalProgress?.text = "${loveTrialCount + slowTimeCount + challengeCount + highlightCount}/100"
                        binding?.tvSlowTimeProgress?.text = "$slowTimeCount/$slowTimeTotal"

                        slowTimeAdapter.notifyItemChanged(slowTimeSelection)
                        slowTimeSelection = -1
                    }
                }

                // Same steps, using the challenge adapter, counters and selection.
                challengeSelection != -1 -> {
                    val currentModel = challengeAdapter.data.getOrNull(challengeSelection)
                    if (currentModel !is QingDanModel) {
                        challengeSelection = -1
                        return@launch
                    }
                    val newModel = DatabaseProvider.instance.getDatabase()?.qingDanDao()?.getById(
                        currentModel.id
                    )
                    if (newModel == null || newModel.time.isEmpty() || currentModel == newModel) {
                        challengeSelection = -1
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        challengeAdapter.data[challengeSelection] = newModel
                        challengeCount = challengeAdapter.data.filter {
                            (it as QingDanModel).time.isNotEmpty()
                        }.size

                        binding?.tvTotalProgress?.text = "${loveTrialCount + slowTimeCount + challengeCount + highlightCount}/100"
                        binding?.tvChallengeProgress?.text = "$challengeCount/$challengeTotal"

                        challengeAdapter.notifyItemChanged(challengeSelection)
                        challengeSelection = -1
                    }
                }

                // Same steps, using the highlight adapter, counters and selection.
                highlightSelection != -1 -> {
                    val currentModel = highlightAdapter.data.getOrNull(highlightSelection)
                    if (currentModel !is QingDanModel) {
                        highlightSelection = -1
                        return@launch
                    }
                    val newModel = DatabaseProvider.instance.getDatabase()?.qingDanDao()?.getById(
                        currentModel.id
                    )
                    if (newModel == null || newModel.time.isEmpty() || currentModel == newModel) {
                        highlightSelection = -1
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        highlightAdapter.data[highlightSelection] = newModel
                        highlightCount = highlightAdapter.data.filter {
                            (it as QingDanModel).time.isNotEmpty()
                        }.size

                        binding?.tvTotalProgress?.text = "${loveTrialCount + slowTimeCount + challengeCount + highlightCount}/100"
                        binding?.tvHighlightProgress?.text = "$highlightCount/$highlightTotal"

                        highlightAdapter.notifyItemChanged(highlightSelection)
                        highlightSelection = -1
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching, because the fragment framework attaches the root view that
        // this method returns.
        binding = FragmentListBinding.inflate(inflater, container, false)
        // Adapters and binders must be set up first, because fetchData later fills these adapters
        // and the grids show them.
        setupRecyclerViews()
        // 数据获取与显示
        fetchData()
        return binding?.root
    }

}
