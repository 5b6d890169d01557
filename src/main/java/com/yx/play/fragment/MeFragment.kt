/*
 * Inflates the fragment's layout through view binding, gives four row views throttled listeners
 * that each open one activity, and returns the root. binding stays null until onCreateView runs.
 */
package com.yx.play.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentMeBinding

class MeFragment : BaseFragment() {

    private var binding: FragmentMeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMeBinding.inflate(inflater, container, false)
        // bindClickListeners reads binding, so it must run after inflation. Each listener gets a
        // 600 ms interval and this fragment for its context.
        bindClickListeners()
        initData()
        return binding?.root
    }

    private fun bindClickListeners() {
        binding?.let { views ->
            views.timeLayout?.setOnClickListener(TimeClickListener(600, this))
            views.aboutLayout?.setOnClickListener(AboutClickListener(600, this))
            views.feedbackLayout?.setOnClickListener(FeedbackClickListener(600, this))
            views.xieyiLayout?.setOnClickListener(XieyiClickListener(600, this))
        }
    }

    private fun initData() {

    }

}
