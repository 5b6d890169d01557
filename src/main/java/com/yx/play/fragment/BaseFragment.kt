/*
 * Empty open Fragment subclass that MeFragment extends.
 */
package com.yx.play.fragment

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
}
