/*
 * Shows a fixed-width popup holding a vertical list of titled rows, where tapping a row runs that
 * row's action and closes the popup. Construction inflates the layout through onCreateContentView,
 * which fills mBinding, so showItems can use it afterwards. showItems sets up the RecyclerView,
 * registers the row binder and click handler, then hands the list to the adapter.
 */
package com.yx.play.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zalnodex.com.R
import databinding.HomeMoreItemBinding
import databinding.HomePopupBinding
import razerdp.basepopup.BasePopupWindow
import ext.addDivider

class HomePopupWindow(context: Context) : BasePopupWindow(context) {

    /**
     * A row's label and optional action; with a null callback, a tap only closes the popup.
     */
    class MoreItem {
        var title: String = ""
        var callback: (() -> Unit)? = null
    }

    private lateinit var mBinding: HomePopupBinding
    private val adapter = BaseBinderAdapter()

    init {
        setContentView(onCreateContentView())
    }

    inner class HomeMoreBinder :
        QuickViewBindingItemBinder<MoreItem, HomeMoreItemBinding>() {
        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int):
                HomeMoreItemBinding {
            return HomeMoreItemBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(holder: BinderVBHolder<HomeMoreItemBinding>, data: MoreItem) {
            holder.viewBinding.tvTitle.text = data.title
        }
    }

    // BasePopup 3.x takes its content view from setContentView (init above).
    private fun onCreateContentView(): View {
        mBinding = HomePopupBinding.inflate(LayoutInflater.from(context), null, false)
        return mBinding.root
    }

    fun showItems(list: List<MoreItem>) {
        setWidth(SizeUtils.dp2px(220f))
        mBinding.rvHomeMorePop.adapter = adapter
        adapter.addItemBinder(MoreItem::class.java, HomeMoreBinder())
        mBinding.rvHomeMorePop.layoutManager = LinearLayoutManager(context)
        mBinding.rvHomeMorePop.addDivider(ColorUtils.getColor(R.color.c_8F9BAF), SizeUtils.dp2px(0.5f), false)
        mBinding.rvHomeMorePop.setPadding(0, SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f))

        // getItemOrNull yields null for a stale position, so such a tap does nothing. The action
        // runs before dismiss, while the popup is still shown.
        adapter.setOnItemClickListener { adapter, _, position ->
            adapter.getItemOrNull(position)?.let {
                if (it !is MoreItem) {
                    return@setOnItemClickListener
                }
                it.callback?.invoke()

                dismiss()
            }
        }
        // setList replaces any rows left from an earlier call.
        adapter.setList(list)
    }
}
