/*
 * Base fragment whose subclasses each render a CategoryResponse passed to bindData.
 */
package com.yx.play.fragment

import androidx.fragment.app.Fragment
import com.yx.play.api.CategoryResponse

abstract class BaseMovieFragment : Fragment() {
    abstract fun bindData(data: CategoryResponse)
}
