package com.yx.play.dialog

import adapters.BinderAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.zalnodex.com.R
import databinding.HomeMoreItemBinding
import databinding.HomePopupBinding
import razerdp.basepopup.BasePopupWindow
import utils.addDivider
import utils.color
import utils.dp
import utils.setSpacing

/**
 * Popup of MoreItem rows; tapping a row runs its callback, then closes the popup.
 */
class HomePopupWindow(context: Context) : BasePopupWindow(context) {

    class MoreItem {
        var title: String = ""
        var callback: (() -> Unit)? = null
    }

    private lateinit var mBinding: HomePopupBinding
    private val adapter = BinderAdapter()

    inner class HomeMoreBinder :
        QuickViewBindingItemBinder<MoreItem, HomeMoreItemBinding>() {
        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int):
                HomeMoreItemBinding {
            val binding = HomeMoreItemBinding.inflate(layoutInflater, parent, false)
            return binding
        }

        override fun convert(holder: BinderVBHolder<HomeMoreItemBinding>, data: MoreItem) {
            holder.viewBinding.tvTitle.text = data.title
        }
    }

    override fun onCreateContentView(): View {
        // showItems reads mBinding, so it must run only after this has assigned it; earlier use
        // throws for an uninitialized lateinit.
        mBinding = HomePopupBinding.inflate(LayoutInflater.from(context), null, false)
        return mBinding.root
    }

    fun showItems(list: List<MoreItem>) {
        setWidth(220f.dp)
        mBinding.rvHomeMorePop.adapter = adapter
        adapter.addItemBinder(MoreItem::class.java, HomeMoreBinder())
        mBinding.rvHomeMorePop.layoutManager = LinearLayoutManager(context)
        mBinding.rvHomeMorePop.addDivider(color(R.color.c_8F9BAF), dividerHeight = 0.5f.dp, dividerTopStart = 56f.dp)
        mBinding.rvHomeMorePop.setSpacing(10f.dp)

        adapter.setOnItemClickListener { adapter, _, position ->
            adapter.getItemOrNull(position)?.let {
                // Rows of any other type are ignored and leave the popup open.
                if (it !is MoreItem) {
                    return@setOnItemClickListener
                }
                it.callback?.invoke()

                // Dismissal happens even when callback is null.
                dismiss()
            }
        }
        adapter.setList(list)
    }
}
