/*
 * Hosts a three-page ViewPager2 whose fragments are created on demand, and keeps three tab views
 * in step with it. A tab tap sets the current page, and every page change, whether by swipe or by
 * tap, selects exactly that tab.
 */
package com.yx.play.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityMainBinding
import com.blankj.utilcode.util.Utils
import com.yx.play.fragment.HistoryFragment
import com.yx.play.fragment.HomeFragment
import com.yx.play.fragment.RankFragment

/**
 * Three bottom tabs switch the pager between the home, rank and history pages.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // utilcode's helpers (and the database through Utils.getApp()) need it set up on the main thread.
        Utils.init(application)
        mBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Any position other than 0 or 1 gets HistoryFragment; getItemCount limits positions to 0
        // through 2.
        mBinding.homePager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 3

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomeFragment()
                1 -> RankFragment()
                else -> HistoryFragment()
            }
        }
        mBinding.homePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = markTab(position)
        })
        // Tab order must match the page order above, because a tab's index becomes the page index.
        listOf(mBinding.tab0Layout, mBinding.tab1Layout, mBinding.tab2Layout).forEachIndexed { index, tab ->
            tab.setOnClickListener { mBinding.homePager.currentItem = index }
        }
        // Marks the first tab right away, so the bar is correct before any page change is
        // reported.
        markTab(0)
    }

    private fun markTab(position: Int) {
        listOf(mBinding.tab0Layout, mBinding.tab1Layout, mBinding.tab2Layout).forEachIndexed { index, tab ->
            tab.isSelected = index == position
        }
    }
}
